package com.lordarex.mibook.lib.account.response

/** A WeChat pay recharge order: [prepayId] is handed to the WeChat pay SDK. */
class WXRechargeOrder(
    var rcId: String? = null,
    var money: Int = 0,
    var appid: String? = null,
    var prepayId: String? = null,
)
