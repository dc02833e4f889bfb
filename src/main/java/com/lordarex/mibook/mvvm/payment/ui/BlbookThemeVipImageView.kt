/*
 * An AppCompatImageView subclass adding nothing; its two-argument constructor lets layout XML
 * inflate it.
 */
package com.lordarex.mibook.mvvm.payment.ui

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class BlbookThemeVipImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs)
