/*
 * Polls the player every 350 ms on the main dispatcher, using a job launched in the view model's
 * scope, and passes the current position to the view model only while it is playing. startTracking
 * keeps a single loop running, and stop or cancelTracking ends it.
 */
package com.lordarex.mibook.mvvm.drama.helper

import androidx.lifecycle.viewModelScope
import androidx.media3.common.Player
import com.lordarex.mibook.mvvm.drama.viewmodel.BlbookDramaViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class BlbookDramaPlaybackProgressHelper(
    private val viewModel: BlbookDramaViewModel,
    private val playerAccessor: PlayerProvider
) {
    private var playbackJob: Job? = null

    fun reportPlaybackPosition() {
        val player: Player? = playerAccessor.getPlayer()
        if (player?.isPlaying == true) {
            viewModel.updatePlaybackPosition(player.currentPosition)
        }
    }

    fun stop() {
        cancelTracking()
    }

    fun startTracking() {
        // Returns early, so repeated calls never start a second polling loop.
        if (playbackJob?.isActive == true) return
        playbackJob = viewModel.viewModelScope.launch(Dispatchers.Main.immediate) {
            while (isActive) {
                reportPlaybackPosition()
                delay(350)
            }
        }
    }

    fun cancelTracking() {
        playbackJob?.cancel()
        playbackJob = null
    }
}
