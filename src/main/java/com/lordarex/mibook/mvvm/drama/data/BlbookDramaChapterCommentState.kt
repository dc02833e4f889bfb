/*
 * Immutable snapshot of one chapter's comments: count, items, loading and error flags, and
 * last-update time, zero by default.
 */
package com.lordarex.mibook.mvvm.drama.data

import com.lordarex.mibook.mvvm.read.comment.BlbookComment

data class BlbookDramaChapterCommentState(
    val chapterId: String,
    val commentCount: Int = 0,
    val commentItems: List<BlbookComment> = emptyList(),
    val isLoading: Boolean = false,
    val hasError: Boolean = false,
    val lastUpdatedAt: Long = 0L
)
