/*
 * Drives the drama player screen under Robolectric against the stub server. The cases cover
 * opening a drama, playing an episode, the orientation lock, range and episode lists, and
 * per-episode comment counts. Views are found by walking the whole tree, and TextViews are clicked
 * by exact text. Each click advances the main looper's clock by 100 ms, so posted layout and
 * player work runs. The controller is built lazily on first use of activity or viewModel, so a
 * case that opens another drama never builds the default one.
 */
package com.lordarex.mibook.drama

import android.content.Intent
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.media3.common.Player
import com.lordarex.mibook.TestSupport
import com.lordarex.mibook.mvvm.drama.activity.BlbookDramaActivity
import com.lordarex.mibook.mvvm.drama.viewmodel.BlbookDramaViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubserver.StubServer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BlbookDramaActivityTest {
    @get:Rule
    val server = TestSupport.ServerRule()

    private val controller by lazy { open("d1") }
    private val activity get() = controller.get()
    /**
     * ViewModelProvider on the same activity returns the instance the screen itself uses.
     */
    private val viewModel get() = ViewModelProvider(activity)[BlbookDramaViewModel::class.java]

    /**
     * Lists the view and all its descendants depth-first, parents before children, so the last
     * entries are the deepest and latest-laid-out views.
     */
    private fun views(view: View = activity.window.decorView): List<View> =
        listOf(view) + (view as? ViewGroup)?.children?.toList().orEmpty().flatMap { views(it) }

    private fun texts() = views().filterIsInstance<TextView>().map { it.text.toString() }
    private fun click(text: String) {
        // first throws NoSuchElementException when no TextView has exactly that text, which fails
        // the case.
        views().filterIsInstance<TextView>().first { it.text.toString() == text }.performClick()
        idle(100)
    }
    private fun open(dramaId: String) = Robolectric.buildActivity(
        BlbookDramaActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), BlbookDramaActivity::class.java)
            .putExtra(BlbookDramaActivity.EXTRA_DRAMA_ID, dramaId)
    ).setup()
    /**
     * Advances the main looper's clock by the given time and runs every task that falls due.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private fun opened() {
        TestSupport.waitUntil { viewModel.dramaLiveData.value != null }
        idle(100) // lays out the range list
    }

    @Test
    fun playingEpisodeReportsProgressAndPausesWhenTheScreenStops() {
        opened()
        // Shadowed audio does not pace playback, so the episode repeats to keep the player playing.
        activity.getPlayer()!!.repeatMode = Player.REPEAT_MODE_ONE
        click("1")
        // Waits up to 10 s of real time for progress to move past zero.
        playFor(10_000) { viewModel.progressLiveData.value!!.progressMs > 0 }
        val progress = viewModel.progressLiveData.value!!
        assert(progress.progressMs > 0)
        assertEquals("1", progress.key)
        // The progress label shows the current time against the episode's length, here 00:02.
        assert("${progress.progressTime} / 00:02" in texts())
        // Pause and stop must halt playback, so the progress read afterwards has to hold still.
        controller.pause().stop()
        val kept = viewModel.progressLiveData.value!!.progressMs
        // Runs the full second of real time with no early exit, so any further progress would
        // show.
        playFor(1_000) { false }
        assertFalse(activity.getPlayer()!!.isPlaying)
        assertEquals(kept, viewModel.progressLiveData.value!!.progressMs)
        controller.destroy()
        // Destroying the screen releases its player.
        assertNull(activity.getPlayer())
    }

    /** Lets the player's threads run for up to [realMs] of real time while the looper's clock moves on. */
    private fun playFor(realMs: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + realMs
        // Ends on whichever comes first, done or the real-time limit; unlike waitUntil it never
        // fails on timeout, so callers assert afterwards.
        while (!done() && System.currentTimeMillis() < end) {
            // Each pass moves the looper's clock 10 ms while sleeping 5 ms of real time, so the
            // player's threads get to run.
            idle(10)
            Thread.sleep(5)
        }
    }

    @Test
    fun unknownDramaShowsTheServersMessage() {
        // The drama id is unknown to the server, which answers with an error message shown as a
        // toast.
        open("nope")
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("短剧不存在", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun lockControlLocksAndUnlocks() {
        opened()
        // Three clicks walk the control through its labels: the first locks to portrait, the
        // second clears the request, and the third locks again.
        click("锁定方向")
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
        click("解锁")
        assertEquals(SCREEN_ORIENTATION_UNSPECIFIED, activity.requestedOrientation)
        click("锁定(自动解锁)")
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, activity.requestedOrientation)
    }

    @Test
    fun rangeShowsItsEpisodesAndEpisodePlays() {
        opened()
        // 45 episodes split into ranges of 20: 1-20, 21-40, and the 5 left over as 41-45.
        assert(listOf("1-20", "21-40", "41-45").all { it in texts() })
        click("41-45")
        // The chosen range's episodes are the last TextViews in tree order.
        assertEquals(listOf("41", "42", "43", "44", "45"), texts().takeLast(5))
        click("42")
        assertEquals("42", viewModel.progressLiveData.value!!.key)
        // The media item's URI ends with the chapter id, so the player was given episode 42.
        assert(activity.getPlayer()!!.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("chapterId=42"))
    }

    @Test
    fun showsCommentCountOfPlayingEpisode() {
        opened()
        click("1")
        TestSupport.waitUntil { "评论 3" in texts() }
        // Comment state is kept per episode key; episode 1 has three comments.
        assertEquals(3, viewModel.commentState("1").commentItems.size)
        click("21-40")
        click("21")
        TestSupport.waitUntil { "评论 1" in texts() }
        // With the server stopped, episode 22's comment request fails, the screen shows its
        // failure text and the state records the error.
        StubServer.stop()
        click("22")
        TestSupport.waitUntil { "评论加载失败" in texts() }
        assert(viewModel.commentState("22").hasError)
    }
}
