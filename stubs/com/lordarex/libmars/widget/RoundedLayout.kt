// Stand-in for the libmars rounded container (not served by any registry): a linear layout.
package com.lordarex.libmars.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class RoundedLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
