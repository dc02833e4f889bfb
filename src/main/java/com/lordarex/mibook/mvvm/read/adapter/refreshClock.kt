/*
 * Suspend wrapper that calls updateClock on the caller's dispatcher without switching threads.
 */
package com.lordarex.mibook.mvvm.read.adapter

internal suspend fun BlbookReaderSlidingAdapter.refreshClock() {
    updateClock()
}
