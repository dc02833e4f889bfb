// Stand-in for the libmars scrolling tab strip (not served by any registry): a horizontal scroll view.
package com.lordarex.libmars.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.HorizontalScrollView

class ScrollTabWidget(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs)
