/*
 * Listens to the auto-read speed seek bar. While the bar is dragged, the thumb shows the speed the
 * helper derives from the raw progress. On release, that speed is saved to the shared reading
 * settings and the helper is notified.
 */
package com.lordarex.mibook.mvvm.read.helper

import android.widget.SeekBar
import com.lordarex.mibook.application.ReadingInstance
import com.lordarex.mibook.databinding.TtbookLayoutReadingAutoReadSettingBinding

class AutoReadSeekBarListener(
    private val binding: TtbookLayoutReadingAutoReadSettingBinding,
    private val helper: BlbookReadBottomControlHelper
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean
    ) {
        // A null seek bar gives no max, so the thumb update is skipped.
        val maxValue = seekBar?.max ?: return
        val realProgress = helper.calculateRealProgress(maxValue, progress)
        binding.seekBar.setThumbText(realProgress.toString())
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {}
    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        val progress = seekBar?.progress ?: return
        val maxValue = seekBar.max
        val realSpeed = helper.calculateRealProgress(maxValue, progress)
        // The speed is saved only on release, not on each progress step.
        ReadingInstance.getInstance().setAutoReadSpeed(helper.getContext(), realSpeed)
        helper.onAutoReadSpeedChanged()
    }
}
