/*
 * Waits out the remaining auto-read delay, then turns one page through the helper's reader
 * controller. It does nothing if auto reading has stopped or paused during the wait, and it stops
 * auto reading when no further page exists.
 */
package com.lordarex.mibook.mvvm.read.helper

import kotlinx.coroutines.delay

class AutoNextPageLambda(
    private val remainingMs: Long,
    private val helper: BlbookReadBottomControlHelper
) {
    suspend fun run() {
        if (remainingMs > 0L) {
            delay(remainingMs)
        }
        // Only turn the page while auto reading is running and not paused
        if (!helper.isAutoReading()) return
        if (helper.isAutoReadPaused()) return
        val pageTurnMode = helper.getPageTurnMode()
        val readerController = helper.getReaderController()
        // In page turn mode 1, the last page first reports the end and then stops.
        if (pageTurnMode == 1 && readerController.isLastPage()) {
            helper.onAutoReadReachEnd()
            helper.stopAutoRead(true)
            return
        }
        if (!readerController.hasNextPage()) {
            helper.stopAutoRead(true)
            return
        }
        readerController.nextPage()
    }
}
