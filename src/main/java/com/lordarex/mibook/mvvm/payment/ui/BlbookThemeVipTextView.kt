/*
 * An AppCompatTextView subclass with no behavior of its own, built by layout inflation.
 */
package com.lordarex.mibook.mvvm.payment.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class BlbookThemeVipTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
