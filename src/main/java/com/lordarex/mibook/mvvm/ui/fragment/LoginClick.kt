package com.lordarex.mibook.mvvm.ui.fragment

import kotlinx.coroutines.CoroutineScope

// Coroutine body run for the JS bridge's loginClick call
fun BlbookWebViewFragment.loginClick(): suspend CoroutineScope.() -> Unit = {
    startLogin(false)
}
