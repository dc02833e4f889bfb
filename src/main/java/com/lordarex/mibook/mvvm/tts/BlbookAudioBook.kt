/*
 * Keeps the listening options used by the bottom menu and the TTS manager: the speed steps,
 * indexed by bar position, and the current sleep timer type that the manager sets.
 */
package com.lordarex.mibook.mvvm.tts

/** The listening settings: the speech speeds offered on the speed bar and the sleep timer in use. */
object BlbookAudioBook {
    /** Timer types: none, then a countdown of the minutes in [TIMER_MINUTES]. */
    const val TIMER_NONE = 0
    /**
     * Maps a timer type to its minutes, e.g. type 3 is a 30-minute countdown.
     */
    val TIMER_MINUTES = mapOf(2 to 15, 3 to 30, 4 to 60)

    val SPEEDS = floatArrayOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
    /**
     * Index 2 of SPEEDS, the 1.0 rate.
     */
    const val DEFAULT_SPEED_PROGRESS = 2

    internal var timerType = TIMER_NONE

    fun getTimerType(): Int = timerType

    /** The speed shown on the speed bar's thumb for this bar position. */
    fun getDisplaySpeed(progress: Int): Float = SPEEDS[progress.coerceIn(0, SPEEDS.lastIndex)]

    /** The speech rate for this bar position; the normal rate without one. */
    fun getSpeed(progress: Int?): Float = getDisplaySpeed(progress ?: DEFAULT_SPEED_PROGRESS)
}
