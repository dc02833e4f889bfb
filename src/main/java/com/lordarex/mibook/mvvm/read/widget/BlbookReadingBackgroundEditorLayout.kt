package com.lordarex.mibook.mvvm.read.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A LinearLayout with no added behaviour, giving layouts their own type here.
 */
class BlbookReadingBackgroundEditorLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
