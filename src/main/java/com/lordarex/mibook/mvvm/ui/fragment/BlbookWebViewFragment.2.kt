package com.lordarex.mibook.mvvm.ui.fragment

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

internal fun BlbookWebViewFragment.shareClick() {
    onShareClick()
}

/**
 * Same as startRechargeV2 with a null productId; both pass an empty string as the last argument.
 */
internal fun BlbookWebViewFragment.startRecharge(money: Int, method: Int) {
    doRecharge(money, method, null, "")
}

internal fun BlbookWebViewFragment.startRechargeV2(money: Int, method: Int, productId: String?) {
    doRecharge(money, method, productId, "")
}

internal fun BlbookWebViewFragment.startRechargeV3(rechargeParams: String?) {
    doRechargeV3(rechargeParams)
}

internal fun BlbookWebViewFragment.playRewardVideoAd(adsId: String) {
    doPlayRewardVideoAd(adsId)
}

/**
 * Does nothing once the fragment is detached from its activity.
 */
internal fun BlbookWebViewFragment.setResultOk() {
    activity?.setResult(Activity.RESULT_OK)
}

internal fun BlbookWebViewFragment.showBonusDialog(
    coins: Int,
    errMsg: String?,
    extraId: Long,
    extraCoins: Int
) {
    doShowBonusDialog(coins, errMsg, extraId, extraCoins)
}

internal fun BlbookWebViewFragment.startShare(info: String) {
    doStartShare(info)
}

internal fun BlbookWebViewFragment.startBookDetailActivity(sourceName: String?, sourceId: String) {
    doStartBookDetailActivity(sourceName, sourceId)
}

internal fun BlbookWebViewFragment.rewardDetail(title: String, extraBonus: String) {
    doRewardDetail(title, extraBonus)
}

/**
 * Does nothing while the fragment has no context. toggleSoftInput flips the keyboard's state, so a
 * call while it is already showing hides it.
 */
internal fun BlbookWebViewFragment.showSoftKeyboard() {
    val inputManager =
        context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputManager?.let {
        inputManager.toggleSoftInput(
            InputMethodManager.SHOW_IMPLICIT,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }
}

internal fun BlbookWebViewFragment.startNewActivity(url: String, fullscreen: Boolean) {
    doStartNewActivity(url, fullscreen)
}
