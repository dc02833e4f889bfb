// Stand-in for the libsupport preference helper (not served by any registry): the default
// SharedPreferences; a null context reads the default and writes nothing.
package com.lordarex.libsupport

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

object PreferenceUtils {
    @Suppress("DEPRECATION")
    private fun prefs(context: Context?): SharedPreferences? =
        context?.let { PreferenceManager.getDefaultSharedPreferences(it) }

    fun getInt(context: Context?, key: String, defaultValue: Int): Int =
        prefs(context)?.getInt(key, defaultValue) ?: defaultValue

    fun putInt(context: Context?, key: String, value: Int) {
        prefs(context)?.edit()?.putInt(key, value)?.apply()
    }

    fun getBoolean(context: Context?, key: String, defaultValue: Boolean): Boolean =
        prefs(context)?.getBoolean(key, defaultValue) ?: defaultValue

    fun putBoolean(context: Context?, key: String, value: Boolean) {
        prefs(context)?.edit()?.putBoolean(key, value)?.apply()
    }
}
