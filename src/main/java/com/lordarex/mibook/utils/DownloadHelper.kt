/*
 * Fetches one HTTP resource into the app's private files on a worker thread and reports back on
 * the main looper. The target path is fixed before the thread starts, and both callbacks are
 * posted from that thread to one main-looper Handler. On success the listener therefore always
 * runs before onDone.
 */
package com.lordarex.mibook.utils

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

object DownloadHelper {

    interface DownloadListener {
        fun onDownloadStarted(fileName: String, url: String)
    }

    /**
     * Downloads [url] into the app's downloads folder as [fileName] on a background thread. On the
     * main thread the listener hears when the server answered, and [onDone] gets the file (null on
     * failure).
     */
    fun download(context: Context, url: String, fileName: String, listener: DownloadListener?, onDone: (File?) -> Unit) {
        val main = Handler(Looper.getMainLooper())
        val target = File(File(context.filesDir, "downloads"), fileName)
        thread(name = "download") {
            val file = try {
                val connection = URL(url).openConnection() as HttpURLConnection
                try {
                    // Any status but 200 counts as failure, even another 2xx such as 204; the
                    // IOException goes to the outer catch, so the listener never hears of a start.
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) {
                        throw IOException("HTTP " + connection.responseCode)
                    }
                    main.post { listener?.onDownloadStarted(fileName, url) }
                    // The mkdirs result is ignored: if the folder is missing, outputStream throws
                    // FileNotFoundException, an IOException, and the catch below reports null.
                    target.parentFile?.mkdirs()
                    connection.inputStream.use { input -> target.outputStream().use { input.copyTo(it) } }
                    target
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                // Removes any partial file a failed copy left, so a caller never finds a truncated
                // download under this name; nothing happens if nothing was written.
                target.delete()
                null
            }
            // Reached after success and after any IOException, so onDone gets either the finished
            // file or null.
            main.post { onDone(file) }
        }
    }
}
