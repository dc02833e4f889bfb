// Stand-in for the libcomm library's result type `d` (not served by any registry): a value or an
// ErrorResult. The short names are the ones the app calls.
package com.lordarex.libcomm

import com.lordarex.libcomm.parser.ErrorResult

class d<T> private constructor(private val value: T?, private val error: ErrorResult?) {
    /** Whether this is a success. */
    fun c(): Boolean = error == null

    /** The value of a success. */
    fun f(): T? = value

    /** The error of a failure. */
    fun b(): ErrorResult? = error

    object c {
        fun <T> b(value: T): d<T> = d(value, null)
        fun <T> a(error: ErrorResult): d<T> = d(null, error)
    }
}
