/*
 * Writes account and user event names to the log under the AccountStats tag, each prefixed with
 * its kind.
 */
package com.lordarex.mibook.lib.model.utils

import android.content.Context
import com.lordarex.libmars.utils.LogUtils

/** Logs account and user events. */
object AccountStatsUtils {

    fun logAccountEvent(context: Context, name: String) = LogUtils.log("AccountStats") { "account: $name" }

    fun logUserEvent(context: Context, name: String) = LogUtils.log("AccountStats") { "user: $name" }
}
