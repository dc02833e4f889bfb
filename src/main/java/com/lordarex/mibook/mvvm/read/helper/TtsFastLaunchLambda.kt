/*
 * Collects the TTS media controller's duration flow into a TtsDurationCollector for this panel,
 * suspending until the flow ends or the coroutine is cancelled.
 */
package com.lordarex.mibook.mvvm.read.helper

import com.lordarex.mibook.databinding.TtbookLayoutReadingTtsFastSettingBinding
import com.lordarex.mibook.mvvm.tts.BlbookTtsMediaControllerManager

class TtsFastLaunchLambda(
    private val helper: BlbookReadBottomControlHelper,
    private val binding: TtbookLayoutReadingTtsFastSettingBinding
) {
    suspend fun run() {
        BlbookTtsMediaControllerManager.getDurationFlow().collect(TtsDurationCollector(helper, binding))
    }
}
