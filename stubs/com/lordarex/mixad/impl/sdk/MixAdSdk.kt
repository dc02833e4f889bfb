// Stand-in for the mixad ad SDK (not served by any registry): this build has no ad network, so no ad
// is ever loaded or shown, and each call says so.
package com.lordarex.mixad.impl.sdk

import android.app.Activity

object MixAdSdk {
    const val NO_AD = "暂无可展示的广告"

    fun load(adsId: String?, callback: (loaded: Boolean, message: String) -> Unit) {
        callback(false, NO_AD)
    }

    fun show(activity: Activity?, adsId: String?, callback: (shown: Boolean, message: String) -> Unit) {
        callback(false, NO_AD)
    }
}
