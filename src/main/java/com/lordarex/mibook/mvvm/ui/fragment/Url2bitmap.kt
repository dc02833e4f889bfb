/*
 * Downloads an image over HTTP and decodes it into a Bitmap, running each blocking network and
 * decode step on the IO dispatcher so callers can suspend from the main thread. An IOException is
 * printed and turns into a null result, and so does a stream BitmapFactory cannot decode.
 */
package com.lordarex.mibook.mvvm.ui.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.BufferedInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Throws(IOException::class)
suspend fun url2bitmap(url: String): Bitmap? {
    var conn: HttpURLConnection? = null
    try {
        val myFileUrl = URL(url)
        conn = withContext(Dispatchers.IO) {
            myFileUrl.openConnection()
        } as HttpURLConnection
        val length = withContext(Dispatchers.IO) { conn.contentLength }
        withContext(Dispatchers.IO) {
            conn.connect()
        }
        val inputStream = withContext(Dispatchers.IO) { conn.inputStream }
        // The content length is unknown (-1) for responses without that header
        val bis = if (length > 0) BufferedInputStream(inputStream, length) else BufferedInputStream(inputStream)
        val myBitmap = withContext(Dispatchers.IO) { BitmapFactory.decodeStream(bis) }
        withContext(Dispatchers.IO) {
            bis.close()
            inputStream.close()
        }
        return myBitmap
    } catch (e: IOException) {
        e.printStackTrace()
    } finally {
        // Also on an error status or a failed decode, which skip the close block above.
        conn?.disconnect()
    }
    return null
}
