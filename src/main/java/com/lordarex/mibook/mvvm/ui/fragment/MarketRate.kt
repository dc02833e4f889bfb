package com.lordarex.mibook.mvvm.ui.fragment

import kotlinx.coroutines.CoroutineScope

// Coroutine body run for the JS bridge's marketRate call
fun BlbookWebViewFragment.marketRate(): suspend CoroutineScope.() -> Unit = {
    startMarketRate()
}
