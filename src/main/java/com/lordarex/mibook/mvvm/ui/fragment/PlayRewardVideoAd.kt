package com.lordarex.mibook.mvvm.ui.fragment

import kotlinx.coroutines.CoroutineScope

// Coroutine body run for the JS bridge's playRewardVideoAd call
fun BlbookWebViewFragment.playRewardVideoAd(): suspend CoroutineScope.() -> Unit = {
    showRewardVideoAd("")
}
