// Stand-in for the libsupport zip helper (not served by any registry).
package com.lordarex.libsupport

import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

object ZipUtils {
    /** Unzips zipPath into dir; returns the files written, or null on failure. */
    @JvmStatic
    fun unzip(zipPath: String, dir: String): List<File>? = try {
        val target = File(dir).canonicalFile
        ZipFile(zipPath).use { zip ->
            zip.entries().toList().filter { !it.isDirectory }.map { entry ->
                val out = File(target, entry.name).canonicalFile
                if (!out.path.startsWith(target.path + File.separator)) throw IOException("bad entry ${entry.name}")
                out.parentFile?.mkdirs()
                zip.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
                out
            }
        }
    } catch (e: IOException) {
        null
    }
}
