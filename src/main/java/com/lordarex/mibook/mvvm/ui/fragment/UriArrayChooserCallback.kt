/*
 * Forwards a chooser result to an array-based WebView callback: a chosen Uri becomes a one-element
 * array, a null Uri an empty array, and cancelling gives null.
 */
package com.lordarex.mibook.mvvm.ui.fragment

import android.net.Uri
import android.webkit.ValueCallback

class UriArrayChooserCallback(
    private val callback: ValueCallback<Array<Uri>>?
): BlbookWebViewFragment.FileChooserCallback {
    override fun onFileChosen(uri: Uri?, path: String?) {
        callback?.onReceiveValue(if (uri == null) arrayOf() else arrayOf(uri))
    }
    override fun onCancelled() {
        callback?.onReceiveValue(null)
    }
}
