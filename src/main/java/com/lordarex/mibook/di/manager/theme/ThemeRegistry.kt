/*
 * Holds a fixed list of four themes and maps a base colour resource to the resource a theme
 * supplies for it, caching each answer on that theme. resolveColorRes decides which theme answers:
 * the given one for reader colours, otherwise one chosen by day/night and the night-theme switch.
 */
package com.lordarex.mibook.di.manager.theme

import com.lordarex.libmars.common.CommonProvider

object ThemeRegistry {
    const val DAY_DEFAULT_ID = 10002
    const val NIGHT_DEFAULT_ID = 10006

    private val themes = listOf(
        Theme(DAY_DEFAULT_ID, night = false),
        Theme(10003, night = false, premium = true),
        Theme(NIGHT_DEFAULT_ID, night = true),
        Theme(10007, night = true, trial = true, vipOnly = true),
    )

    /**
     * Volatile, so a switch set on one thread is seen by threads resolving colours.
     */
    @Volatile
    private var applyReaderNightTheme = true

    /** The theme with this id; an unknown id gives the day default. */
    fun getTheme(id: Int): Theme = themes.firstOrNull { it.getThemeId() == id } ?: themes[0]

    /**
     * The index follows the list order, so 2 gives the night default; an index outside 0..3 gives
     * the day default.
     */
    fun getThemeByIndex(index: Int): Theme = themes.getOrElse(index) { themes[0] }

    /** Whether the app's own colours (not the reader's) take the reader's night theme at night. */
    fun setApplyReaderNightTheme(apply: Boolean) {
        applyReaderNightTheme = apply
    }

    /** The theme's own resource for the base colour [resId], or [resId] if the theme has none. */
    fun getThemeColorRes(theme: Theme, resId: Int): Int = synchronized(theme.colorResCache) {
        theme.colorResCache.getOrPut(resId) {
            val context = CommonProvider.getAppContext()
            val name = context.resources.getResourceEntryName(resId) + "_" + theme.getThemeId()
            // getIdentifier returns 0 when no such colour exists, and the base id is then used;
            // for example, base name text_primary in theme 10003 looks for text_primary_10003.
            // Either result is cached, so later lookups do no resource search.
            context.resources.getIdentifier(name, "color", context.packageName).takeIf { it != 0 } ?: resId
        }
    }

    /**
     * Reader colours (`reader_*`) come from [theme]. The app's colours are the day default's by
     * day; at night the reader's night theme's when that is applied to the app, else the night
     * default's.
     */
    fun resolveColorRes(isNight: Boolean, theme: Theme, resId: Int): Int {
        val isReaderColor =
            CommonProvider.getAppContext().resources.getResourceEntryName(resId).startsWith("reader_")
        // For an app colour at night with theme 10007, this gives 10007 when the switch is on and
        // 10006 when it is off; by day it is always 10002.
        val source = when {
            isReaderColor -> theme
            !isNight -> getTheme(DAY_DEFAULT_ID)
            applyReaderNightTheme && theme.isNight() -> theme
            else -> getTheme(NIGHT_DEFAULT_ID)
        }
        return getThemeColorRes(source, resId)
    }
}
