package com.lordarex.mibook.lib.account.response

/** The bonus the server grants for binding a phone; 0 coins when the phone was bound before. */
class TYBonus(var coins: Int = 0)
