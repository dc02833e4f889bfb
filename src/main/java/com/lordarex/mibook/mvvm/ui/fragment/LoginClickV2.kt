package com.lordarex.mibook.mvvm.ui.fragment

import kotlinx.coroutines.CoroutineScope

// Coroutine body run for the JS bridge's loginClickV2 call
fun BlbookWebViewFragment.loginClickV2(loginDirectly: Boolean): suspend CoroutineScope.() -> Unit = {
    startLogin(loginDirectly)
}
