// Stand-in for the theme library's widgets (not served by any registry): views that take the current theme's colours.
package com.lordarex.theme.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import com.lordarex.theme.utils.ThemeUtils

class ThemeTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {
    init { ThemeUtils.bindThemeColors(this, attrs) }
}

class ThemeLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    init { ThemeUtils.bindThemeColors(this, attrs) }
}

class ThemeRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {
    init { ThemeUtils.bindThemeColors(this, attrs) }
}

class ThemeImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    init { ThemeUtils.bindThemeColors(this, attrs) }
}

class ThemeView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    init { ThemeUtils.bindThemeColors(this, attrs) }
}

class ThemeProgressBar(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {
    init { ThemeUtils.bindThemeColors(this, attrs) }
}

class ThemeSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {
    init { ThemeUtils.bindThemeColors(this, attrs) }
}
