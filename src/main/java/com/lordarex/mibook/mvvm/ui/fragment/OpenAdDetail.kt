package com.lordarex.mibook.mvvm.ui.fragment

import android.text.TextUtils
import com.lordarex.libxianplay.wowan.WowanDetailActivity
import kotlinx.coroutines.CoroutineScope

// Coroutine body run for the JS bridge's openAdDetail call; does nothing for an empty url
fun BlbookWebViewFragment.openAdDetail(url: String?): suspend CoroutineScope.() -> Unit = {
    if (!TextUtils.isEmpty(url)) {
        // The qualified this names the fragment, not the CoroutineScope receiver; its activity is
        // null once detached.
        WowanDetailActivity.startWebViewActivity(this@openAdDetail.activity, url)
    }
}
