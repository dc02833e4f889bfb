package com.lordarex.mibook.lib.account.response

/** The server's user: a guest signed in by device id, or an account with a phone or WeChat. */
class MiUser(
    var uid: Long? = null,
    var token: String? = null,
    var nickname: String? = null,
    var isGuest: Boolean = false,
    var weixinBound: Boolean = false,
    var phone: String? = null,
    var isVip: Boolean = false
)
