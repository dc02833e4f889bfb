/*
 * Models a downloadable font and tracks its download. faceStatus starts as STATUS_NOT_DOWNLOADED.
 * filePath is rebuilt from PathUtils' typeface directory and fileName on every read, so it follows
 * later changes to fileName.
 */
package com.lordarex.mibook.data

import com.lordarex.libsupport.PathUtils
import java.io.File

/** A font the server offers: [url] is its zip, which holds the font file [fileName]. */
class TypefaceItem(
    var id: String = "",
    var name: String = "",
    var fileName: String = "",
    var url: String = "",
) {
    /** [STATUS_READY], [STATUS_NOT_DOWNLOADED], [STATUS_DOWNLOADING] or [STATUS_FAILED]. */
    var faceStatus = STATUS_NOT_DOWNLOADED

    /** Where the unzipped font file lies. */
    val filePath: String get() = File(PathUtils.getTypefaceDir(), fileName).path

    companion object {
        const val STATUS_READY = 0
        const val STATUS_NOT_DOWNLOADED = 1
        const val STATUS_DOWNLOADING = 2
        const val STATUS_FAILED = 3
    }
}
