package com.lordarex.mibook.lib.account.response

/** The token of a picture captcha issued for a phone. */
class MiPhoneCaptcha(var token: String? = null)
