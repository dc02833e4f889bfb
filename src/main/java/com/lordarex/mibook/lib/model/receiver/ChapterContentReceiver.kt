/*
 * Callbacks for the stages of one chapter load: preloaded content, the chapter with its content,
 * content alone, loading on and off, and failure; every argument may be null.
 */
package com.lordarex.mibook.lib.model.receiver

import com.lordarex.libcomm.parser.ErrorResult
import com.lordarex.mibook.lib.model.data.abs.Chapter
import com.lordarex.mibook.lib.model.data.abs.ChapterContent

/** Receives the steps of a chapter load made by the book manager. */
interface ChapterContentReceiver {
    fun onError(result: ErrorResult?)

    fun onPreloaded(chapterContent: ChapterContent?)

    fun onChapterLoaded(chapter: Chapter?, chapterContent: ChapterContent?)

    fun onContentLoaded(contentResponse: ChapterContent?)

    fun onLoadingChanged(loading: Boolean)
}
