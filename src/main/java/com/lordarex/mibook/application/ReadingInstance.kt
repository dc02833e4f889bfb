/*
 * Reads and writes the reader's settings through PreferenceUtils, under the fixed keys in the
 * companion: auto-read speed, day and night brightness, and whether system brightness is used. One
 * instance is created eagerly with the companion, and getInstance always returns it. The getters
 * read through CommonProvider's application context, while the setter uses the context it is
 * given.
 */
package com.lordarex.mibook.application

import android.content.Context
import com.lordarex.libmars.common.CommonProvider
import com.lordarex.libsupport.PreferenceUtils

/** The reading settings, kept in the app's preferences (so each Application reads its own). */
class ReadingInstance private constructor() {

    /** Seconds per page while reading automatically. */
    fun getAutoReadSpeed(): Int =
        PreferenceUtils.getInt(CommonProvider.getAppContext(), PREF_AUTO_READ_SPEED, DEFAULT_AUTO_READ_SPEED)

    /**
     * Writes under the same key that getAutoReadSpeed reads, so a stored value replaces the
     * default of 15.
     */
    fun setAutoReadSpeed(context: Context?, speed: Int) {
        PreferenceUtils.putInt(context, PREF_AUTO_READ_SPEED, speed)
    }

    /** The screen brightness (0..255) saved for the day or the night mode; -1 when none is saved. */
    fun getScreenBrightness(isNight: Boolean): Float = PreferenceUtils.getInt(
        CommonProvider.getAppContext(),
        if (isNight) PREF_NIGHT_BRIGHTNESS else PREF_DAY_BRIGHTNESS,
        -1
    ).toFloat()

    /**
     * Answers true when nothing has been saved, so system brightness is the default.
     */
    fun isSystemBrightness(): Boolean =
        PreferenceUtils.getBoolean(CommonProvider.getAppContext(), PREF_SYSTEM_BRIGHTNESS, true)

    companion object {
        const val PREF_AUTO_READ_SPEED = "pref_auto_read_speed"
        const val PREF_DAY_BRIGHTNESS = "pref_day_screen_brightness"
        const val PREF_NIGHT_BRIGHTNESS = "pref_night_screen_brightness"
        const val PREF_SYSTEM_BRIGHTNESS = "pref_system_brightness"
        const val MIN_AUTO_READ_SPEED = 5
        const val DEFAULT_AUTO_READ_SPEED = 15

        private val instance = ReadingInstance()

        @JvmStatic
        fun getInstance(): ReadingInstance = instance
    }
}
