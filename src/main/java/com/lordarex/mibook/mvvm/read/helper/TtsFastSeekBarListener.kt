/*
 * Links the TTS speed seek bar to playback. Each progress change shows the display speed on the
 * thumb, and releasing the bar converts the final progress to a speed for the media controller.
 */
package com.lordarex.mibook.mvvm.read.helper

import android.widget.SeekBar
import com.lordarex.mibook.databinding.TtbookLayoutReadingTtsFastSettingBinding
import com.lordarex.mibook.mvvm.tts.BlbookAudioBook
import com.lordarex.mibook.mvvm.tts.BlbookTtsMediaControllerManager

class TtsFastSeekBarListener(
    private val binding: TtbookLayoutReadingTtsFastSettingBinding
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        val displaySpeed = BlbookAudioBook.getDisplaySpeed(progress)
        binding.seekBar.setThumbText(displaySpeed.toString())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val speed = BlbookAudioBook.getSpeed(seekBar?.progress)
        // Speed is sent only on release, not on each progress step.
        BlbookTtsMediaControllerManager.setSpeed(speed)
    }

}
