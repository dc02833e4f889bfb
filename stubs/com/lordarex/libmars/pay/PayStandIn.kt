// Stand-in for the Alipay and WeChat pay SDKs (not served by any registry): no payment can be made
// here, so every order is answered unpaid.
package com.lordarex.libmars.pay

import android.app.Activity

object PayStandIn {
    /** Pays an Alipay order string. */
    fun aliPay(activity: Activity, orderInfo: String?, callback: (paid: Boolean) -> Unit) {
        // Answers false at once on the calling thread and never reads the activity or order,
        // whereas Alipay's SDK opens its payment page for the order.
        callback(false)
    }

    /** Pays a WeChat prepay order. */
    fun wxPay(activity: Activity, prepayId: String?, callback: (paid: Boolean) -> Unit) {
        callback(false)
    }
}
