// Stand-in for the Umeng SDK's device id lookup: answers this device's ANDROID_ID, or a random id
// kept in the SDK's own preferences when the device has none.
package com.umeng.commonsdk

import android.content.Context
import android.provider.Settings
import com.umeng.commonsdk.listener.OnGetOaidListener
import java.util.UUID

object UMConfigure {
    @JvmStatic
    fun getOaid(context: Context, listener: OnGetOaidListener) {
        // Umeng's SDK answers the device's OAID, not its ANDROID_ID as this stub does.
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val prefs = context.getSharedPreferences("umeng_device", Context.MODE_PRIVATE)
        val id = androidId?.takeIf { it.isNotEmpty() } ?: prefs.getString("device_id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("device_id", it).apply() }
        listener.onGetOaid(id)
    }
}
