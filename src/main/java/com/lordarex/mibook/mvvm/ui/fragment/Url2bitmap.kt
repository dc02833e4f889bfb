package com.lordarex.mibook.mvvm.ui.fragment

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.BufferedInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Returns null on any IOException, including a malformed url, since MalformedURLException is one.
 */
@Throws(IOException::class)
suspend fun url2bitmap(url: String): Bitmap? {
    try {
        val myFileUrl = URL(url)
        val conn: HttpURLConnection = withContext(Dispatchers.IO) {
            myFileUrl.openConnection()
        } as HttpURLConnection
        val length = conn.contentLength
        withContext(Dispatchers.IO) {
            conn.connect()
        }
        val inputStream = conn.inputStream
        // The content length is unknown (-1) for responses without that header
        val bis = if (length > 0) BufferedInputStream(inputStream, length) else BufferedInputStream(inputStream)
        // decodeStream gives null for data it cannot decode, and that null is returned unchanged.
        val myBitmap = BitmapFactory.decodeStream(bis)
        withContext(Dispatchers.IO) {
            bis.close()
            inputStream.close()
        }
        return myBitmap
    } catch (e: IOException) {
        e.printStackTrace()
    }
    return null
}
