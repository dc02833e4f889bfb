/*
 * Adds chapter loading to MiBookManager as extension functions, each building a new
 * BlbookReadingRepository. loadChapterContent launches on AppScope. The receiver sees loading turn
 * on, then off, and then either the content or an error.
 */
package com.lordarex.mibook.di.manager

import com.lordarex.libmars.coroutine.AppScope
import com.lordarex.mibook.lib.model.data.abs.Chapter
import com.lordarex.mibook.lib.model.receiver.ChapterContentReceiver
import com.lordarex.mibook.mvvm.base.BlbookBaseViewModel
import com.lordarex.mibook.mvvm.read.repository.BlbookReadingRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The chapters of a book, from the server. */
suspend fun MiBookManager.loadChapterList(bookId: String): List<Chapter> =
    BlbookReadingRepository().chapters(bookId).orEmpty()

/** Loads one chapter's text from the server and reports each step to the receiver. */
fun MiBookManager.loadChapterContent(bookId: String, chapter: Chapter, receiver: ChapterContentReceiver): Job =
    AppScope.launch {
        receiver.onLoadingChanged(true)
        val content = try {
            BlbookReadingRepository().chapterContent(bookId, chapter.chapterId)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // Loading is turned off before the error is reported, in the same order as on success.
            receiver.onLoadingChanged(false)
            receiver.onError(BlbookBaseViewModel.toErrorResult(e))
            return@launch
        }
        receiver.onLoadingChanged(false)
        receiver.onChapterLoaded(chapter, content)
    }
