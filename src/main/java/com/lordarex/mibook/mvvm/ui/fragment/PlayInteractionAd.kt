package com.lordarex.mibook.mvvm.ui.fragment

import kotlinx.coroutines.CoroutineScope

// Coroutine body run for the JS bridge's playInteractionAd call without an ad id
fun BlbookWebViewFragment.playInteractionAd(): suspend CoroutineScope.() -> Unit = {
    showInteractionAd("")
}
