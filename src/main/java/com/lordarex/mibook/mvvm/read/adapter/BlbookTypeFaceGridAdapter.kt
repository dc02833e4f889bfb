/*
 * Shows the server's reader fonts and handles taps on them. On creation any item whose file
 * already exists is marked ready. A tap on a ready item makes it the reading font; otherwise it
 * starts a download if none is running. The download runs on the IO dispatcher, saves the zip in
 * the typeface directory and hands it to unzipFile; an IOException instead marks the item failed
 * on the main thread.
 */
package com.lordarex.mibook.mvvm.read.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.lordarex.libmars.common.CommonProvider
import com.lordarex.libsupport.PathUtils
import com.lordarex.mibook.data.TypefaceItem
import com.lordarex.mibook.databinding.TtbookItemReadingTypeFaceBinding
import com.lordarex.mibook.di.AppProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException

/** The server's fonts: a tap downloads and unzips one, or reads with one already there. */
class BlbookTypeFaceGridAdapter(
    private val scope: CoroutineScope,
    private val items: List<TypefaceItem>,
    private val notifyFontSizeChanged: () -> Unit,
) : RecyclerView.Adapter<BlbookTypeFaceGridAdapter.Holder>() {

    class Holder(val binding: TtbookItemReadingTypeFaceBinding) : RecyclerView.ViewHolder(binding.root)

    /** The font being downloaded; one at a time. */
    private var downloadingItem: TypefaceItem? = null

    init {
        // Only the file's existence is checked, not its content.
        items.filter { File(it.filePath).exists() }.forEach { it.faceStatus = TypefaceItem.STATUS_READY }
    }

    fun resetDownloadState(item: TypefaceItem?) {
        // Set to the item when a download starts; null lets the next tap start one.
        downloadingItem = item
    }

    /** The item is disabled while it downloads and selected while it is the reading font. */
    fun refreshTypefaceStatus(binding: TtbookItemReadingTypeFaceBinding?, item: TypefaceItem) {
        binding ?: return
        // A downloading item cannot be tapped, so it cannot be started twice.
        binding.root.isEnabled = item.faceStatus != TypefaceItem.STATUS_DOWNLOADING
        binding.root.isSelected = item.filePath == AppProvider.readerTypefaceManager.getCurrentTypefacePath()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TtbookItemReadingTypeFaceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val binding = holder.binding
        binding.tvTypefaceName.text = item.name
        binding.tvTypefaceStatus.text = when (item.faceStatus) {
            TypefaceItem.STATUS_READY -> if (item.filePath == AppProvider.readerTypefaceManager.getCurrentTypefacePath()) "使用中" else "使用"
            TypefaceItem.STATUS_DOWNLOADING -> "下载中"
            TypefaceItem.STATUS_FAILED -> "重试"
            else -> "下载"
        }
        refreshTypefaceStatus(binding, item)
        binding.root.setOnClickListener { onItemClick(binding, item) }
    }

    private fun onItemClick(binding: TtbookItemReadingTypeFaceBinding, item: TypefaceItem) {
        val context = binding.root.context
        if (item.faceStatus == TypefaceItem.STATUS_READY) {
            AppProvider.readerTypefaceManager.setTypefacePath(context, item.filePath)
            // Choosing a downloaded font also turns off the system font, and the full rebind moves
            // the in-use label to this item.
            AppProvider.readerTypefaceManager.setUseSystemTypeface(context, false)
            notifyFontSizeChanged()
            notifyDataSetChanged()
            return
        }
        // While one font downloads, taps on any item that is not ready are ignored.
        if (downloadingItem != null) return
        resetDownloadState(item)
        item.faceStatus = TypefaceItem.STATUS_DOWNLOADING
        binding.tvTypefaceStatus.text = "下载中"
        refreshTypefaceStatus(binding, item)
        scope.launch(Dispatchers.IO) {
            // The zip is named by the item id, so a retry writes the same file again.
            val zip = File(PathUtils.getTypefaceDir(), item.id + ".zip")
            try {
                download(item.url, zip)
            } catch (e: IOException) {
                // The failure path touches views, so it switches to the main thread, then ends the
                // coroutine before any unzipping.
                withContext(Dispatchers.Main) { onDownloadFailed(binding, item) }
                return@launch
            }
            unzipFile(this@BlbookTypeFaceGridAdapter, zip.path, item, binding, context, notifyFontSizeChanged)
        }
    }

    private fun onDownloadFailed(binding: TtbookItemReadingTypeFaceBinding, item: TypefaceItem) {
        // Clearing the gate lets the user retry this or another font.
        resetDownloadState(null)
        item.faceStatus = TypefaceItem.STATUS_FAILED
        binding.tvTypefaceStatus.text = "下载失败"
        refreshTypefaceStatus(binding, item)
    }

    private fun download(url: String, file: File) {
        // The item url is relative and is appended to the configured server address.
        val request = Request.Builder().url(CommonProvider.getAppConfigManager().serverUrl + url).build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP " + response.code)
            // The body is copied into the file, replacing any earlier content.
            file.outputStream().use { response.body!!.byteStream().copyTo(it) }
        }
    }

    companion object {
        /**
         * One client shared by every adapter, created on first use.
         */
        private val client by lazy { OkHttpClient() }
    }
}
