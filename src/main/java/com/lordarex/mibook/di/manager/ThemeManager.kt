package com.lordarex.mibook.di.manager

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Typeface
import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inspector.WindowInspector
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.lordarex.libmars.common.manager.ThemeSettingsProvider
import com.lordarex.libmars.extensions.ColorExtensions
import com.lordarex.libmars.utils.ActivityUtils
import com.lordarex.libsupport.PreferenceUtils
import com.lordarex.mibook.R
import com.lordarex.mibook.application.ReadingInstance
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.di.manager.theme.Theme
import com.lordarex.mibook.di.manager.theme.ThemeRegistry
import com.lordarex.mibook.mvvm.ui.viewmodel.BlbookAppViewModel
import com.lordarex.theme.utils.ThemeUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ThemeManager @Inject constructor(
    @ApplicationContext private val context: Context,
) : ThemeSettingsProvider,
    ThemeUtils.ThemeCallbacks,
    ThemeUtils.ThemeColorProvider {

    companion object {
        const val PREF_READING_DAY_THEME_ID = "pref_reading_day_theme_id"
        const val PREF_READING_NIGHT_THEME_ID = "pref_reading_night_theme_id"
        const val PREF_DAY_NIGHT_MODE = "pref_day_night_mode"
        const val PREF_FOLLOW_SYSTEM_DAY_NIGHT_MODE = "pref_follow_system_day_night_mode"
        const val PREF_DAY_NIGHT_SCHEDULED = "pref_day_night_scheduled"
        const val PREF_SWITCH_DAY_TIME = "pref_switch_day_time"
        const val PREF_SWITCH_NIGHT_TIME = "pref_switch_night_time"
        const val PREF_APP_APPLY_READER_NIGHT_THEME = "pref_app_apply_reader_night_theme"
        const val PREF_GLOBAL_USE_CUSTOM_TYPEFACE = "pref_global_use_custom_typeface"
        const val PREF_NIGHT_MODE_EYE_PROTECTION = "pref_night_mode_eye_protection"
        const val THROTTLE_INTERVAL_MS = 300L

        private fun refreshThemeForUser(
            manager: ThemeManager,
            currentTheme: Theme,
            defaultTheme: Theme
        ) {
            val isVip = AppProvider.getUserManager().isVipUser()
            // Falls back to the default when a premium theme is locked or the user is not VIP, or
            // when a trial theme is used by a non-VIP user.
            if ((currentTheme.isPremium() && (!currentTheme.isUnlocked() || !isVip))
                || (currentTheme.isTrial() && !isVip)
            ) {
                // saveTheme picks the day or night slot from defaultTheme's night flag, so each
                // default must match the slot it replaces.
                manager.saveTheme(
                    manager.context,
                    defaultTheme
                )
            }
        }

        private fun updateBrightnessAnimation(
            params: WindowManager.LayoutParams,
            window: Window,
            animator: ValueAnimator
        ) {
            params.screenBrightness = animator.animatedValue as Float
            // Changing a field of the LayoutParams alone does nothing; the window only picks up
            // the value when the attributes are assigned back.
            window.attributes = params
        }

        private fun createScheduleHelper(manager: ThemeManager): DayNightScheduleHelper =
            DayNightScheduleHelper(manager.context)
    }

    @Volatile
    private var dayNightModeCache: Boolean? = null

    @Volatile
    private var followSystemCache: Boolean? = null

    @Volatile
    private var scheduledCache: Boolean? = null

    @Volatile
    private var dayTimeCache: Pair<Int, Int>? = null

    @Volatile
    private var nightTimeCache: Pair<Int, Int>? = null

    @Volatile
    private var readerNightThemeCache: Boolean? = null

    private var customTypefaceCache: Boolean? = null

    private var eyeProtectionCache: Int? = null

    /**
     * The helper is only created on first use of the schedule.
     */
    @get:JvmName("lazyScheduleHelper")
    private val scheduleHelper: DayNightScheduleHelper by lazy {
        createScheduleHelper(this)
    }

    @Volatile
    private var dayTheme: Theme? = null

    @Volatile
    private var nightTheme: Theme? = null

    // Throttles rapid day/night switching
    private val lastToggleTime = AtomicLong(0L)
    private val toggleBusy = AtomicBoolean(false)

    init {
        // Registering in init makes this singleton the color and callback source for ThemeUtils as
        // soon as it is first injected.
        ThemeUtils.setThemeCallbacks(this)
        ThemeUtils.setThemeColorProvider(this)
    }

    @ColorRes
    override fun getPrimaryColorRes(): Int = R.color.theme_color_primary

    @ColorInt
    override fun getThemeColor(
        context: Context,
        @ColorRes resId: Int
    ): Int = resolveThemeColor(context, getCurrentTheme(), resId)

    @ColorInt
    override fun getColorForTheme(
        context: Context,
        @ColorRes resId: Int,
        themeIndex: Int
    ): Int = ContextCompat.getColor(
        context,
        ThemeRegistry.getThemeColorRes(ThemeRegistry.getThemeByIndex(themeIndex), resId)
    )

    @ColorInt
    override fun adaptColor(context: Context, @ColorInt color: Int): Int = color

    override fun isNightMode(): Boolean {
        // Read once from preferences. Later changes must go through saveDayNightMode to keep the
        // cache in step.
        dayNightModeCache?.let { return it }
        val value = PreferenceUtils.getBoolean(context, PREF_DAY_NIGHT_MODE, false)
        dayNightModeCache = value
        return value
    }

    override fun getTypeface(): Typeface? =
        AppProvider.getReaderTypefaceManager().getCurrentTypeface()

    fun isFollowSystemDayNight(): Boolean {
        followSystemCache?.let { return it }
        val value = PreferenceUtils.getBoolean(context, PREF_FOLLOW_SYSTEM_DAY_NIGHT_MODE, false)
        followSystemCache = value
        return value
    }

    fun isReaderThemeLocked(): Boolean =
        getCurrentTheme().isVipOnly() && !AppProvider.getUserManager().isVipUser()

    @ColorInt
    override fun getPopBarColor(): Int =
        ThemeUtils.getColor(context, com.lordarex.theme.R.color.theme_color_pop_bar)

    @ColorRes
    override fun getPlaceholderColorRes(): Int =
        resolveColorRes(com.lordarex.theme.R.color.theme_color_placeholder_background)

    @ColorInt
    override fun getBackgroundColor(): Int =
        ThemeUtils.getColor(context, com.lordarex.theme.R.color.theme_color_background)

    @ColorInt
    override fun getThumbColor(): Int =
        ThemeUtils.getColor(context, com.lordarex.theme.R.color.theme_color_thumb_bg)

    @ColorInt
    override fun getPrimaryTextColor(): Int =
        ThemeUtils.getColor(context, com.lordarex.theme.R.color.theme_color_text_primary)

    @ColorInt
    override fun getSecondaryTextColor(): Int =
        ThemeUtils.getColor(context, com.lordarex.theme.R.color.theme_color_text_secondary)

    @ColorInt
    override fun getThirdlyTextColor(): Int =
        ThemeUtils.getColor(context, com.lordarex.theme.R.color.theme_color_text_thirdly)

    @ColorInt
    override fun getPrimaryColor(): Int = ThemeUtils.getColor(context, R.color.theme_color_primary)

    @ColorInt
    override fun getStatusBarColor(isTransparent: Boolean): Int {
        val colorRes =
            if (isTransparent)
                // Transparent bars take the background color; opaque bars take the pop-bar color.
                resolveColorRes(com.lordarex.theme.R.color.theme_color_background)
            else
                resolveColorRes(com.lordarex.theme.R.color.theme_color_pop_bar)
        return ColorExtensions.resolveColor(
            context,
            colorRes
        )
    }

    @ColorInt
    override fun getNavigationBarColor(isTransparent: Boolean): Int {
        if (isTransparent) {
            return resolveThemeColor(context, getCurrentTheme(), R.color.reader_theme_color_navigation_bar)
        }
        return resolveThemeColor(context, getCurrentTheme(), R.color.reader_theme_color_pop_bar)
    }


    /**
     * Apply day-night mode with throttling to prevent rapid toggling.
     *
     * @param targetNight If specified, the mode is only switched when the current mode differs from it (null = always switch)
     */
    fun applyDayNightMode(targetNight: Boolean? = null) {
        val now = System.currentTimeMillis()

        // Fast path: check if already busy or too soon since last toggle
        if (toggleBusy.get() || now - lastToggleTime.get() < THROTTLE_INTERVAL_MS) {
            return
        }

        // Set the last toggle time
        lastToggleTime.set(System.currentTimeMillis())

        val currentlyNight = isNightMode()
        if (targetNight != null && currentlyNight == targetNight) {
            return
        }

        // Apply the day/night transition
        val currentTheme = getCurrentTheme()
        // The outgoing theme is released before the mode and theme are switched.
        currentTheme.release()
        // The new mode is always the opposite of the saved one; targetNight only decides whether to
        // switch.
        val newIsNight = !currentlyNight
        saveDayNightMode(context, newIsNight)
        applyThemeForMode(context, newIsNight)
        AppProvider.getAppViewModel()?.notifyDayNightChanged()
    }

    fun applyDefaultThemes() {
        refreshThemeForUser(
            manager = this,
            currentTheme = getDayTheme(),
            defaultTheme = ThemeRegistry.getTheme(ThemeRegistry.DAY_DEFAULT_ID)
        )
        refreshThemeForUser(
            manager = this,
            currentTheme = getNightTheme(),
            defaultTheme = ThemeRegistry.getTheme(ThemeRegistry.NIGHT_DEFAULT_ID)
        )
    }

    /**
     * Get the day theme with lazy caching from preferences.
     */
    fun getDayTheme(): Theme {
        dayTheme?.let { return it }

        // Load from preferences if not cached
        val savedThemeId = PreferenceUtils.getInt(context, PREF_READING_DAY_THEME_ID, ThemeRegistry.DAY_DEFAULT_ID)
        // -1 is treated like a missing value and maps to the default day theme.
        val themeId = if (savedThemeId == -1) ThemeRegistry.DAY_DEFAULT_ID else savedThemeId
        val theme = ThemeRegistry.getTheme(themeId).let {
            // A premium theme that is not unlocked falls back to the default before the night
            // check runs.
            if (it.isPremium() && !it.isUnlocked()) return@let ThemeRegistry.getTheme(ThemeRegistry.DAY_DEFAULT_ID)
            it
        }.let {
            // A night theme can't be the day theme
            if (it.isNight()) ThemeRegistry.getTheme(ThemeRegistry.DAY_DEFAULT_ID) else it
        }
        dayTheme = theme
        return theme
    }

    /**
     * Get the night theme with lazy caching from preferences.
     */
    fun getNightTheme(): Theme {
        nightTheme?.let { return it }

        // Load from preferences if not cached
        val savedThemeId = PreferenceUtils.getInt(
            context,
            PREF_READING_NIGHT_THEME_ID,
            ThemeRegistry.NIGHT_DEFAULT_ID
        )
        val themeId =
            if (savedThemeId == -1) ThemeRegistry.NIGHT_DEFAULT_ID
            else savedThemeId
        val theme = ThemeRegistry.getTheme(themeId).let {
            if (it.isPremium() && !it.isUnlocked()) return@let ThemeRegistry.getTheme(ThemeRegistry.NIGHT_DEFAULT_ID)
            it
        }.let {
            // A day theme can't be the night theme
            if (!it.isNight()) ThemeRegistry.getTheme(ThemeRegistry.NIGHT_DEFAULT_ID) else it
        }
        nightTheme = theme
        return theme
    }

    /**
     * Get the current theme based on day/night mode.
     */
    fun getCurrentTheme(): Theme =
        if (isNightMode()) getNightTheme() else getDayTheme()

    fun getScheduleHelper(): DayNightScheduleHelper = scheduleHelper

    /**
     * Get the eye protection level for night mode.
     */
    fun getEyeProtectionLevel(): Int {
        eyeProtectionCache?.let { return it }
        val value = PreferenceUtils.getInt(context, PREF_NIGHT_MODE_EYE_PROTECTION, 0)
        eyeProtectionCache = value
        return value
    }

    /**
     * Get background color for a given theme.
     */
    @ColorInt
    fun getBackgroundColorFor(theme: Theme? = null): Int =
        resolveThemeColor(context, theme ?: getCurrentTheme(), R.color.reader_theme_color_background)

    /**
     * Get pop bar color for a given theme.
     */
    @ColorInt
    fun getPopBarColorFor(theme: Theme? = null): Int =
        resolveThemeColor(context, theme ?: getCurrentTheme(), R.color.reader_theme_color_pop_bar)

    /**
     * Get item primary color for a given theme.
     */
    @ColorInt
    fun getItemPrimaryColorFor(theme: Theme? = null): Int =
        resolveThemeColor(
            context,
            theme ?: getCurrentTheme(),
            R.color.reader_theme_color_item_primary
        )

    /**
     * Get text primary color for a given theme.
     */
    @ColorInt
    fun getTextPrimaryColorFor(theme: Theme? = null): Int =
        resolveThemeColor(
            context,
            theme ?: getCurrentTheme(),
            R.color.reader_theme_color_text_primary
        )

    /**
     * Get text secondary color for a given theme.
     */
    @ColorInt
    fun getTextSecondaryColorFor(theme: Theme? = null): Int =
        resolveThemeColor(
            context,
            theme ?: getCurrentTheme(),
            R.color.reader_theme_color_text_secondary
        )

    /**
     * Get text thirdly color for a given theme.
     */
    @ColorInt
    fun getTextThirdlyColorFor(theme: Theme? = null): Int =
        resolveThemeColor(
            context,
            theme ?: getCurrentTheme(),
            R.color.reader_theme_color_text_thirdly
        )

    /**
     * Get text thirdly alpha20 color for a given theme.
     */
    @ColorInt
    fun getTextThirdlyAlpha20ColorFor(theme: Theme? = null): Int =
        resolveThemeColor(
            context,
            theme ?: getCurrentTheme(),
            R.color.reader_theme_color_text_thirdly_alpha20
        )

    /**
     * Get highlight background color for a given theme.
     */
    @ColorInt
    fun getHighlightBgColorFor(theme: Theme? = null): Int =
        resolveThemeColor(context, theme ?: getCurrentTheme(), R.color.reader_theme_color_highlight_bg)

    /**
     * Get thumb background color for a given theme.
     */
    @ColorInt
    fun getThumbBgColorFor(theme: Theme? = null): Int =
        resolveThemeColor(context, theme ?: getCurrentTheme(), R.color.reader_theme_color_thumb_bg)

    /**
     * Get the day switch time (hour, minute pair).
     * Key format: hour*100 + minute
     */
    fun getDayTime(): Pair<Int, Int> {
        dayTimeCache?.let { return it }

        val key = PreferenceUtils.getInt(context, PREF_SWITCH_DAY_TIME, -1)
        // -1 means never set and gives 07:00. Only setDayTime fills the cache, so until then the
        // preference is read on every call.
        return if (key == -1) Pair(7, 0)
        else {
            // Decodes hour*100+minute. For example, 730 gives 7:30. Out-of-range parts are
            // clamped: 2515 gives 23:15 and 199 gives 1:59.
            val hour = (key / 100).coerceIn(0, 23)
            val minute = (key % 100).coerceIn(0, 59)
            Pair(hour, minute)
        }
    }

    /**
     * Get the night switch time (hour, minute pair).
     * Key format: hour*100 + minute
     */
    fun getNightTime(): Pair<Int, Int> {
        nightTimeCache?.let { return it }

        val key = PreferenceUtils.getInt(context, PREF_SWITCH_NIGHT_TIME, -1)
        // -1 means never set and gives 22:00. Only setNightTime fills the cache, so until then the
        // preference is read on every call.
        return if (key == -1) Pair(22, 0)
        else {
            // Same decoding as the day time. For example, 2230 gives 22:30.
            val hour = (key / 100).coerceIn(0, 23)
            val minute = (key % 100).coerceIn(0, 59)
            Pair(hour, minute)
        }
    }

    /**
     * Get all global window views with proper filtering.
     *
     * For API 29+, uses WindowInspector directly.
     * For older APIs, uses reflection; on failure an empty list is used.
     *
     * @return List of views that should be refreshed, or null if unavailable
     */
    @SuppressLint("PrivateApi", "RestrictedApi")
    fun getGlobalWindowViews(): List<View>? {
        val allViews: List<View>? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // From API 29, the public WindowInspector API returns every root view of the
                // process.
                WindowInspector.getGlobalWindowViews()
            } else {
                try {
                    // Reflection approach for older APIs
                    val wmgClass = Class.forName("android.view.WindowManagerGlobal")
                    val instance = wmgClass.getMethod("getInstance").invoke(null)
                    val mViewsField = wmgClass.getDeclaredField("mViews").apply {
                        isAccessible = true
                    }
                    @Suppress("UNCHECKED_CAST")
                    mViewsField.get(instance) as? List<View>
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any reflection failure yields an empty list, so the caller refreshes no
                    // extra windows instead of failing.
                    emptyList()
                }
            }

        // Leave out activity windows whose content view is AppCompat's ContentFrameLayout
        return allViews?.filter { view ->
            val contentFrame =
                view.findViewById<View>(android.R.id.content) ?: return@filter true
            contentFrame.javaClass.name != "androidx.appcompat.widget.ContentFrameLayout" ||
                    contentFrame.context !is Activity
        }
    }

    /**
     * Check if reader night theme is applied.
     * Cached for performance.
     */
    fun isReaderNightThemeApplied(): Boolean {
        readerNightThemeCache?.let { return it }
        val value =
            PreferenceUtils.getBoolean(context, PREF_APP_APPLY_READER_NIGHT_THEME, true)
        readerNightThemeCache = value
        return value
    }

    /**
     * Refresh the theme of the activity and of all global window views.
     */
    fun refreshTheme(
        activity: Activity?,
        isAnimation: Boolean = false,
        listener: ThemeUtils.ThemeChangeListener? = null
    ) {
        if (isAnimation) {
            // Animation preparation must run before refreshActivity changes the views.
            ActivityUtils.prepareThemeRefresh(activity)
        }
        ThemeUtils.refreshActivity(activity, listener)
        // Windows outside the activity, such as popups, are refreshed one by one.
        getGlobalWindowViews()?.forEach { refreshView(it) }
    }

    fun refreshView(view: View?) {
        ThemeUtils.refreshView(view)
    }

    /**
     * Apply a new reader theme.
     *
     * Handles brightness animation.
     *
     * @param newTheme The theme to apply
     * @param activity The activity for brightness animation (optional)
     * @param callback Callback after theme is applied
     */
    fun applyReaderTheme(
        newTheme: Theme?,
        activity: Activity? = null,
        callback: (() -> Unit)? = null,
    ) {
        if (newTheme == null) return

        val oldTheme = getCurrentTheme()
        // Re-applying the same theme is a no-op, except for a trial theme, which always goes
        // through.
        if (oldTheme == newTheme && !oldTheme.isTrial()) return

        oldTheme.release()

        // Switch day-night mode to match the new theme
        val nightMode = newTheme.isNight()
        // The day/night mode follows the new theme's own night flag, so picking a night theme also
        // switches the app to night mode.
        saveDayNightMode(context, nightMode)
        saveTheme(context, newTheme)
        AppProvider.getAppViewModel()?.notifyDayNightChanged()

        // Calculate brightness targets
        val brightnessOld = ReadingInstance.getInstance().getScreenBrightness(oldTheme.isNight())
        // With system brightness on, the target is -1f, so animateBrightness restores the system
        // value instead of animating.
        val brightnessNew = if (ReadingInstance.getInstance().isSystemBrightness()) {
            -1f
        } else {
            ReadingInstance.getInstance().getScreenBrightness(newTheme.isNight())
        }

        // Animate brightness if activity is available
        if (activity != null) {
            animateBrightness(
                activity = activity,
                oldBrightness = brightnessOld,
                newBrightness = brightnessNew,
                callback = callback
            )
        } else {
            callback?.invoke()
        }
    }

    @ColorInt
    fun resolveThemeColor(
        context: Context,
        theme: Theme,
        @ColorRes resId: Int
    ): Int {
        // The color is resolved with the global night flag, even when the theme passed in belongs
        // to the other mode.
        val resolvedResId = ThemeRegistry.resolveColorRes(
            isNightMode(),
            theme,
            resId
        )
        return ContextCompat.getColor(context, resolvedResId)
    }

    @ColorRes
    override fun resolveColorRes(@ColorRes resId: Int): Int = ThemeRegistry.resolveColorRes(
        isNightMode(),
        getCurrentTheme(),
        resId
    )

    /**
     * Enable/disable applying the reader night theme to the app.
     */
    fun setReaderNightTheme(applyNightTheme: Boolean) {
        readerNightThemeCache = applyNightTheme
        PreferenceUtils.putBoolean(
            context,
            PREF_APP_APPLY_READER_NIGHT_THEME,
            applyNightTheme
        )
        // ThemeRegistry keeps its own copy of this flag, so it is updated together with the cache
        // and the preference.
        ThemeRegistry.setApplyReaderNightTheme(applyNightTheme)
        AppProvider.getAppViewModel()?.notifyThemeChanged(false)
    }

    fun animateBrightness(
        activity: Activity,
        oldBrightness: Float,
        newBrightness: Float,
        callback: (() -> Unit)? = null
    ) {
        // A stored brightness outside 0..255, or no change, skips the animation, but the callback
        // still runs.
        if (oldBrightness < 0 || oldBrightness > 255 || oldBrightness == newBrightness) {
            callback?.invoke()
            return
        }
        val window = activity.window
        val attributes = window.attributes
        // The callback runs before the brightness change starts, not after the animation ends.
        callback?.invoke()
        // -1f hands brightness back to the system setting, so it is applied at once without
        // animating.
        if (newBrightness == -1f) {
            attributes.screenBrightness = newBrightness
            window.attributes = attributes
        } else {
            ValueAnimator.ofFloat(oldBrightness, newBrightness)
                .apply {
                    duration = 350
                    // Each frame writes the interpolated value back to the window over 350 ms.
                    addUpdateListener { animator ->
                        updateBrightnessAnimation(attributes, window, animator)
                    }
                    start()
                }
        }
    }

    /**
     * Sync day/night mode with system UI mode.
     *
     * Prevents mode mismatches when user switches dark mode in system settings.
     *
     * - Early return if mode already matches
     * - Optional UI refresh flag
     */
    fun syncWithSystemUiMode(
        configuration: Configuration? = null,
        refreshUi: Boolean = false
    ) {
        val config = configuration ?: context.resources.configuration
        // Only the night bits of uiMode count; UI_MODE_NIGHT_UNDEFINED is treated as day.
        val isSystemNightMode =
            (config.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
        val savedMode = isNightMode()

        // Mode already matches system, skip
        if (savedMode == isSystemNightMode) return

        // Mode mismatched, sync to system
        saveDayNightMode(context, isSystemNightMode)
        // The preference is written before the theme switch, because applyThemeForMode picks the
        // theme from the current mode.
        applyThemeForMode(context, isSystemNightMode)

        if (refreshUi) {
            AppProvider.getAppViewModel()?.notifyDayNightChanged()
        }
    }

    /**
     * Synchronized helper to save theme to cache and preferences.
     */
    @Synchronized
    fun saveTheme(context: Context, theme: Theme) {
        // The slot is chosen by the theme's own night flag, not by the current mode. The cache and
        // preference are updated together under the lock.
        if (theme.isNight()) {
            nightTheme = theme
            PreferenceUtils.putInt(
                context,
                PREF_READING_NIGHT_THEME_ID,
                theme.getThemeId()
            )
        } else {
            dayTheme = theme
            PreferenceUtils.putInt(
                context,
                PREF_READING_DAY_THEME_ID,
                theme.getThemeId()
            )
        }
    }

    /**
     * Synchronized helper to save day/night mode to cache and preferences.
     */
    @Synchronized
    fun saveDayNightMode(context: Context, isNightMode: Boolean) {
        // A null cache counts as different, so the first save after start always writes the
        // preference.
        if (dayNightModeCache != isNightMode) {
            dayNightModeCache = isNightMode
            PreferenceUtils.putBoolean(context, PREF_DAY_NIGHT_MODE, isNightMode)
        }
    }

    /**
     * Check if auto schedule is enabled.
     */
    fun isDayNightScheduled(): Boolean {
        // If following system, schedule should be disabled
        if (isFollowSystemDayNight()) return false
        
        scheduledCache?.let { return it }

        val value = PreferenceUtils.getBoolean(context, PREF_DAY_NIGHT_SCHEDULED, false)
        scheduledCache = value
        return value
    }

    /**
     * Check if custom typeface is enabled.
     * Cached for performance.
     */
    override fun isCustomTypefaceEnabled(): Boolean {
        customTypefaceCache?.let { return it }
        val value = PreferenceUtils.getBoolean(context, PREF_GLOBAL_USE_CUSTOM_TYPEFACE, true)
        customTypefaceCache = value
        return value
    }

    /**
     * Apply the saved theme for the given mode (day or night)
     * if the current theme doesn't match that mode.
     */
    fun applyThemeForMode(context: Context, isNightMode: Boolean) {
        val currentTheme = getCurrentTheme()
        // Returns early when the current theme's night flag already matches the requested mode.
        if (currentTheme.isNight() == isNightMode) return
        
        val themeId = if (isNightMode) {
            PreferenceUtils.getInt(
                context,
                PREF_READING_NIGHT_THEME_ID,
                ThemeRegistry.NIGHT_DEFAULT_ID
            )
        } else {
            PreferenceUtils.getInt(
                context,
                PREF_READING_DAY_THEME_ID,
                ThemeRegistry.DAY_DEFAULT_ID
            )
        }
        
        // This reads the raw preference, without the premium and night checks that getDayTheme and
        // getNightTheme apply.
        val targetTheme = ThemeRegistry.getTheme(themeId)
        saveTheme(context, targetTheme)
    }

    /**
     * Set day time and apply it to preferences.
     * Key format: hour*100 + minute
     */
    fun setDayTime(dayHour: Int, dayMinute: Int) {
        // Update cache and preferences
        dayTimeCache = Pair(dayHour, dayMinute)
        // For example, 22:30 is stored as 2230. Inputs are not range-checked; the getters clamp on
        // read.
        val key = dayHour * 100 + dayMinute
        PreferenceUtils.putInt(context, PREF_SWITCH_DAY_TIME, key)
    }

    /**
     * Set night time and apply it to preferences.
     * Key format: hour*100 + minute
     */
    fun setNightTime(nightHour: Int, nightMinute: Int) {
        // Update cache and preferences
        nightTimeCache = Pair(nightHour, nightMinute)
        val key = nightHour * 100 + nightMinute
        PreferenceUtils.putInt(context, PREF_SWITCH_NIGHT_TIME, key)
    }

    /**
     * Switch to the given mode if it matches the schedule helper's current state.
     */
    fun checkScheduleAndToggle(isNightMode: Boolean) {
        val scheduledNightMode = getScheduleHelper().isNightTime()

        // Switches only when the schedule agrees with the requested mode. applyDayNightMode then
        // does nothing if the app is already in that mode.
        if (scheduledNightMode == isNightMode) {
            applyDayNightMode(isNightMode)
        }
    }

    /**
     * Enable/disable auto schedule mode.
     */
    fun setDayNightScheduled(scheduled: Boolean) {
        // The early return applies only once the cache is filled. With a null cache, the
        // preference is always written and the scheduler started or stopped.
        if (scheduledCache == scheduled) return

        scheduledCache = scheduled
        PreferenceUtils.putBoolean(context, PREF_DAY_NIGHT_SCHEDULED, scheduled)

        if (scheduled) {
            startScheduler()
        } else {
            stopScheduler()
        }
    }

    /**
     * Enable/disable custom typeface.
     */
    fun setCustomTypefaceEnabled(enabled: Boolean) {
        customTypefaceCache = enabled
        PreferenceUtils.putBoolean(context, PREF_GLOBAL_USE_CUSTOM_TYPEFACE, enabled)

        // Refresh app to apply typeface change
        AppProvider.getAppViewModel()?.notifyThemeChanged(false)
    }

    /**
     * Set the eye protection level for night mode.
     */
    fun setEyeProtectionLevel(level: Int) {
        // Update cache and preferences
        val cacheChanged = eyeProtectionCache != null && eyeProtectionCache != level
        eyeProtectionCache = level
        PreferenceUtils.putInt(context, PREF_NIGHT_MODE_EYE_PROTECTION, level)

        // If the level changed and it's currently night mode, refresh app to apply eye protection
        if (cacheChanged && isNightMode()) {
            AppProvider.getAppViewModel()?.notifyThemeChanged(false)
        }
    }

    /**
     * Enable/disable follow system day-night mode.
     */
    fun setFollowSystemDayNight(activity: Activity?, enabled: Boolean) {
        // Update cache and preferences
        followSystemCache = enabled
        PreferenceUtils.putBoolean(context, PREF_FOLLOW_SYSTEM_DAY_NIGHT_MODE, enabled)
        
        if (enabled) {
            // When enabling, sync with current system mode and disable manual schedule
            val configuration = activity?.resources?.configuration
            syncWithSystemUiMode(configuration, refreshUi = true)
            // Following the system and a manual schedule exclude each other. Disabling
            // follow-system does not turn the schedule back on.
            setDayNightScheduled(false)
        }
    }

    /**
     * Start the day-night scheduler.
     *
     * Delegates to [DayNightScheduleHelper].
     */
    fun startScheduler() {
        getScheduleHelper().start()
    }

    /**
     * Stop the day-night scheduler.
     *
     * Delegates to [DayNightScheduleHelper].
     */
    fun stopScheduler() {
        getScheduleHelper().stop()
    }

    /**
     * Manually toggle day/night mode.
     *
     * @param activity The activity for brightness animation (optional)
     * @param callback Callback after theme is applied
     */
    fun toggleDayNightMode(
        activity: Activity?,
        callback: (() -> Unit)? = null,
    ) {
        val now = System.currentTimeMillis()

        // Fast path: check if already busy or too soon since last toggle
        if (toggleBusy.get() || now - lastToggleTime.get() < THROTTLE_INTERVAL_MS) {
            return
        }

        // Set the last toggle time
        lastToggleTime.set(System.currentTimeMillis())

        val currentMode = isNightMode()
        val currentTheme = getCurrentTheme()

        // The theme is released before the mode flips, matching applyDayNightMode.
        currentTheme.release()

        // Toggle mode
        saveDayNightMode(context, !currentMode)
        applyThemeForMode(context, !currentMode)
        AppProvider.getAppViewModel()?.notifyDayNightChanged()

        // Calculate brightness targets (same as applyReaderTheme)
        val brightnessOld = ReadingInstance.getInstance().getScreenBrightness(currentMode)
        val brightnessNew = if (ReadingInstance.getInstance().isSystemBrightness()) {
            -1f
        } else {
            ReadingInstance.getInstance().getScreenBrightness(!currentMode)
        }

        // Animate brightness if activity is available
        if (activity != null) {
            animateBrightness(
                activity = activity,
                oldBrightness = brightnessOld,
                newBrightness = brightnessNew,
                callback = callback
            )
        } else {
            callback?.invoke()
        }
    }
}
