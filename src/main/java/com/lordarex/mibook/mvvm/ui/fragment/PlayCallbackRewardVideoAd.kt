package com.lordarex.mibook.mvvm.ui.fragment

import kotlinx.coroutines.CoroutineScope

// Coroutine body run for the JS bridge's playCallbackRewardVideoAd call
fun BlbookWebViewFragment.playCallbackRewardVideoAd(
    position: String?,
    adsId: String?,
    reward: Int,
    rewardName: String?,
    rewardExtra: String?
): suspend CoroutineScope.() -> Unit = {
    showCallbackRewardVideoAd(position, adsId, reward, rewardName, rewardExtra)
}
