/*
 * Robolectric tests for shared UI pieces: every generated view binding inflating under the app
 * theme, the lazy base fragment's once-only load and its active flag, its size in dp under
 * different configurations, and a LiveData event keyed by scenario. attachedFragment builds a
 * resumed FragmentActivity and commits a headless CountingFragment with commitNow. The fragment is
 * therefore attached and already past its first resume when the helper returns its pair.
 */
package com.lordarex.mibook.layouts

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.lordarex.mibook.R
import com.lordarex.mibook.databinding.*
import com.lordarex.mibook.mvvm.base.BlbookLazyFragment
import com.lordarex.mibook.mvvm.base.BlbookScenarioLiveEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class GenericPartsTest {
    /**
     * Counts onLazyLoad calls so the tests can check that the base fragment loads exactly once.
     */
    class CountingFragment : BlbookLazyFragment() {
        var loads = 0

        override fun onLazyLoad() {
            loads++
        }
    }

    private fun attachedFragment(): Pair<CountingFragment, ActivityController<FragmentActivity>> {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = CountingFragment()
        // commitNow runs the transaction synchronously, so the fragment follows the
        // already-resumed activity into the resumed state at once.
        controller.get().supportFragmentManager.beginTransaction().add(fragment, "lazy").commitNow()
        return fragment to controller
    }

    @Test
    fun everyBindingInflates() {
        // Inflates through AppTheme so that theme attributes used in the layouts resolve.
        val inflater = LayoutInflater.from(
            ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        )
        val roots = listOf(
            TtbookActivityTxsCommissionRecordBinding.inflate(inflater).root,
            TtbookActivityTxsRechargeRecordBinding.inflate(inflater).root,
            TtbookActivityVipPayBinding.inflate(inflater).root,
            TtbookFragmentReadingRecordBinding.inflate(inflater).root,
            TtbookFragmentVipPayDialogBinding.inflate(inflater).root,
            TtbookFragmentWebviewBinding.inflate(inflater).root,
            TtbookRankWordFilterMenuBinding.inflate(inflater).root,
            TtbookReaderBackgroundPickerLayoutBinding.inflate(inflater).root,
            TtbookReaderDayNightLayoutBinding.inflate(inflater).root,
            TtbookReaderMenuBackgroundEditorLayoutBinding.inflate(inflater).root,
            TtbookReaderMenuDayNightLayoutBinding.inflate(inflater).root,
            TtbookReaderMenuSecondLevelLayoutBinding.inflate(inflater).root,
            TtbookVipPopupwindowAgreementBinding.inflate(inflater).root,
            TtbookVipPopupwindowRightsBinding.inflate(inflater).root,
            TtbookVipProductItemBinding.inflate(inflater).root,
            TtbookVipRightsItemBinding.inflate(inflater).root,
        )
        val container = FrameLayout(inflater.context)
        // This binding takes a parent. Its root is the container itself, and the view pager is
        // added straight into it.
        val more = TtbookViewpager2MoreViewContainerBinding.inflate(inflater, container)
        // Guards the list length, so a binding dropped from the list fails the test.
        assertEquals(16, roots.size)
        assertEquals(container, more.root)
        assertEquals(container, more.viewpager.parent)
    }

    @Test
    fun lazyLoadRunsOnceOnFirstResume() {
        val (fragment, controller) = attachedFragment()
        // The first resume triggers the single load. Pause clears isPageActive, and a later resume
        // sets it again without loading a second time.
        assertEquals(1, fragment.loads)
        assertTrue(fragment.isPageActive())
        controller.pause()
        assertFalse(fragment.isPageActive())
        controller.resume()
        assertTrue(fragment.isPageActive())
        assertEquals(1, fragment.loads)
    }

    @Test
    fun sizeOfPhoneInPortrait() = assertEquals(360f, attachedFragment().first.getSizeInDp(), 0f)

    @Test
    @Config(qualifiers = "land")
    fun sizeOfPhoneInLandscape() = assertEquals(640f, attachedFragment().first.getSizeInDp(), 0f)

    @Test
    @Config(qualifiers = "sw600dp-land")
    fun sizeOfTablet() = assertEquals(600f, attachedFragment().first.getSizeInDp(), 0f)

    @Test
    fun scenarioValuesReachTheirScenarioOnce() {
        val owner = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val event = BlbookScenarioLiveEvent<Int>()
        val seen = mutableListOf<String>()
        fun observer(name: String) = Observer<Int> { seen += "$name:$it" }
        // Two scenario observers and one plain observer share one owner and one event.
        event.observeScenario(owner, "a", observer("a"))
        event.observeScenario(owner, "b", observer("b"))
        event.observe(owner, observer("default"))

        // A value sent to scenario "a" reaches only observer a. A plain setValue reaches only the
        // default observer. A value sent with an empty scenario reaches nobody and leaves value at
        // 2.
        event.setScenarioValue(1, "a")
        event.setValue(2)
        event.setScenarioValue(3, "")
        assertEquals(2, event.value)
        // A scenario cleared before anyone observes it gets nothing; a late observer neither.
        event.setScenarioValue(4, "c")
        event.clearScenario("c")
        event.observeScenario(owner, "c", observer("c"))
        // Re-observing "a" after its value was delivered must not replay 1 to the late observer.
        event.observeScenario(owner, "a", observer("late"))
        assertEquals(listOf("a:1", "default:2"), seen)
    }
}
