/*
 * Draws a text label centred on the thumb, after the normal SeekBar drawing. setThumbText stores
 * the label and invalidates the view so that the next onDraw shows it.
 */
package com.lordarex.mibook.mvvm.read.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.SeekBar

/** A seek bar that writes a label on its thumb. */
class BlbookThumbTextSeekBar(context: Context, attrs: AttributeSet?) : SeekBar(context, attrs) {
    private var thumbText = ""
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11f, resources.displayMetrics)
        textAlign = Paint.Align.CENTER
    }

    fun setThumbText(text: String) {
        thumbText = text
        invalidate()
    }

    fun getThumbText(): String = thumbText

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bounds = thumb?.bounds ?: return
        // Ascent is negative, so subtracting half of ascent plus descent puts the text's vertical
        // middle on the thumb centre.
        val baseline = bounds.exactCenterY() - (textPaint.ascent() + textPaint.descent()) / 2
        // The thumb's bounds are relative to the padded track, so paddingLeft − thumbOffset and
        // paddingTop convert them to view coordinates, as SeekBar does when it draws the thumb.
        canvas.drawText(thumbText, paddingLeft - thumbOffset + bounds.exactCenterX(), paddingTop + baseline, textPaint)
    }
}
