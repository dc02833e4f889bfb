// Stand-in for the libsupport paths helper (not served by any registry).
package com.lordarex.libsupport

import com.lordarex.libmars.common.CommonProvider
import java.io.File

object PathUtils {
    /** The fonts folder under the app's files dir. */
    @JvmStatic
    fun getTypefaceDir(): String = File(CommonProvider.getAppContext().filesDir, "fonts").apply { mkdirs() }.path
}
