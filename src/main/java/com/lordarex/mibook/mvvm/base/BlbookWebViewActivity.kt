/*
 * Hosts a BlbookWebViewFragment for the URL in the intent, optionally fullscreen. It also offers
 * the intent builder and a helper that reduces a URL to the domain its cookies belong to.
 */
package com.lordarex.mibook.mvvm.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.lordarex.mibook.mvvm.ui.fragment.BlbookWebViewFragment

/**
 * 网页界面：显示打开 [EXTRA_URL] 的 [BlbookWebViewFragment]。
 */
open class BlbookWebViewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (intent.getBooleanExtra(EXTRA_FULLSCREEN, false)) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
        // After recreation the fragment manager restores the fragment, so adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, BlbookWebViewFragment.newInstance(intent.getStringExtra(EXTRA_URL)))
                .commit()
        }
    }

    companion object {
        const val EXTRA_URL = "LIBMARS_INTENT_WEBVIEW_URL"
        const val EXTRA_FULLSCREEN = "LIBMARS_INTENT_WEBVIEW_FULLSCREEN"

        /** The url's scheme and host, where the cookies for its pages are set; a url without a host as it is. */
        @JvmStatic
        fun getCookieDomain(url: String?): String? {
            val uri = Uri.parse(url ?: return null)
            return if (uri.host.isNullOrEmpty()) url else uri.scheme + "://" + uri.host
        }

        /**
         * Always targets this class, never a subclass.
         */
        fun intent(context: Context, url: String, fullscreen: Boolean): Intent =
            Intent(context, BlbookWebViewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_FULLSCREEN, fullscreen)
    }
}
