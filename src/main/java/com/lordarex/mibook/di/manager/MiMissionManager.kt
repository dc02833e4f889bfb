/*
 * Persists the mission bonus list as JSON in a private preferences file and keeps a copy in
 * memory, loaded once at construction. Each set replaces both copies and stamps the current time,
 * which getTimestamp then returns.
 */
package com.lordarex.mibook.di.manager

import android.content.Context
import com.google.gson.Gson
import com.lordarex.mibook.lib.account.response.TYMissionBonus
import com.lordarex.mibook.mvvm.net.util.TimeUtils

/** Keeps the server's mission bonus list and the time it was last received. */
class MiMissionManager(context: Context) {
    private val prefs = context.getSharedPreferences("mi_mission", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * Parsed as an array because a bare List class would lose the element type; a missing key
     * gives an empty list.
     */
    private var bonusList: List<TYMissionBonus> =
        prefs.getString(KEY_BONUS_LIST, null)?.let { gson.fromJson(it, Array<TYMissionBonus>::class.java).toList() }
            ?: emptyList()

    fun getMissionBonusList(): List<TYMissionBonus> = bonusList

    fun setMissionBonusList(list: List<TYMissionBonus>) {
        bonusList = list
        prefs.edit().putString(KEY_BONUS_LIST, gson.toJson(list)).apply()
        setTimestamp(TimeUtils.currentTimeMillis())
    }

    /** When the bonus list was last received; -1 once cleared. */
    fun getTimestamp(): Long = prefs.getLong(KEY_TIMESTAMP, -1L)

    fun setTimestamp(timestamp: Long) {
        prefs.edit().putLong(KEY_TIMESTAMP, timestamp).apply()
    }

    companion object {
        private const val KEY_BONUS_LIST = "mission_bonus_list"
        private const val KEY_TIMESTAMP = "mission_timestamp"
    }
}
