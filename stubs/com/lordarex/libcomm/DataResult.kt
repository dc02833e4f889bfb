// Stand-in for the libcomm library's result type (not served by any registry): a value or an
// ErrorResult.
package com.lordarex.libcomm

import com.lordarex.libcomm.parser.ErrorResult

class DataResult<T> private constructor(private val value: T?, private val error: ErrorResult?) {
    fun isSuccess(): Boolean = error == null

    /** The value of a success. */
    fun getData(): T? = value

    /** The error of a failure. */
    fun getError(): ErrorResult? = error

    companion object {
        fun <T> success(value: T): DataResult<T> = DataResult(value, null)
        fun <T> failure(error: ErrorResult): DataResult<T> = DataResult(null, error)
    }
}
