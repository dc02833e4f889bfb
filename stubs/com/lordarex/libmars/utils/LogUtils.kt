// Stand-in for the libmars log helper (not served by any registry): lazy messages to android.util.Log.
package com.lordarex.libmars.utils

import android.util.Log

object LogUtils {
    fun d(tag: String, message: () -> String) {
        Log.d(tag, message())
    }

    fun e(tag: String, message: () -> String) {
        Log.e(tag, message())
    }

    fun log(tag: String, message: () -> String) {
        Log.i(tag, message())
    }
}
