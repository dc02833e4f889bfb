package com.lordarex.mibook.lib.account.response

/** One mission and the coins it pays. */
class TYMissionBonus(var missionId: Int = 0, var title: String? = null, var coins: Int = 0)
