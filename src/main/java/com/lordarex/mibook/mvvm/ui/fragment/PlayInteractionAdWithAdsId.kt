package com.lordarex.mibook.mvvm.ui.fragment

import kotlinx.coroutines.CoroutineScope

// Coroutine body run for the JS bridge's playInteractionAd call with an ad id
fun BlbookWebViewFragment.playInteractionAdWithAdsId(adsId: String?): suspend CoroutineScope.() -> Unit = {
    showInteractionAd(adsId)
}
