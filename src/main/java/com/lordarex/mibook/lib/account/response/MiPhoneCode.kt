package com.lordarex.mibook.lib.account.response

/** The answer to a phone code request: how long to wait before asking again. */
class MiPhoneCode(var requestIntervalSeconds: Int = 0)
