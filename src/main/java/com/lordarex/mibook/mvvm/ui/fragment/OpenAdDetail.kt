package com.lordarex.mibook.mvvm.ui.fragment

import com.lordarex.libsupport.o
import com.lordarex.libxianplay.wowan.WowanDetailActivity
import kotlinx.coroutines.CoroutineScope

// Coroutine body run for the JS bridge's openAdDetail call; does nothing for an empty url
fun BlbookWebViewFragment.openAdDetail(url: String?): suspend CoroutineScope.() -> Unit = {
    if (!o.p(url)) {
        // The qualified this names the fragment, not the CoroutineScope receiver; its activity is
        // null once detached.
        WowanDetailActivity.startWebViewActivity(this@openAdDetail.activity, url)
    }
}
