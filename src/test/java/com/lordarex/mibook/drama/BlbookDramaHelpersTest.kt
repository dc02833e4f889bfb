/*
 * Robolectric tests for three drama-player helpers: the episode-range adapter's selection
 * clamping, the screen-orientation helper's unlock rules, and the playback progress helper's
 * polling loop. Time moves only through the main looper, which advance() idles forward. The
 * orientation tests feed angles straight into the helper's private listener by reflection instead
 * of using a sensor. The player is a dynamic proxy: isPlaying follows the playing field, and
 * getCurrentPosition always answers 61 000 ms and counts each read. JUnit builds a new instance
 * per test method, so that counter, the flag, the view model and the helper start fresh in every
 * test.
 */
package com.lordarex.mibook.drama

import android.app.Activity
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.os.Looper
import android.provider.Settings
import android.view.OrientationEventListener
import android.widget.FrameLayout
import androidx.media3.common.Player
import com.lordarex.mibook.mvvm.drama.adapter.BlbookRangeAdapter
import com.lordarex.mibook.mvvm.drama.helper.BlbookDramaPlaybackProgressHelper
import com.lordarex.mibook.mvvm.drama.helper.BlbookScreenOrientationHelper
import com.lordarex.mibook.mvvm.drama.helper.PlayerProvider
import com.lordarex.mibook.mvvm.drama.viewmodel.BlbookDramaViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
// Instrumented, so the debounce's System.currentTimeMillis reads the looper's clock that advance() moves.
@Config(instrumentedPackages = ["com.lordarex.mibook.mvvm.drama.helper"])
class BlbookDramaHelpersTest {
    /**
     * Runs every main-looper task that falls due within ms and moves the looper clock on by the
     * same amount.
     */
    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun rangeAdapterClampsSelectionAndTakesEmptyList() {
        val adapter = BlbookRangeAdapter { _, _ -> }
        val parent = FrameLayout(RuntimeEnvironment.getApplication())
        // Binds each position into a new view holder and reads its selected flag, so the list
        // shows what a freshly bound row would display.
        fun selected() = (0 until adapter.itemCount).map { position ->
            adapter.onCreateViewHolder(parent, 0).also { adapter.onBindViewHolder(it, position) }.textView.isSelected
        }
        adapter.setItems(listOf("1-20", "21-40", "41-45"))
        // Out-of-range positions clamp: 9 on a three-item list lands on the last index 2, and -3
        // lands on index 0.
        adapter.selectPosition(9)
        assertEquals(listOf(false, false, true), selected())
        adapter.selectPosition(-3)
        assertEquals(listOf(true, false, false), selected())
        adapter.selectPosition(2)
        // Shrinking the list from three items to two pulls the selection from index 2 down to the
        // new last index 1.
        adapter.setItems(listOf("1-20", "21-25"))
        assertEquals(listOf(false, true), selected())
        // On an empty list, selecting 1 must not throw; after a one-item list arrives, the
        // selection sits on index 0.
        adapter.setItems(emptyList())
        adapter.selectPosition(1)
        assertEquals(0, adapter.itemCount)
        adapter.setItems(listOf("1-8"))
        assertEquals(listOf(true), selected())
    }

    /**
     * Lazy, so the activity is built only when an orientation test first touches it.
     */
    private val activity: Activity by lazy { Robolectric.buildActivity(Activity::class.java).setup().get() }
    private fun autoRotate(on: Boolean) =
        Settings.System.putInt(activity.contentResolver, Settings.System.ACCELEROMETER_ROTATION, if (on) 1 else 0)
    /**
     * Reads the private orientationListener field and calls onOrientationChanged for each angle in
     * order, as a sensor would report them.
     */
    private fun BlbookScreenOrientationHelper.turn(vararg angles: Int) = angles.forEach {
        (BlbookScreenOrientationHelper::class.java.getDeclaredField("orientationListener")
            .apply { isAccessible = true }.get(this) as OrientationEventListener).onOrientationChanged(it)
    }

    @Test
    fun orientationUnlocksOnlyAfterStableMatchingReadings() {
        autoRotate(true)
        val helper = BlbookScreenOrientationHelper(activity)
        helper.lockOrientation(SCREEN_ORIENTATION_PORTRAIT)
        // A portrait reading, then 300 ms, then 10, 45 and 350, then 500 ms. An unknown reading
        // keeps the lock. The next portrait reading, 5, releases it and sets requestedOrientation
        // back to UNSPECIFIED.
        helper.turn(0)
        advance(300)
        helper.turn(10, 45, 350)
        advance(500)
        helper.turn(OrientationEventListener.ORIENTATION_UNKNOWN)
        assertTrue(helper.isLocked())
        helper.turn(5)
        assertFalse(helper.isLocked())
        assertEquals(SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
    }

    @Test
    fun orientationStaysLockedWhileAutoRotateIsOffOrLockIsStrict() {
        // With auto-rotate off, landscape readings 90 and 270 taken 500 ms apart leave the lock in
        // place. Once auto-rotate is on, a single reading of 100 releases it.
        autoRotate(false)
        val helper = BlbookScreenOrientationHelper(activity)
        helper.lockOrientation(SCREEN_ORIENTATION_LANDSCAPE)
        helper.turn(90)
        advance(500)
        helper.turn(270)
        assertTrue(helper.isLocked())
        autoRotate(true)
        helper.turn(100)
        assertFalse(helper.isLocked())
        // A strict lock holds even when matching portrait readings arrive 500 ms apart.
        helper.lockCurrentOrientationStrict()
        helper.turn(0)
        advance(500)
        helper.turn(0)
        assertTrue(helper.isLocked())
    }

    private var playing = true
    private var positionReads = 0
    /**
     * Any Player call other than the two handled here returns null from the proxy.
     */
    private val player = Proxy.newProxyInstance(Player::class.java.classLoader, arrayOf(Player::class.java)) { _, method, _ ->
        when (method.name) {
            "isPlaying" -> playing
            "getCurrentPosition" -> 61_000L.also { positionReads++ }
            else -> null
        }
    } as Player
    private val viewModel = BlbookDramaViewModel()
    /**
     * The provider returns the same proxy on every getPlayer call.
     */
    private val progressHelper = BlbookDramaPlaybackProgressHelper(viewModel, object : PlayerProvider {
        override fun getPlayer(): Player = player
    })

    @Test
    fun progressTrackingRunsOneLoopUntilStopped() {
        // startTracking is called twice, but only one loop must run. Over 700 ms the position is
        // read 3 times, not 6, and 61 000 ms is formatted as "01:01".
        progressHelper.startTracking()
        progressHelper.startTracking()
        advance(700)
        assertEquals(3, positionReads)
        assertEquals("01:01", viewModel.progressLiveData.value!!.progressTime)
        // After stop, another 700 ms adds no reads, so no further loop step was left pending on
        // the looper.
        progressHelper.stop()
        advance(700)
        assertEquals(3, positionReads)
    }

    @Test
    fun pausedPlayerReportsNothing() {
        // With the player paused, the loop never reads the position, and the published progress
        // stays at 0 ms.
        playing = false
        progressHelper.startTracking()
        advance(700)
        assertEquals(0, positionReads)
        assertEquals(0L, viewModel.progressLiveData.value!!.progressMs)
    }
}
