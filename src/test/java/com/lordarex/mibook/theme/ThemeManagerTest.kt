/*
 * Robolectric tests of the ThemeManager held by AppProvider. They cover day/night toggling and
 * screen refresh, following the system UI mode, scheduled switching, reader theme slots, colours
 * per theme, saved settings, VIP-gated fallback of saved themes, throttling, switch-time decoding
 * and brightness animation. Colours are looked up by resource name, so the expectations follow the
 * resource files. Reflection on lastToggleTime sets when the last switch happened, so throttled
 * calls do not depend on the wall clock. manager is a getter, so each use reads AppProvider's
 * current instance.
 */
package com.lordarex.mibook.theme

import android.app.Activity
import android.content.res.Configuration
import android.os.Looper
import android.view.WindowManager
import com.lordarex.libsupport.PreferenceUtils
import com.lordarex.mibook.databinding.TtbookRankWordFilterMenuBinding
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.di.manager.ThemeManager
import com.lordarex.mibook.di.manager.theme.ThemeRegistry
import com.lordarex.mibook.lib.account.response.MiUser
import com.lordarex.mibook.mvvm.setting.activity.BlbookAccountSecurityActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.Calendar
import java.util.concurrent.atomic.AtomicLong

@RunWith(RobolectricTestRunner::class)
class ThemeManagerTest {
    private val app = RuntimeEnvironment.getApplication()
    private val manager: ThemeManager get() = AppProvider.getThemeManager()

    /**
     * Resolves a colour resource by its name in the app package.
     */
    private fun color(name: String) = app.getColor(app.resources.getIdentifier(name, "color", app.packageName))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Sets when the last day/night switch was, so the throttle does not hang on the real clock. */
    private fun lastToggleAt(ms: Long) = ThemeManager::class.java.getDeclaredField("lastToggleTime")
        .apply { isAccessible = true }.let { (it.get(manager) as AtomicLong).set(ms) }

    /** Sets the switch times so that night (or day) begins this minute and the other an hour later. */
    private fun beginsNow(night: Boolean) {
        val now = Calendar.getInstance()
        val hour = now.get(Calendar.HOUR_OF_DAY)
        val minute = now.get(Calendar.MINUTE)
        // Example: at 23:40 with night = true, night begins at 23:40 and day at (23 + 1) % 24 = 0,
        // so 0:40.
        manager.setNightTime(if (night) hour else (hour + 1) % 24, minute)
        manager.setDayTime(if (night) (hour + 1) % 24 else hour, minute)
    }

