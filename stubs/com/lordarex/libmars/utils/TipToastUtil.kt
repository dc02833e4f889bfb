// Stand-in for the libmars toast helper (not served by any registry): one real Toast at a time.
package com.lordarex.libmars.utils

import android.content.Context
import android.widget.Toast

object TipToastUtil {
    private var current: Toast? = null

    fun showToast(context: Context?, text: String?) {
        if (context == null || text.isNullOrEmpty()) return
        current = Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).also { it.show() }
    }

    fun clearThenShow(context: Context?, text: String?) {
        clear()
        showToast(context, text)
    }

    fun clear() {
        current?.cancel()
        current = null
    }
}
