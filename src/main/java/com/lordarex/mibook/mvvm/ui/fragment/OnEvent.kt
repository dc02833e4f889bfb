package com.lordarex.mibook.mvvm.ui.fragment

import kotlinx.coroutines.CoroutineScope

// Coroutine body run for the JS bridge's onEvent call
fun BlbookWebViewFragment.onEvent(key: String?, value: String?): suspend CoroutineScope.() -> Unit = {
    logEvent(key, value)
}
