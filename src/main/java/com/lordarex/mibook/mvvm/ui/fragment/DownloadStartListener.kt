/*
 * Reports each started download to the user as a toast naming the file; the whole message, file
 * name included, goes through localized().
 */
package com.lordarex.mibook.mvvm.ui.fragment

import androidx.fragment.app.FragmentActivity
import com.lordarex.libmars.extensions.localized
import com.lordarex.libmars.utils.TipToastUtil
import com.lordarex.mibook.utils.DownloadHelper

class DownloadStartListener(
    private val activity: FragmentActivity
) : DownloadHelper.DownloadListener {
    override fun onDownloadStarted(fileName: String, url: String) {
        TipToastUtil.showToast(activity, ("已开始下载" + fileName).localized())
    }
}
