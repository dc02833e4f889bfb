/*
 * Draws one dashed vertical line through the view's horizontal center, from top to bottom, with a
 * paint whose stroke and dash lengths scale with screen density.
 */
package com.lordarex.mibook.mvvm.tts

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

class BlbookVerticalDashLineView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

     val linePaint = Paint().apply {
        color = ContextCompat.getColor(context, com.lordarex.theme.R.color.theme_color_text_thirdly)
        // One dp in pixels, e.g. 3 px at density 3.
        strokeWidth = 1 * resources.displayMetrics.density
        // Dash and gap are 4 dp each, starting at phase 0; at density 2 that is 8 px on, 8 px off.
        pathEffect = DashPathEffect(
            floatArrayOf(
                4 * resources.displayMetrics.density,
                4 * resources.displayMetrics.density
            ), 0f
        )
        style = Paint.Style.STROKE
        isAntiAlias = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Float division keeps odd widths centered: width 5 gives x 2.5.
        val centerX = width / 2f
        canvas.drawLine(centerX, 0f, centerX, height.toFloat(), linePaint)
    }
}
