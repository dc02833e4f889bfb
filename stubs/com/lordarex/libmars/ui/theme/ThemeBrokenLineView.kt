// Stand-in for the libmars themed divider line (not served by any registry): a plain view.
package com.lordarex.libmars.ui.theme

import android.content.Context
import android.util.AttributeSet
import android.view.View

class ThemeBrokenLineView(context: Context, attrs: AttributeSet?) : View(context, attrs)
