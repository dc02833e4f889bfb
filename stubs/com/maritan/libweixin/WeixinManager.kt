// Stand-in for the WeChat sign-in SDK: there is no WeChat app here, so startLogin answers at once
// through the callback with the next answer (by default a failure, "WeChat is not installed").
package com.maritan.libweixin

class WeixinManager private constructor() {

    interface LoginCallback {
        fun onLoginSuccess(authorizationCode: String?)
        fun onLoginFailed(error: String?)
        fun onLoginCancelled()
    }

    /** The answer to the next sign-in, used once; a test sets it to success or cancel. */
    var nextAnswer: (LoginCallback) -> Unit = NOT_INSTALLED

    fun startLogin(callback: LoginCallback) {
        val answer = nextAnswer
        nextAnswer = NOT_INSTALLED
        answer(callback)
    }

    companion object {
        private val NOT_INSTALLED: (LoginCallback) -> Unit = { it.onLoginFailed("WeChat is not installed") }
        private val instance = WeixinManager()

        @JvmStatic
        fun getInstance(): WeixinManager = instance
    }
}
