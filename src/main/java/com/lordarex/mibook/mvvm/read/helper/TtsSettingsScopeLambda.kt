/*
 * Launches the duration and timer collectors for the TTS fast-settings panel as two coroutines in
 * the given scope. run returns at once, and both collectors last until the scope is cancelled.
 */
package com.lordarex.mibook.mvvm.read.helper

import com.lordarex.mibook.databinding.TtbookLayoutReadingTtsFastSettingBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class TtsSettingsScopeLambda(
    private val helper: BlbookReadBottomControlHelper,
    private val binding: TtbookLayoutReadingTtsFastSettingBinding
) {
    suspend fun run(scope: CoroutineScope) {
        scope.launch {
            TtsFastLaunchLambda(helper, binding).run()
        }
        scope.launch {
            TtsClockLaunchLambda(binding, helper).run()
        }
    }
}
