/*
 * Turns each value of the TTS timer flow into the panel's timer label text, then has the helper
 * refresh the timer view.
 */
package com.lordarex.mibook.mvvm.read.helper

import com.lordarex.mibook.R
import com.lordarex.mibook.databinding.TtbookLayoutReadingTtsFastSettingBinding
import com.lordarex.mibook.mvvm.tts.BlbookAudioBook
import kotlinx.coroutines.flow.FlowCollector

class TtsClockCollector(private val binding: TtbookLayoutReadingTtsFastSettingBinding, private val helper: BlbookReadBottomControlHelper):FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        // A value of zero or less, or a timer type of 1 or below, shows the default clock label.
        if (BlbookAudioBook.getTimerType()>1 && value>0) {
            binding.tvPlayerTimer.text = helper.formatTime(value)
        } else {
            binding.tvPlayerTimer.text = helper.getContext().getString(R.string.ting_shu_clock)
        }
        helper.updateTimerView(binding)
    }
}
