/*
 * Keeps the theme in step with the day and night times that ThemeManager stores. start applies the
 * current mode and posts switchRunnable for the nearer switch time. Each run applies the mode
 * again and posts the next switch, so the chain lasts until stop removes it.
 */
package com.lordarex.mibook.di.manager

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.lordarex.mibook.di.AppProvider
import java.util.Calendar

/**
 * Switches between day and night at ThemeManager's day and night times while started.
 */
class DayNightScheduleHelper(context: Context) {
    /**
     * Built on the main looper, so switches run on the main thread.
     */
    private val handler = Handler(context.mainLooper)

    private val switchRunnable = Runnable {
        // Fired at a switch time: the mode that starts now is the one to apply.
        AppProvider.getThemeManager().checkScheduleAndToggle(isNightTime())
        scheduleNextSwitch()
    }

    /** Applies the mode of the current time, then switches at each day and night time. */
    fun start() {
        // Clears any pending switch first, so calling start twice leaves one chain, not two.
        handler.removeCallbacks(switchRunnable)
        AppProvider.getThemeManager().checkScheduleAndToggle(isNightTime())
        scheduleNextSwitch()
    }

    fun stop() {
        handler.removeCallbacks(switchRunnable)
    }

    /** Night runs from the night time up to the day time, across midnight when the night time is later. */
    fun isNightTime(): Boolean {
        val manager = AppProvider.getThemeManager()
        val now = minuteOfDay(Calendar.getInstance())
        val day = manager.getDayTime().let { it.first * 60 + it.second }
        val night = manager.getNightTime().let { it.first * 60 + it.second }
        // Times are minutes since midnight. With day 7:00 (420) and night 22:00 (1320), night >
        // day, so 23:30 (1410) and 6:00 (360) are night. With night 1:00 (60) and day 8:00 (480),
        // only 60 to 479 is night. Equal times make it always day.
        return if (night > day) now >= night || now < day else now >= night && now < day
    }

    private fun scheduleNextSwitch() {
        val manager = AppProvider.getThemeManager()
        val now = Calendar.getInstance()
        val delay = listOf(manager.getDayTime(), manager.getNightTime()).minOf { (hour, minute) ->
            val at = (now.clone() as Calendar).apply {
                set(Calendar.HOUR_OF_DAY, hour)
                set(Calendar.MINUTE, minute)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
                // A time at or before now moves to tomorrow, so the delay is always positive. For
                // example, at 21:59:30 with night at 22:00 the delay is 30000 ms.
                if (!after(now)) add(Calendar.DAY_OF_MONTH, 1)
            }
            at.timeInMillis - now.timeInMillis
        }
        handler.postDelayed(switchRunnable, delay)
    }

    private fun minuteOfDay(calendar: Calendar): Int =
        calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
}
