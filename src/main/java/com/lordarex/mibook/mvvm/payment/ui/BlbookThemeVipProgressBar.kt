/*
 * A ProgressBar subclass adding nothing beyond the constructor layout inflation calls.
 */
package com.lordarex.mibook.mvvm.payment.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

class BlbookThemeVipProgressBar(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs)