    /** Lets a day pass on the main looper, the last switch's throttle cleared first. */
    private fun passADay() {
        lastToggleAt(0)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofDays(1))
    }

    /**
     * Replaces the signed-in user; the VIP flag decides which saved themes may be kept.
     */
    private fun signIn(vip: Boolean) =
        AppProvider.getUserManager().updateUser(MiUser(uid = 1, token = "t", isVip = vip))

    @Test
    fun readerMenuTogglesNightAndOpenScreensRefresh() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val binding = TtbookRankWordFilterMenuBinding.inflate(activity.layoutInflater)
        activity.setContentView(binding.root)
        // Before the toggle, the text uses the base colour. After the toggle, the theme id 10006
        // and a refresh, it uses the colour suffixed with 10006, and dayNightLiveData reports 1.
        assertEquals(color("theme_color_text_primary"), binding.tvWordsAll.currentTextColor)

        manager.toggleDayNightMode(activity)
        idle()
        assertTrue(manager.isNightMode())
        assertEquals(10006, manager.getCurrentTheme().getThemeId())
        assertEquals(1, AppProvider.getAppViewModel()!!.dayNightLiveData.value)
        manager.refreshTheme(activity)
        assertEquals(color("theme_color_text_primary_10006"), binding.tvWordsAll.currentTextColor)

        // A system configuration in day mode switches back to the day theme 10002.
        manager.syncWithSystemUiMode(Configuration().apply { uiMode = Configuration.UI_MODE_NIGHT_NO }, true)
        assertFalse(manager.isNightMode())
        assertEquals(10002, manager.getCurrentTheme().getThemeId())
    }

    @Test
    fun dayNightFollowsTheSystemAndTheScheduleFromTheStart() {
        val screen = Robolectric.buildActivity(BlbookAccountSecurityActivity::class.java).setup()
        // While following the system, a "+night" configuration change turns night on. After
        // restart, the system still wins over the saved day mode.
        manager.setFollowSystemDayNight(screen.get(), true)
        RuntimeEnvironment.setQualifiers("+night")
        screen.configurationChange(app.resources.configuration)
        assertTrue(manager.isNightMode())

        manager.saveDayNightMode(app, false)
        app.onCreate()
        assertTrue(manager.isNightMode())

        // With following turned off, the scheduled flag set and night beginning now, onCreate
        // starts the app in night mode.
        manager.setFollowSystemDayNight(null, false)
        manager.saveDayNightMode(app, false)
        beginsNow(night = true)
        PreferenceUtils.putBoolean(app, ThemeManager.PREF_DAY_NIGHT_SCHEDULED, true)
        app.onCreate()
        assertTrue(manager.isNightMode())
        // The times change so that it is day now; the switch pending since the start applies it.
        beginsNow(night = false)
        passADay()
        assertFalse(manager.isNightMode())
    }

    @Test
    fun readerThemeTakesItsSlotAndMode() {
        // A night reader theme goes into the night slot, is saved under the night preference and
        // turns night on, while the day slot stays 10002.
        manager.applyReaderTheme(ThemeRegistry.getTheme(10007))
        assertTrue(manager.isNightMode())
        assertEquals(10007, manager.getNightTheme().getThemeId())
        assertEquals(10007, PreferenceUtils.getInt(app, ThemeManager.PREF_READING_NIGHT_THEME_ID, 0))
        assertEquals(10002, manager.getDayTheme().getThemeId())
    }

    @Test
    fun scheduleSwitchesAtTheSavedTimes() {
        beginsNow(night = true)
        // Turning the schedule on applies it at once; night began this minute.
        manager.setDayNightScheduled(true)
        assertTrue(manager.isNightMode())

        // The times change so that it is day now; the pending switch (within the hour) applies it.
        beginsNow(night = false)
        passADay()
        assertFalse(manager.isNightMode())

        // Following the system stops the schedule: night time coming back switches nothing.
        manager.setFollowSystemDayNight(null, true)
        assertFalse(manager.isDayNightScheduled())
        beginsNow(night = true)
        passADay()
        assertFalse(manager.isNightMode())
    }

    @Test
    fun coloursResolvePerThemeAndMode() {
        // Without an argument, getBackgroundColorFor resolves the reader colour, and
        // getBackgroundColor the app colour.
        assertEquals(color("theme_color_background"), manager.getBackgroundColor())
        assertEquals(color("reader_theme_color_background"), manager.getBackgroundColorFor())
        manager.applyReaderTheme(ThemeRegistry.getTheme(10007))
        assertEquals(color("reader_theme_color_background_10007"), manager.getBackgroundColorFor())
        assertEquals(color("theme_color_background_10007"), manager.getBackgroundColor())
        // With the reader night theme turned off, the app background falls back to 10006, while
        // the navigation bar keeps the 10007 pop-bar colour.
        manager.setReaderNightTheme(false)
        assertEquals(color("theme_color_background_10006"), manager.getBackgroundColor())
        assertEquals(color("reader_theme_color_pop_bar_10007"), manager.getNavigationBarColor(false))
    }

    @Test
    fun eyeProtectionAndTypefaceAreSavedAndNotify() {
        val events = AppProvider.getAppViewModel()!!.themeLiveData
        manager.saveDayNightMode(app, true)
        // After the level change, the theme event carries false. A fresh manager reads level 2 and
        // the disabled custom typeface back from storage.
        manager.getEyeProtectionLevel()
        manager.setEyeProtectionLevel(2)
        idle()
        assertEquals(false, events.value)
        manager.setCustomTypefaceEnabled(false)
        val reloaded = ThemeManager(app)
        assertEquals(2, reloaded.getEyeProtectionLevel())
        assertFalse(reloaded.isCustomTypefaceEnabled())
    }

    @Test
    fun savedThemesFallBackToTheDefaults() {
        // Writes both ids, then builds a fresh manager so it reads them at construction.
        fun saved(day: Int, night: Int): Pair<Int, Int> {
            PreferenceUtils.putInt(app, ThemeManager.PREF_READING_DAY_THEME_ID, day)
            PreferenceUtils.putInt(app, ThemeManager.PREF_READING_NIGHT_THEME_ID, night)
            val fresh = ThemeManager(app)
            return fresh.getDayTheme().getThemeId() to fresh.getNightTheme().getThemeId()
        }
        // An unknown id of -1 falls back. A swapped pair falls back, because each slot keeps only
        // its own kind. 10003 is dropped for a non-VIP user while 10007 is kept. 4242 falls back.
        // A VIP user keeps 10003 for day, but 10003 in the night slot still falls back to 10006.
        assertEquals(10002 to 10006, saved(-1, -1))
        assertEquals(10002 to 10006, saved(10006, 10002))
        assertEquals(10002 to 10007, saved(10003, 10007))
        assertEquals(10002 to 10006, saved(4242, 4242))
        signIn(vip = true)
        assertEquals(10003 to 10006, saved(10003, 10003))
    }

    @Test
    fun defaultThemesDropWhatTheUserMayNotKeep() {
        val premium = ThemeRegistry.getTheme(10003)
        val trial = ThemeRegistry.getTheme(10007)
        signIn(vip = true)
        // A VIP user saves the premium and trial themes, and applyDefaultThemes keeps both.
        manager.saveTheme(app, premium)
        manager.saveTheme(app, trial)
        manager.applyDefaultThemes()
        assertEquals(10003 to 10007, manager.getDayTheme().getThemeId() to manager.getNightTheme().getThemeId())

        // After signing out of VIP with night mode on, the reader theme is locked.
        // applyDefaultThemes resets both slots and rewrites the saved day id.
        signIn(vip = false)
        manager.saveDayNightMode(app, true)
        assertTrue(manager.isReaderThemeLocked())
        manager.applyDefaultThemes()
        assertEquals(10002 to 10006, manager.getDayTheme().getThemeId() to manager.getNightTheme().getThemeId())
        assertEquals(10002, PreferenceUtils.getInt(app, ThemeManager.PREF_READING_DAY_THEME_ID, 0))
    }

    @Test
    fun dayNightModeIsThrottled() {
        // The first call without a target turns night on. With the last switch at Long.MAX_VALUE,
        // a second call leaves night on. With it at 0, explicit targets apply, and false turns
        // night off.
        manager.applyDayNightMode()
        assertTrue(manager.isNightMode())
        lastToggleAt(Long.MAX_VALUE)
        manager.applyDayNightMode()
        assertTrue(manager.isNightMode())
        lastToggleAt(0)
        manager.applyDayNightMode(targetNight = true)
        assertTrue(manager.isNightMode())
        lastToggleAt(0)
        manager.applyDayNightMode(targetNight = false)
        assertFalse(manager.isNightMode())
    }

    @Test
    fun switchTimesDecode() {
        // Defaults are 7:00 and 22:00. A stored value is read as hour × 100 + minute, with each
        // part clamped: 2515 gives hour 25, clamped to 23, and minute 15; 199 gives hour 1 and
        // minute 99, clamped to 59.
        assertEquals(7 to 0, manager.getDayTime())
        assertEquals(22 to 0, manager.getNightTime())
        mapOf(730 to (7 to 30), 2515 to (23 to 15), 199 to (1 to 59)).forEach { (key, time) ->
            PreferenceUtils.putInt(app, ThemeManager.PREF_SWITCH_DAY_TIME, key)
            assertEquals(time, manager.getDayTime())
        }
        PreferenceUtils.putInt(app, ThemeManager.PREF_SWITCH_NIGHT_TIME, 2230)
        assertEquals(22 to 30, manager.getNightTime())
    }

    @Test
    fun brightnessAnimationSkips() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val window = activity.window
        window.attributes = window.attributes.apply { screenBrightness = 0.5f }
        var calls = 0
        // An old value of -1, an out-of-range 300 and an unchanged value each skip the animation.
        // The callback still fires each time, and the window keeps 0.5.
        listOf(-1f to 100f, 300f to 100f, 100f to 100f).forEach { (old, new) ->
            manager.animateBrightness(activity, old, new) { calls++ }
        }
        assertEquals(3, calls)
        assertEquals(0.5f, window.attributes.screenBrightness, 0f)
        // A target of -1 fires the callback and hands brightness back to the system with
        // BRIGHTNESS_OVERRIDE_NONE.
        manager.animateBrightness(activity, 100f, -1f) { calls++ }
        assertEquals(4, calls)
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, window.attributes.screenBrightness, 0f)
    }
}
