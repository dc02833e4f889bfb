// Stand-in for the libsupport paths helper `b` (not served by any registry).
package com.lordarex.libsupport

import com.lordarex.libmars.common.CommonProvider
import java.io.File

object b {
    /** The fonts folder under the app's files dir. */
    @JvmStatic
    fun m(): String = File(CommonProvider.getAppContext().filesDir, "fonts").apply { mkdirs() }.path
}
