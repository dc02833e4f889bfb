package com.lordarex.mibook.lib.account.response

import com.lordarex.rpauth.MartianRPAccount

/** The server's answer to a WeChat bind: the updated user with both of its accounts. */
class MiUserDetail(
    var userInfo: MiUser? = null,
    var taskAccount: MiTaskAccount? = null,
    var account: MartianRPAccount? = null
)
