/*
 * Receives loading results for one MiReadingContent, copies them onto it and then asks the
 * BlbookReaderSlidingAdapter to redraw. Each callback sets the content's state (loading, error or
 * loaded) before it calls notifyDataChanged, so the adapter sees the final state when it rebinds.
 */
package com.lordarex.mibook.mvvm.read.adapter

import com.lordarex.free.response.TFChapterContent
import com.lordarex.libcomm.parser.ErrorResult
import com.lordarex.mibook.data.book.MiReadingContent
import com.lordarex.mibook.lib.model.data.abs.Chapter
import com.lordarex.mibook.lib.model.data.abs.ChapterContent
import com.lordarex.mibook.lib.model.receiver.ChapterContentReceiver

class ChapterContentCallback(private val content: MiReadingContent,
    private val adapter: BlbookReaderSlidingAdapter) :
    ChapterContentReceiver {

    /**
     * Expects a non-null result. The error code, message and stack trace are stored on the content
     * so the page can show them.
     */
    override fun onError(result: ErrorResult?) {
        content.setError()
        content.errCode = result!!.errorCode
        content.errMsg = result.errorMsg
        content.stackTrace = result.stackTrace
        adapter.notifyDataChanged()
    }

    override fun onPreloaded(chapterContent: ChapterContent?) {

    }

    override fun onChapterLoaded(chapter: Chapter?, chapterContent: ChapterContent?) {
        adapter.onChapterContentLoaded()
        content.chapter = chapter
        chapterContent?.let {
            content.title = it.title
        }
        content.chapterContent = chapterContent
        chapterContent?.content?.let {
            content.shortContent = it
        }
        content.setUnBounght()
        // only the contents the adapter is currently showing need their pages rebuilt
        if (content === adapter.currentContent || content === adapter.nextContent) {
            adapter.refreshReadingContent(content)
        }
        // Only TFChapterContent carries a quota. Any other type, a null content or a null quota
        // gives 1.
        content.unlockQuota = (chapterContent as? TFChapterContent)?.unlockQuota ?: 1
        adapter.notifyDataChanged()
    }

    override fun onContentLoaded(contentResponse: ChapterContent?) {
        contentResponse?.let {
            content.title = it.title
        }
        content.chapterContent = contentResponse
        adapter.adContent(content)
    }

    /**
     * Only the start of loading is recorded. False changes nothing, so the state left by the
     * loaded or error callback stays.
     */
    override fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            content.setLoading()
        }
    }

}
