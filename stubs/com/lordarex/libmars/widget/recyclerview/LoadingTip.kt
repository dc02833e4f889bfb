// Stand-in for the libmars list loading/empty tip (not served by any registry): a linear layout.
package com.lordarex.libmars.widget.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class LoadingTip(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
