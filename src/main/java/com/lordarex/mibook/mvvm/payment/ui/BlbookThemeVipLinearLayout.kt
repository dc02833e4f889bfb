/*
 * A LinearLayout subclass with no behavior of its own, inflatable from layout XML.
 */
package com.lordarex.mibook.mvvm.payment.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class BlbookThemeVipLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs)
