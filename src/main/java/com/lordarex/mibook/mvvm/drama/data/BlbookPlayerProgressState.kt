/*
 * Holds playback position and duration, in milliseconds and as display text, all defaulting empty.
 */
package com.lordarex.mibook.mvvm.drama.data

data class BlbookPlayerProgressState(
    val key: String? = null,
    val progressMs: Long = 0L,
    val durationMs: Long = 0L,
    val progressTime: String = "",
    val durationTime: String = ""
)
