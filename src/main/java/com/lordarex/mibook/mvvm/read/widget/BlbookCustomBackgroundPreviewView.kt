package com.lordarex.mibook.mvvm.read.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * An AppCompatImageView with no behaviour of its own, usable by its type in layouts.
 */
class BlbookCustomBackgroundPreviewView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
