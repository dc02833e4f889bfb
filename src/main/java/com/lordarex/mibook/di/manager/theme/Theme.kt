/*
 * Describes one reader theme by its id and its day/night, premium, trial and VIP-only flags. It
 * also owns the cache that ThemeRegistry fills when it maps base colours to this theme's colour
 * resources. Registry lookups and release both lock on that map, so a clear cannot interleave with
 * a lookup. VIP status is read on every isUnlocked call, so unlocking follows sign-in changes at
 * once.
 */
package com.lordarex.mibook.di.manager.theme

import com.lordarex.mibook.di.AppProvider

/**
 * A reader theme. Its colours are the colour resources named after the base colour with the theme
 * id appended (e.g. `reader_theme_color_background_10006`); a colour without one is the base colour.
 */
class Theme(
    private val themeId: Int,
    private val night: Boolean,
    private val premium: Boolean = false,
    private val trial: Boolean = false,
    private val vipOnly: Boolean = false,
) {
    /** Base colour resource -> this theme's colour resource, filled as colours are asked for. */
    internal val colorResCache = HashMap<Int, Int>()

    fun getThemeId(): Int = themeId

    fun isNight(): Boolean = night

    fun isPremium(): Boolean = premium

    fun isTrial(): Boolean = trial

    fun isVipOnly(): Boolean = vipOnly

    /** Premium themes are unlocked by VIP membership; the others are always open. */
    fun isUnlocked(): Boolean = !premium || AppProvider.getUserManager().isVipUser()

    /** Drops the colour lookups made for this theme; they are made again when it is next used. */
    fun release() {
        synchronized(colorResCache) { colorResCache.clear() }
    }
}
