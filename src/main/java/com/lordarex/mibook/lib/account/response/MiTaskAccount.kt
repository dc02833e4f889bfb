package com.lordarex.mibook.lib.account.response

/** The user's mission account: the coins earned by missions and bonuses. */
class MiTaskAccount(var coins: Int = 0)
