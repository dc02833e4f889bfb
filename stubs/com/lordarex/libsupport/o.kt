// Stand-in for the libsupport string helper `o` (not served by any registry).
package com.lordarex.libsupport

object o {
    /** True when the string is null or empty. */
    @JvmStatic
    fun p(s: String?): Boolean = s.isNullOrEmpty()
}
