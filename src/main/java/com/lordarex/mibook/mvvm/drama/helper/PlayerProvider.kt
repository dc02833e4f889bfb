/*
 * An interface through which code asks a screen for its current player.
 */
package com.lordarex.mibook.mvvm.drama.helper

import androidx.media3.common.Player

/** Gives the player of the screen that holds it, or null once it is released. */
interface PlayerProvider {
    fun getPlayer(): Player?
}
