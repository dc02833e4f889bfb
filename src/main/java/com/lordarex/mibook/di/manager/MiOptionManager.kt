/*
 * Holds one in-memory Config of popup and interstitial intervals and the recharge app id. It
 * starts with its defaults and changes only by mutating the object getConfig returns; ad
 * eligibility follows VIP status.
 */
package com.lordarex.mibook.di.manager

import com.lordarex.mibook.di.AppProvider

/** The app's options: popup intervals and the recharge app id. */
class MiOptionManager {

    class Config(
        var tempVipDialogIntervalMinutes: Int = 30,
        var authorBonusDialogIntervalMinutes: Int = 60,
        var interstitialIntervalMinutes: Int = 5,
        var rechargeWxAppid: String? = "wx_mibook",
    )

    private val config = Config()

    fun getConfig(): Config = config

    /** Ads are shown to users without VIP. */
    fun isAdUser(): Boolean = !AppProvider.getUserManager().isVipUser()
}
