/*
 * Runs two timed checks on the reader and switches to the main thread for UI work. Starting from
 * durationCount 0, the duration check comes at 30 s and the exit-recommend check 150 s later (15 s
 * in debug), so 180 s in all. durationCount records which stage has passed, so a rerun skips the
 * first stage.
 */
package com.lordarex.mibook.mvvm.read.adapter

import com.lordarex.libmars.common.CommonProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun BlbookReaderSlidingAdapter.pollDuration() {
    // first stage is skipped when it has already been reached
    if (durationCount == 0) {
        delay(30 * 1000)
        durationCount = 1
        if (reader.getDurationData() == null) {
            withContext(Dispatchers.Main) {
                resetDurationOnMain()
            }
        }
    }
    delay(
        if (CommonProvider.getAppConfigManager().isDebugMode) 15 * 1000
        else 150 * 1000
    )
    durationCount = 2
    if (reader.getExitRecommendData() == null) {
        withContext(Dispatchers.Main) {
            showExitRecommendOnMain()
        }
    }
}
