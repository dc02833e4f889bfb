/*
 * Forwards a file chooser result to a single-Uri WebView callback: the chosen Uri, or null on
 * cancel; the file path is dropped.
 */
package com.lordarex.mibook.mvvm.ui.fragment

import android.net.Uri
import android.webkit.ValueCallback

class SingleUriChooserCallback(
    private val callback: ValueCallback<Uri>?
): BlbookWebViewFragment.FileChooserCallback {
    override fun onFileChosen(uri: Uri?, path: String?) {
        callback?.onReceiveValue(uri)
    }
    override fun onCancelled() {
        callback?.onReceiveValue(null)
    }
}
