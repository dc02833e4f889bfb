/*
 * Turns a book into one flat list of pages for a ViewPager2. Each opened chapter is one
 * MiReadingContent in contents, in opening order, and notifyDataChanged flattens them into pages,
 * where a content without pages yields a single placeholder. Landing on a page opens the following
 * chapter if it is missing, so loading runs one chapter ahead. The adapter also keeps the screen
 * clock and hands reading time to the popup manager on pause.
 */
package com.lordarex.mibook.mvvm.read.adapter

import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lordarex.mibook.data.book.MiReadingContent
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.di.manager.loadChapterContent
import com.lordarex.mibook.lib.model.data.abs.Chapter
import com.lordarex.mibook.mvvm.read.manager.BlbookPopupFrequencyManager
import com.lordarex.mibook.mvvm.read.viewmodel.BlbookReadingViewModel
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The book's pages side by side in a ViewPager2, chapter after chapter as they load; also the
 * reader controller that auto reading turns pages with.
 */
class BlbookReaderSlidingAdapter(
    val activity: FragmentActivity,
    val reader: BlbookReadingViewModel,
    private val pager: ViewPager2,
    private val clockView: TextView,
) : RecyclerView.Adapter<BlbookReaderSlidingAdapter.PageHolder>() {

    class PageHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    /** A page of a content; index -1 stands for its loading or error page. */
    private class Page(val content: MiReadingContent, val index: Int)

    /** The stage pollDuration has reached. */
    var durationCount = 0
    private var chapters: List<Chapter> = emptyList()
    private val contents = mutableListOf<MiReadingContent>()
    private var pages: List<Page> = emptyList()
    private var clockJob: Job? = null

    val currentContent: MiReadingContent? get() = pages.getOrNull(pager.currentItem)?.content
    /**
     * The content opened after the current one in contents, or null while none is opened.
     */
    val nextContent: MiReadingContent? get() = contents.getOrNull(contents.indexOf(currentContent) + 1)

    init {
        pager.adapter = this
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Posted, so opening a chapter and its data change run after the pager's callback
                // returns.
                pager.post { onChapterContentLoaded() }
            }
        })
        activity.lifecycleScope.launch { pollDuration() }
    }

    fun setChapters(list: List<Chapter>) {
        chapters = list
        // Only the first call with chapters opens chapter 0; later calls just replace the list.
        if (contents.isEmpty() && list.isNotEmpty()) openChapter(0)
    }

    private fun openChapter(index: Int) {
        val content = MiReadingContent(index)
        // The new content has no pages yet, so the rebuild shows it as one loading page until its
        // text arrives.
        contents += content
        notifyDataChanged()
        AppProvider.getMiBookManager().loadChapterContent(reader.bookId, chapters[index], ChapterContentCallback(content, this))
    }

    /** Starts loading the chapter after the one shown, unless it is there or the book ends. */
    fun onChapterContentLoaded() {
        val following = (currentContent ?: return).chapterIndex + 1
        // Example: being in chapter 2 of 3 chapters gives 3, which is not below 3, so nothing
        // opens; a next content already opened also prevents a second open.
        if (nextContent == null && following < chapters.size) openChapter(following)
    }

    /** Cuts the chapter's text into pages. */
    fun refreshReadingContent(content: MiReadingContent) {
        // Example: 320 characters give pages of 150, 150 and 20, and no text gives one empty page,
        // so the content leaves the placeholder. Pages are not rebuilt here.
        content.pages = content.chapterContent?.content.orEmpty().chunked(PAGE_CHARS).ifEmpty { listOf("") }
    }

    /** A content that came without its chapter: its pages are cut anew if it is shown. */
    fun adContent(content: MiReadingContent) {
        // Other contents keep their pages; the rebuild below runs in every case.
        if (content === currentContent || content === nextContent) refreshReadingContent(content)
        notifyDataChanged()
    }

    fun notifyDataChanged() {
        // Example: content A with 3 pages and B still loading give A0, A1, A2 and a B placeholder,
        // four items.
        pages = contents.flatMap { content ->
            if (content.pages.isEmpty()) listOf(Page(content, -1)) else content.pages.indices.map { Page(content, it) }
        }
        notifyDataSetChanged()
    }

    fun updateClock() {
        clockView.text = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date())
    }

    /** On resume: the clock ticks and the reading time counts again. */
    fun onReadingResumed() {
        updateClock()
        clockJob = activity.lifecycleScope.launch { tickClockEveryMinute(this) }
        // Duration is reset only when the view model already holds duration data.
        if (reader.getDurationData() != null) reader.resetDuration()
    }

    /** On pause: the clock stops and the reading time goes to the popup manager. */
    fun onReadingPaused() {
        clockJob?.cancel()
        // The seconds are added before saveAll, so the saved totals include this session.
        BlbookPopupFrequencyManager.addDurationAll(activity, reader.takeDurationSeconds())
        BlbookPopupFrequencyManager.saveAll(activity)
    }

    /** The last page of the book's last chapter is shown. */
    fun isLastPage(): Boolean {
        val page = pages.getOrNull(pager.currentItem) ?: return false
        // Placeholders never count; in a last chapter of 3 pages only index 2 matches.
        return page.index >= 0 && page.index == page.content.pages.lastIndex && page.content.chapterIndex == chapters.lastIndex
    }

    /**
     * False past the end and while the next page is still a placeholder, so page turning waits for
     * the chapter to load.
     */
    fun hasNextPage(): Boolean = (pages.getOrNull(pager.currentItem + 1)?.index ?: -1) >= 0

    fun nextPage() {
        pager.currentItem = pager.currentItem + 1
    }

    override fun getItemCount() = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val textView = TextView(parent.context)
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // 24 dp in pixels, e.g. 66 at density 2.75.
        val padding = (24 * parent.resources.displayMetrics.density).toInt()
        textView.setPadding(padding, padding, padding, padding)
        textView.textSize = 18f
        return PageHolder(textView)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val page = pages[position]
        val content = page.content
        val themeManager = AppProvider.getThemeManager()
        // Colors and typeface are read on every bind, so a change shows after the next
        // notifyDataSetChanged.
        holder.textView.setBackgroundColor(themeManager.getBackgroundColorFor())
        holder.textView.setTextColor(themeManager.getTextPrimaryColorFor())
        holder.textView.typeface = AppProvider.readerTypefaceManager.getCurrentTypeface()
        holder.textView.text = when {
            page.index > 0 -> content.pages[page.index]
            page.index == 0 -> content.title.orEmpty() + "\n\n" + content.pages[0]
            // A placeholder shows the error message with its code in parentheses once loading
            // failed, and a loading text otherwise.
            content.state == MiReadingContent.STATE_ERROR -> "${content.errMsg}（${content.errCode}）"
            else -> "加载中…"
        }
    }

    companion object {
        const val PAGE_CHARS = 150
    }
}
