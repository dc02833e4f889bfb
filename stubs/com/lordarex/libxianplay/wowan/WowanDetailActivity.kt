// Stand-in for the libxianplay Wowan ad detail screen (ad SDK, not served by any registry): opens the
// ad's url in the browser.
package com.lordarex.libxianplay.wowan

import android.app.Activity
import android.content.Intent
import android.net.Uri

object WowanDetailActivity {
    @JvmStatic
    fun startWebViewActivity(activity: Activity?, url: String?) {
        activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }
}
