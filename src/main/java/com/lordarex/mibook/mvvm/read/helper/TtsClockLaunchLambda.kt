/*
 * Collects the TTS media controller's timer flow into a TtsClockCollector for this panel,
 * suspending until the flow ends or the coroutine is cancelled.
 */
package com.lordarex.mibook.mvvm.read.helper

import com.lordarex.mibook.databinding.TtbookLayoutReadingTtsFastSettingBinding
import com.lordarex.mibook.mvvm.tts.BlbookTtsMediaControllerManager

class TtsClockLaunchLambda(
    private val binding: TtbookLayoutReadingTtsFastSettingBinding,
    private val helper: BlbookReadBottomControlHelper
) {
    suspend fun run() {
        BlbookTtsMediaControllerManager.getTimerFlow().collect(TtsClockCollector(binding, helper))
    }
}
