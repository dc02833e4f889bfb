/*
 * Makes the same call as refreshClock. tickClockEveryMinute calls it inside Dispatchers.Main.
 */
package com.lordarex.mibook.mvvm.read.adapter

internal suspend fun BlbookReaderSlidingAdapter.refreshClockOnMain() {
    updateClock()
}
