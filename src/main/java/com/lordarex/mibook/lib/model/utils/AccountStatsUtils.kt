package com.lordarex.mibook.lib.model.utils

import android.content.Context
import com.lordarex.libmars.utils.LogUtils

/** Logs account and user events and counts each one in preferences. */
object AccountStatsUtils {

    fun logAccountEvent(context: Context, name: String) = logEvent(context, "account", name)

    fun logUserEvent(context: Context, name: String) = logEvent(context, "user", name)

    private fun logEvent(context: Context, category: String, name: String) {
        LogUtils.log("AccountStats") { "$category: $name" }
        val prefs = context.getSharedPreferences("account_stats", Context.MODE_PRIVATE)
        val key = "$category:$name"
        prefs.edit().putInt(key, prefs.getInt(key, 0) + 1).apply()
    }
}
