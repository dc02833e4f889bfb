package com.lordarex.mibook.mvvm.read.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A FrameLayout with no added behaviour, giving layouts their own type here.
 */
class BlbookReaderCircularContainerView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
