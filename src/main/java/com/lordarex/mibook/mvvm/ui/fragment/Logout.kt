package com.lordarex.mibook.mvvm.ui.fragment

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

// Coroutine body run for the JS bridge's logout call
fun BlbookWebViewFragment.logout(): suspend CoroutineScope.() -> Unit = {
    this@logout.activity?.setResult(Activity.RESULT_OK)
}
