package com.lordarex.mibook.lib.account.response

/** An Alipay recharge order: [orderInfo] is the order string handed to the Alipay SDK. */
class AliRechargeOrder(
    var rcId: String? = null,
    var money: Int = 0,
    var orderInfo: String? = null,
)
