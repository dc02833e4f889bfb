package com.lordarex.mibook.mvvm.ui.fragment

import kotlinx.coroutines.CoroutineScope

// Coroutine body run for the JS bridge's inviteWxfriend call
fun BlbookWebViewFragment.inviteWxfriend(): suspend CoroutineScope.() -> Unit = {
    showInviteWxFriend()
}
