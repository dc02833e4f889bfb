/*
 * Shows the exit-recommend dialog for the adapter's activity and reader. pollDuration calls it on
 * the main thread.
 */
package com.lordarex.mibook.mvvm.read.adapter

import com.lordarex.mibook.mvvm.read.dialog.BlbookReadingExitRecommendDialogFragment

internal suspend fun BlbookReaderSlidingAdapter.showExitRecommendOnMain() {
    BlbookReadingExitRecommendDialogFragment.show(activity, reader)
}
