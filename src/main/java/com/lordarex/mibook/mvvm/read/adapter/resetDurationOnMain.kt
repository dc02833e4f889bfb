/*
 * Resets the reader's duration. pollDuration calls it inside Dispatchers.Main.
 */
package com.lordarex.mibook.mvvm.read.adapter

internal suspend fun BlbookReaderSlidingAdapter.resetDurationOnMain() {
    reader.resetDuration()
}
