// Stand-in for the theme library's ThemeUtils (not served by any registry): theme colour lookup and re-colouring of theme widgets.
package com.lordarex.theme.utils

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.lordarex.theme.R

object ThemeUtils {
    interface ThemeCallbacks {
        fun getPrimaryColorRes(): Int

        fun getThemeColor(context: Context, resId: Int): Int

        fun getColorForTheme(context: Context, resId: Int, themeIndex: Int): Int

        fun adaptColor(context: Context, color: Int): Int

        fun isNightMode(): Boolean

        fun getTypeface(): Typeface?

        fun isCustomTypefaceEnabled(): Boolean
    }

    interface ThemeColorProvider {
        fun resolveColorRes(resId: Int): Int

        fun getPlaceholderColorRes(): Int
    }

    fun interface ThemeChangeListener {
        fun onThemeChanged()
    }

    private const val ANDROID_NS = "http://schemas.android.com/apk/res/android"

    private var callbacks: ThemeCallbacks? = null
    private var colorProvider: ThemeColorProvider? = null

    fun setThemeCallbacks(callbacks: ThemeCallbacks?) {
        this.callbacks = callbacks
    }

    fun setThemeColorProvider(provider: ThemeColorProvider?) {
        colorProvider = provider
    }

    /** The colour of [resId] in the current theme. */
    fun getColor(context: Context, resId: Int): Int {
        val color = ContextCompat.getColor(context, colorProvider?.resolveColorRes(resId) ?: resId)
        return callbacks?.adaptColor(context, color) ?: color
    }

    /**
     * Called by each theme widget as it is inflated: keeps the colour resources of its
     * `android:background` and `android:textColor` and colours it for the current theme.
     */
    fun bindThemeColors(view: View, attrs: AttributeSet?) {
        val colors = listOf("background", "textColor").map { name ->
            val resId = attrs?.getAttributeResourceValue(ANDROID_NS, name, 0) ?: 0
            if (resId != 0 && view.resources.getResourceTypeName(resId) == "color") resId else 0
        }
        view.setTag(R.id.theme_color_res, colors.toIntArray())
        applyThemeColors(view)
    }

    /** Re-colours the activity's views for the current theme, then tells [listener]. */
    fun refreshActivity(activity: Activity?, listener: ThemeChangeListener?) {
        activity?.window?.decorView?.let { refreshView(it) }
        listener?.onThemeChanged()
    }

    /** Re-colours [view] and every view below it for the current theme. */
    fun refreshView(view: View?) {
        if (view == null) return
        applyThemeColors(view)
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) refreshView(view.getChildAt(i))
        }
    }

    private fun applyThemeColors(view: View) {
        val (background, textColor) = view.getTag(R.id.theme_color_res) as? IntArray ?: return
        if (background != 0) view.setBackgroundColor(getColor(view.context, background))
        if (view is TextView) {
            if (textColor != 0) view.setTextColor(getColor(view.context, textColor))
            callbacks?.takeIf { it.isCustomTypefaceEnabled() }?.getTypeface()?.let { view.typeface = it }
        }
    }
}
