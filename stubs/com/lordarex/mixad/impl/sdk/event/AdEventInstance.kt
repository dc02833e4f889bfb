// Stand-in for the ad SDK's event reporter: keeps the user id that ad events would carry.
package com.lordarex.mixad.impl.sdk.event

object AdEventInstance {
    var userId: String? = null
        private set

    fun setSNAdSdkUserId(id: String?) {
        userId = id
    }
}
