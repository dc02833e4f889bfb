/*
 * Builds the two dialog shapes the app uses: a full-width, title-less dialog pinned to the bottom
 * of the screen around a caller's view, and a two-button confirm dialog. Both are shown before
 * they are returned.
 */
package com.lordarex.mibook.extensions

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window

object DialogUtils {

    /** Shows [view] in a dialog at the bottom of the screen; [onCreated] wires it before it shows. */
    fun showBottomSheet(activity: Activity, view: View, onCreated: (Dialog?) -> Unit): Dialog {
        val dialog = Dialog(activity)
        // The window feature must be requested before setContentView, or the platform throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(view)
        dialog.window?.setGravity(Gravity.BOTTOM)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        onCreated(dialog)
        dialog.show()
        return dialog
    }

    /**
     * The negative button has no listener and only dismisses the dialog; confirmListener runs only
     * after the positive button is tapped.
     */
    fun showConfirmDialog(activity: Activity, title: String?, message: String?, confirmListener: () -> Unit): AlertDialog =
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton("确定") { _, _ -> confirmListener() }
            .setNegativeButton("取消", null)
            .show()
}
