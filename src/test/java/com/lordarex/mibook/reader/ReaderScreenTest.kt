/*
 * End-to-end Robolectric tests of BlbookReadingActivity against the test server. They cover
 * first-chapter pagination, the clock, battery level, reading time and exit recommendation,
 * auto-read paging, the listening panel, and font download. open() keeps the ActivityController so
 * that tearDown can take the screen down after each test. Main-looper time is moved with idleFor.
 * TestSupport.waitUntil covers work that finishes off the looper, such as chapter loads.
 */
package com.lordarex.mibook.reader

import android.content.Intent
import android.os.BatteryManager
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.lordarex.libsupport.PreferenceUtils
import com.lordarex.mibook.R
import com.lordarex.mibook.TestSupport
import com.lordarex.mibook.application.ReadingInstance
import com.lordarex.mibook.databinding.TtbookLayoutReadingTtsFastSettingBinding
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.mvvm.read.activity.BlbookReadingActivity
import com.lordarex.mibook.mvvm.read.dialog.BlbookReadingExitRecommendDialogFragment
import com.lordarex.mibook.mvvm.read.widget.BlbookThumbTextSeekBar
import com.lordarex.mibook.mvvm.tts.BlbookTtsMediaControllerManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ReaderScreenTest {
    /**
     * Null until open is called; tearDown's safe calls skip tests that never opened a screen.
     */
    private var controller: ActivityController<BlbookReadingActivity>? = null

    @get:Rule
    val server = TestSupport.ServerRule()

    @After
    fun tearDown() {
        // Walks the rest of the lifecycle in order, so each test's screen is destroyed before the
        // next test starts.
        controller?.pause()?.stop()?.destroy()
    }

    private fun open(bookId: String): BlbookReadingActivity {
        val intent = Intent().putExtra(BlbookReadingActivity.EXTRA_BOOK_ID, bookId)
        controller = Robolectric.buildActivity(BlbookReadingActivity::class.java, intent).setup()
        return controller!!.get().also { screen -> TestSupport.waitUntil { screen.adapter.currentContent?.pages?.isNotEmpty() == true } }
    }

    private fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /**
     * Idles one second so ViewPager2 lays out its pages. It then reads the holder at the current
     * item from the pager's inner RecyclerView, its child 0; each page view is a TextView.
     */
    private fun pageView(screen: BlbookReadingActivity): TextView {
        idleFor(1)
        val pager = screen.findViewById<ViewPager2>(R.id.reading_pager)!!
        val pages = pager.getChildAt(0) as RecyclerView
        return pages.findViewHolderForAdapterPosition(pager.currentItem)!!.itemView as TextView
    }

    @Test
    fun opensTheBookAndShowsItsFirstChapterInPages() {
        val screen = open("1001")
        val content = screen.adapter.currentContent!!
        assertEquals("第一章 青云山下", content.title)
        // The first chapter of book 1001 splits into exactly 2 pages.
        assertEquals(2, content.pages.size)
        assertTrue(pageView(screen).text.startsWith("第一章 青云山下\n\n青云山下有个小镇"))
    }

    @Test
    fun clockBatteryAndReadingTimeWithTheExitRecommendation() {
        val screen = open("1001")
        val clock = screen.findViewById<TextView>(R.id.tv_reading_clock)!!
        // Clearing the clock and idling 60 s shows that the screen rewrites it on the main looper
        // in HH:MM form.
        clock.text = ""
        idleFor(60)
        assertTrue(clock.text.matches(Regex("\\d\\d:\\d\\d")))

        // Level 45 on a scale of 200 is 45 × 100 / 200 = 22.5, shown as "22%", so the fraction is
        // dropped.
        screen.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 200))
        idleFor(0)
        assertEquals("22%", screen.findViewById<TextView>(R.id.tv_reading_battery)!!.text.toString())

        // A further 150 s of reading brings up the exit recommendation dialog. Its books load
        // asynchronously, and they never include the open book 1001.
        idleFor(150)
        val dialog = screen.supportFragmentManager.findFragmentByTag(BlbookReadingExitRecommendDialogFragment.TAG) as DialogFragment
        TestSupport.waitUntil { screen.adapter.reader.getExitRecommendData() != null }
        assertTrue(dialog.dialog!!.isShowing)
        val books = screen.adapter.reader.getExitRecommendData()!!
        assertEquals("万古星河", books[0].bookName)
        assertFalse(books.any { it.sourceId == "1001" })

        // Pausing stores at least 150 s of reading time and stops the clock updates. Resume brings
        // the screen back so that tearDown's pause starts from the resumed state.
        controller!!.pause()
        assertTrue(PreferenceUtils.getInt(screen, "pref_temp_vip_dialog_duration_count", 0) >= 150)
        clock.text = ""
        idleFor(60)
        assertEquals("", clock.text.toString())
        controller!!.resume()
    }

    @Test
    fun autoReadTurnsPagesAtTheSavedSpeedUntilTheLastPage() {
        val screen = open("1001")
        screen.findViewById<TextView>(R.id.tv_menu_auto_read)!!.performClick()
        val panel = screen.findViewById<FrameLayout>(R.id.fl_reading_panel)!!
        val seekBar = panel.findViewById<BlbookThumbTextSeekBar>(R.id.seek_bar)!!
        // The panel opens at the saved speed "15". Moving to max progress shows "5", and releasing
        // the thumb saves 5 as the auto-read speed.
        assertEquals("15", seekBar.getThumbText())
        seekBar.progress = seekBar.max
        assertEquals("5", seekBar.getThumbText())
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        assertEquals(5, ReadingInstance.getInstance().getAutoReadSpeed())

        // Each 5 s step turns one page. The wait lets the next chapter finish loading before a
        // step needs its pages.
        for (page in 1..5) {
            TestSupport.waitUntil { screen.adapter.hasNextPage() }
            idleFor(5)
            assertEquals(page, screen.findViewById<ViewPager2>(R.id.reading_pager)!!.currentItem)
        }
        // On the last page, one more step stops auto-read, shows the end toast and empties the
        // panel.
        assertTrue(screen.adapter.isLastPage())
        idleFor(5)
        assertFalse(screen.bottomHelper.isAutoReading())
        assertEquals("已经读到最后一页了", ShadowToast.getTextOfLatestToast())
        assertEquals(0, panel.childCount)
    }

    @Test
    fun listeningReadsTheChapterAloudWithDurationTimerAndSpeed() {
        val screen = open("1002")
        screen.findViewById<TextView>(R.id.tv_menu_listen)!!.performClick()
        // The shadow engine never finishes init by itself, so onInit(SUCCESS) is called by hand.
        // After that, the whole chapter text is spoken.
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        shadowOf(tts).onInitListener.onInit(TextToSpeech.SUCCESS)
        assertEquals(screen.adapter.currentContent!!.chapterContent!!.content, shadowOf(tts).lastSpokenText)

        val panel = TtbookLayoutReadingTtsFastSettingBinding.bind(screen.findViewById<FrameLayout>(R.id.fl_reading_panel)!!.getChildAt(0))
        // 3.5 s of listening is shown as 00:03, so part seconds are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500))
        assertEquals("已听 00:03", panel.tvPlayerDuration.text.toString())
        assertEquals(screen.getString(R.string.ting_shu_clock), panel.tvPlayerTimer.text.toString())
        panel.tvPlayerTimer.performClick()
        // Picking item 1 of the timer dialog starts a countdown that reads 14:59 one second later.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        idleFor(1)
        assertEquals("14:59", panel.tvPlayerTimer.text.toString())

        // Progress 4 maps to speed 1.5, which is saved on release.
        panel.seekBar.progress = 4
        assertEquals("1.5", panel.seekBar.getThumbText())
        shadowOf(panel.seekBar).onSeekBarChangeListener.onStopTrackingTouch(panel.seekBar)
        assertEquals(1.5f, BlbookTtsMediaControllerManager.speed)
    }

    @Test
    fun aTappedFontIsDownloadedUnzippedAndAppliedToThePage() {
        val screen = open("1001")
        // Opens the font panel and waits for its list. Tapping the first font downloads and unzips
        // it. The page view then uses the same Typeface object as the manager's current one.
        screen.findViewById<TextView>(R.id.tv_menu_typeface)!!.performClick()
        val panel = screen.findViewById<FrameLayout>(R.id.fl_reading_panel)!!
        TestSupport.waitUntil { panel.childCount == 1 }
        idleFor(1)
        val item = (panel.getChildAt(0) as RecyclerView).getChildAt(0)
        assertEquals("DejaVuSansMono-Oblique", item.findViewById<TextView>(R.id.tv_typeface_name)!!.text.toString())
        item.performClick()
        TestSupport.waitUntil { AppProvider.readerTypefaceManager.getCurrentTypeface() != null }
        assertEquals(AppProvider.readerTypefaceManager.getCurrentTypeface(), pageView(screen).typeface)
    }
}
