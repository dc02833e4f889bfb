// Stand-in for the libmars activity helpers (not served by any registry): the cross-fade of a theme change.
package com.lordarex.libmars.utils

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.ViewGroup
import android.widget.ImageView

object ActivityUtils {
    /**
     * Covers the activity with a picture of how it looks now and fades that out, so the colours
     * changed next blend in.
     */
    fun prepareThemeRefresh(activity: Activity?) {
        val decor = activity?.window?.decorView as? ViewGroup ?: return
        if (decor.width == 0 || decor.height == 0) return
        val snapshot = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(snapshot))
        val cover = ImageView(activity).apply { setImageBitmap(snapshot) }
        decor.addView(cover, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        cover.animate().alpha(0f).setDuration(300).withEndAction { decor.removeView(cover) }.start()
    }
}
