// Stand-in for the libcomm parser library's error type (not served by any registry).
package com.lordarex.libcomm.parser

class ErrorResult(var errorCode: Int, var errorMsg: String) {
    var stackTrace: String? = null
    var obj: Any? = null

    override fun toString() = "ErrorResult($errorCode, $errorMsg)"
}
