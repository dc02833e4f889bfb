/*
 * A RelativeLayout subclass that adds nothing beyond the constructor layout inflation needs.
 */
package com.lordarex.mibook.mvvm.payment.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

class BlbookThemeVipRelativeLayout(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs)
