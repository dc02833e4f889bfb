/*
 * Passes each duration value from the TTS flow, unchanged, to the helper so it can update the
 * fast-settings panel binding.
 */
package com.lordarex.mibook.mvvm.read.helper

import com.lordarex.mibook.databinding.TtbookLayoutReadingTtsFastSettingBinding
import kotlinx.coroutines.flow.FlowCollector

class TtsDurationCollector(
    private val helper: BlbookReadBottomControlHelper,
    private val binding: TtbookLayoutReadingTtsFastSettingBinding
): FlowCollector<Long> {
    override suspend fun emit(value: Long) {
        helper.updateDuration(binding, value)
    }
}
