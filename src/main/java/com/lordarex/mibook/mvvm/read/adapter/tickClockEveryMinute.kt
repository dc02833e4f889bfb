/*
 * Refreshes the clock on the main thread at each minute boundary until the scope stops being
 * active.
 */
package com.lordarex.mibook.mvvm.read.adapter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

internal suspend fun BlbookReaderSlidingAdapter.tickClockEveryMinute(scope: CoroutineScope) {
    while (scope.isActive) {
        // wait until the start of the next full minute
        val millisToNextTick = 60 * 1000 - System.currentTimeMillis() % (60 * 1000)

        delay(millisToNextTick)

        withContext(Dispatchers.Main) {
            refreshClockOnMain()
        }
    }
}
