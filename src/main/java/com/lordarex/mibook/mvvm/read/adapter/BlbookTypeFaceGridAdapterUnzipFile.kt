/*
 * Unzips a downloaded typeface archive into the typeface directory and turns the outcome into a
 * success or failure result. It then updates the item and its row in a coroutine launched on
 * AppScope. On success, the font is applied to the reader when the item's file path exists on
 * disk.
 */
package com.lordarex.mibook.mvvm.read.adapter

import android.content.Context
import com.lordarex.libcomm.DataResult
import com.lordarex.libcomm.parser.ErrorResult
import com.lordarex.libmars.coroutine.AppScope
import com.lordarex.libsupport.PathUtils
import com.lordarex.libsupport.ZipUtils
import com.lordarex.mibook.R
import com.lordarex.mibook.data.TypefaceItem
import com.lordarex.mibook.databinding.TtbookItemReadingTypeFaceBinding
import com.lordarex.mibook.di.AppProvider
import kotlinx.coroutines.launch
import java.io.File

internal fun unzipFile(
    adapter: BlbookTypeFaceGridAdapter,
    downloadPath: String,
    typefaceItem: TypefaceItem,
    itemBinding: TtbookItemReadingTypeFaceBinding?,
    context: Context?,
    notifyFontSizeChanged: (() -> Unit)?,
) {
    // A null result and an empty list both end as the failure result, and only the first extracted
    // file decides success.
    val unzippedFonts: List<File>? = ZipUtils.unzip(downloadPath, PathUtils.getTypefaceDir())
    val firstFont = unzippedFonts?.getOrNull(0)
    val unzipResult =
        firstFont?.let { DataResult.success(it) }
            ?: DataResult.failure(ErrorResult(-1, "解压失败"))
    // Report the unzip result back on the UI scope
    AppScope.launch {
        when {
            unzipResult.isSuccess() -> {
                adapter.resetDownloadState(null)
                typefaceItem.faceStatus = TypefaceItem.STATUS_READY
                itemBinding?.tvTypefaceStatus?.text = context?.getString(R.string.unzip_finish)
                adapter.refreshTypefaceStatus(itemBinding, typefaceItem)
                // Existence is checked on the item's own filePath, not the extracted file, so a
                // success here does not always change the reader font.
                if (File(typefaceItem.filePath).exists()) {
                    AppProvider.readerTypefaceManager.setTypefacePath(context, typefaceItem.filePath)
                    AppProvider.readerTypefaceManager.setUseSystemTypeface(context, false)
                    notifyFontSizeChanged?.invoke()
                }
                // Refreshes every row rather than only this item's binding.
                adapter.notifyDataSetChanged()
            }
            // A result that is neither a success nor carries an error falls through both branches
            // and changes nothing.
            unzipResult.getError() != null -> {
                adapter.resetDownloadState(null)
                typefaceItem.faceStatus = TypefaceItem.STATUS_FAILED
                itemBinding?.tvTypefaceStatus?.text = context?.getString(R.string.unzip_failed)
                adapter.refreshTypefaceStatus(itemBinding, typefaceItem)
            }
        }
    }
}
