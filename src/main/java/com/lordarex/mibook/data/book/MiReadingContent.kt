/*
 * Holds what the reader knows about one chapter, identified by chapterIndex: a load state, error
 * details, the chapter and its content, and the pages. Outside code can change the state only
 * through setLoading, setError and setUnBounght. A new instance starts in STATE_LOADING, with
 * unlockQuota 1 and no pages.
 */
package com.lordarex.mibook.data.book

import com.lordarex.mibook.lib.model.data.abs.Chapter
import com.lordarex.mibook.lib.model.data.abs.ChapterContent

/** One chapter as the reader shows it: its load state, its text and the pages cut from it. */
class MiReadingContent(val chapterIndex: Int) {
    var state = STATE_LOADING
        private set
    var errCode = 0
    var errMsg: String? = null
    var stackTrace: String? = null
    var chapter: Chapter? = null
    var title: String? = null
    var chapterContent: ChapterContent? = null
    var shortContent: String? = null
    var unlockQuota = 1
    var pages: List<String> = emptyList()

    fun setLoading() {
        state = STATE_LOADING
    }

    fun setError() {
        state = STATE_ERROR
    }

    /** Loaded, and not unlocked by any purchase. */
    fun setUnBounght() {
        state = STATE_UNBOUGHT
    }

    companion object {
        const val STATE_UNBOUGHT = 0
        const val STATE_LOADING = 1
        const val STATE_ERROR = 2
    }
}
