// Stand-in for the libmars theme settings interface (not served by any registry): the app's bar and text colours.
package com.lordarex.libmars.common.manager

interface ThemeSettingsProvider {
    fun getPopBarColor(): Int

    fun getBackgroundColor(): Int

    fun getThumbColor(): Int

    fun getPrimaryTextColor(): Int

    fun getSecondaryTextColor(): Int

    fun getThirdlyTextColor(): Int

    fun getPrimaryColor(): Int

    fun getStatusBarColor(isTransparent: Boolean): Int

    fun getNavigationBarColor(isTransparent: Boolean): Int
}
