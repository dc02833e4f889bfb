package com.lordarex.mibook.mvvm.ui.fragment

import kotlinx.coroutines.CoroutineScope

// Coroutine body run for the JS bridge's onBackClick call
fun BlbookWebViewFragment.onBackClick(): suspend CoroutineScope.() -> Unit = {
    handleBackClick()
}
