/*
 * Robolectric tests of reader rules, run against the local server that TestSupport.ServerRule
 * provides. They cover temp-VIP popup gating, auto-read stopping when the next chapter is not
 * loaded, chapter load errors, a failed font unzip, comment reply labels, and non-sticky LiveData
 * together with FunctionObserver. open() launches BlbookReadingActivity for a book id and blocks
 * in TestSupport.waitUntil until the current chapter has pages. Each test therefore starts on a
 * paged first chapter.
 */
package com.lordarex.mibook.reader

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.lifecycle.MutableLiveData
import androidx.viewpager2.widget.ViewPager2
import com.lordarex.mibook.R
import com.lordarex.mibook.TestSupport
import com.lordarex.mibook.data.TypefaceItem
import com.lordarex.mibook.data.book.MiReadingContent
import com.lordarex.mibook.databinding.TtbookItemReadingTypeFaceBinding
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.di.manager.loadChapterContent
import com.lordarex.mibook.lib.model.data.abs.Chapter
import com.lordarex.mibook.mvvm.read.activity.BlbookReadingActivity
import com.lordarex.mibook.mvvm.read.adapter.BlbookTypeFaceGridAdapter
import com.lordarex.mibook.mvvm.read.adapter.ChapterContentCallback
import com.lordarex.mibook.mvvm.read.adapter.FunctionObserver
import com.lordarex.mibook.mvvm.read.adapter.unzipFile
import com.lordarex.mibook.mvvm.read.comment.BlbookCommentReply
import com.lordarex.mibook.mvvm.read.helper.AutoNextPageLambda
import com.lordarex.mibook.mvvm.read.manager.BlbookPopupFrequencyManager
import com.lordarex.mibook.mvvm.read.manager.BlbookPopupFrequencyManager.PopupType
import com.lordarex.mibook.mvvm.tts.BlbookNonStickyLiveData
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ReaderRulesTest {
    /**
     * A getter, so every use reads the application of the test that is running.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Kotlin needs the rule annotation on the getter, because JUnit looks for a public rule field
     * or method.
     */
    @get:Rule
    val server = TestSupport.ServerRule()

    private fun open(bookId: String) = Robolectric.buildActivity(
        BlbookReadingActivity::class.java, Intent().putExtra(BlbookReadingActivity.EXTRA_BOOK_ID, bookId)
    ).setup().get().also { screen -> TestSupport.waitUntil { screen.adapter.currentContent?.pages?.isNotEmpty() == true } }

    @Test
    fun popupsWaitForTheGateTheIntervalAndOneIntervalPerClose() {
        // Both counters are reset first, so reading time left over from other work does not count.
        BlbookPopupFrequencyManager.resetDuration(context, PopupType.TEMP_VIP)
        BlbookPopupFrequencyManager.resetTempVip(context)
        BlbookPopupFrequencyManager.updateAvailableTime(5)
        // 30 × 60 = 1800 s of reading with an available time of 5 is still refused.
        BlbookPopupFrequencyManager.addDurationAll(context, 30 * 60)
        assertFalse(BlbookPopupFrequencyManager.checkTempVip(context))

        // An available time of 0 together with an interval of 0 does not open the popup either.
        BlbookPopupFrequencyManager.updateAvailableTime(0)
        AppProvider.getMiOptionManager().getConfig().tempVipDialogIntervalMinutes = 0
        assertFalse(BlbookPopupFrequencyManager.checkTempVip(context))

        AppProvider.getMiOptionManager().getConfig().tempVipDialogIntervalMinutes = 30
        // Two closes in a row still need only one 30-minute interval. 1799 s is one second short,
        // and 1800 s passes. After a check passes, isPopupAvailable reports false.
        BlbookPopupFrequencyManager.recordTempVipClose(context)
        BlbookPopupFrequencyManager.recordTempVipClose(context)
        BlbookPopupFrequencyManager.addDurationAll(context, 29 * 60 + 59)
        assertFalse(BlbookPopupFrequencyManager.checkTempVip(context))
        BlbookPopupFrequencyManager.addDurationAll(context, 1)
        assertTrue(BlbookPopupFrequencyManager.checkTempVip(context))
        assertFalse(BlbookPopupFrequencyManager.isPopupAvailable())
    }

    @Test
    fun autoReadStopsWithoutTheEndNoticeWhenThePageAfterIsNotLoaded() {
        val screen = open("1001")
        TestSupport.waitUntil { screen.adapter.nextContent?.pages?.isNotEmpty() == true }
        screen.findViewById<View>(R.id.tv_menu_auto_read)!!.performClick()
        val pager = screen.findViewById<ViewPager2>(R.id.reading_pager)!!
        // the last page of chapter 2; chapter 3 is asked for only once the main looper runs again
        pager.setCurrentItem(3, false)
        runBlocking { AutoNextPageLambda(0, screen.bottomHelper).run() }
        assertFalse(screen.bottomHelper.isAutoReading())
        assertFalse(screen.adapter.isLastPage())
        assertEquals(3, pager.currentItem)
        assertNull(ShadowToast.getTextOfLatestToast())
        assertEquals(0, screen.findViewById<FrameLayout>(R.id.fl_reading_panel)!!.childCount)
    }

    @Test
    fun aChapterThatFailsShowsTheServersCodeAndMessage() {
        val screen = open("1001")
        // A fresh content holder receives the callback. Chapter "99" is unknown to the server, so
        // the holder ends in STATE_ERROR with the server's code 404 and its message, and with no
        // pages.
        val content = MiReadingContent(0)
        AppProvider.getMiBookManager().loadChapterContent("1001", Chapter("99", "无此章"), ChapterContentCallback(content, screen.adapter))
        TestSupport.waitUntil { content.state == MiReadingContent.STATE_ERROR }
        assertEquals(404, content.errCode)
        assertEquals("章节不存在", content.errMsg)
        assertTrue(content.pages.isEmpty())
    }

    @Test
    fun aFontZipThatCannotBeUnzippedMarksTheFontFailed() {
        val item = TypefaceItem("bad", "坏字体", "bad.ttf", "reader/font_zip?id=bad")
        // Plain text written under a .zip name, so the unzip step has to fail.
        val notZip = File(context.cacheDir, "bad.zip").apply { writeText("not a zip") }
        val binding = TtbookItemReadingTypeFaceBinding.inflate(LayoutInflater.from(context))
        // MainScope hosts the adapter's coroutines; the empty lambda ignores clicks.
        val adapter = BlbookTypeFaceGridAdapter(MainScope(), listOf(item)) {}
        // The failure is reported asynchronously, hence the wait. The row's status text then shows
        // the unzip_failed string, and no current typeface is set.
        unzipFile(adapter, notZip.path, item, binding, context, null)
        TestSupport.waitUntil { item.faceStatus == TypefaceItem.STATUS_FAILED }
        assertEquals(context.getString(R.string.unzip_failed), binding.tvTypefaceStatus.text.toString())
        assertNull(AppProvider.readerTypefaceManager.getCurrentTypeface())
    }

    @Test
    fun commentReplyExpandTexts() {
        // Builds a reply with its index, the number of replies loaded and the total.
        fun reply(index: Int, loaded: Int, total: Int) = BlbookCommentReply(hasUp = false).apply {
            this.index = index; loadedCommentSize = loaded; totalCommentSize = total
        }
        // In the first label, the count is total minus loaded: 10 - 1 = 9. Once all 10 of 10 are
        // loaded, isHasMore is false, but showExpand is still true, so the collapse label stays
        // visible.
        assertEquals("展开9条回复", reply(0, 1, 10).expandDesc)
        assertEquals("展开更多回复", reply(2, 3, 10).expandDesc)
        assertEquals("查看更多回复", reply(9, 10, 60).expandDesc)
        assertEquals("收起回复", reply(9, 10, 10).expandDesc)
        assertFalse(reply(9, 10, 10).isHasMore)
        assertTrue(reply(9, 10, 10).showExpand())
    }

    @Test
    fun nonStickyLiveDataAndFunctionObserverAsTheirCallersUseThem() {
        val screen = open("1001")
        val live = BlbookNonStickyLiveData<String>()
        val early = mutableListOf<String?>()
        val late = mutableListOf<String?>()
        // The early observer receives the value once. An observer added after the value was set
        // receives nothing.
        live.observe(screen) { early += it }
        live.value = "已支付"
        live.observe(screen) { late += it }
        assertEquals(listOf("已支付"), early)
        assertTrue(late.isEmpty())

        val plain = MutableLiveData<Any?>()
        val seen: (Any?) -> Unit = { early += it.toString() }
        // removeObserver is given a second wrapper around the same lambda, yet the first is
        // removed. This holds only if FunctionObserver equality follows the wrapped function.
        plain.observeForever(FunctionObserver(seen))
        plain.removeObserver(FunctionObserver(seen))
        assertFalse(plain.hasObservers())
    }
}
