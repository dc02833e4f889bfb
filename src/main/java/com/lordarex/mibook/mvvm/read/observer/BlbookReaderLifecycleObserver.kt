/*
 * Connects a reader activity's lifecycle to caller-supplied callbacks. Resume and pause start and
 * stop a clock. From create to destroy, a battery broadcast receiver reports percent and status
 * whenever either changes. onDestroy unregisters the receiver, runs the destroy callback and
 * detaches the observer from the lifecycle.
 */
package com.lordarex.mibook.mvvm.read.observer

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.BatteryManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class BlbookReaderLifecycleObserver(
    private val activity: Activity,
    private val onClockStart: () -> Unit,
    private val onClockStop: () -> Unit,
    private val onDestroyCallback: () -> Unit,
    private val onBatteryStatus: (Int, Int) -> Unit
) : DefaultLifecycleObserver {

    private var isReceiverRegistered = false
    /**
     * -100 is not the -1 default used for a missing level, so the first broadcast does not match
     * the initial state and is reported.
     */
    private var batteryLevel = -100
    private var batteryStatus = BatteryManager.BATTERY_STATUS_UNKNOWN

    private val mBatInfoReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1)
            val status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN)
            // Repeats with an unchanged level and status are dropped; a change in scale alone is
            // not reported.
            if (batteryLevel == level && batteryStatus == status) return
            batteryLevel = level; batteryStatus = status
            val scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1)
            // Example: level 45 with scale 200 gives 22 by integer division; a missing or zero
            // scale reports 50.
            val percent = if (scale <= 0) 50 else (100 * level) / scale
            onBatteryStatus(percent, status)
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        if (!isReceiverRegistered) {
            // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current
            // battery state immediately.
            activity.registerReceiver(mBatInfoReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
            isReceiverRegistered = true
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        if (isReceiverRegistered) {
            // Failures are only printed, and the flag is cleared either way.
            try { activity.unregisterReceiver(mBatInfoReceiver) } catch (e: Exception) { e.printStackTrace() }
            isReceiverRegistered = false
        }
        onDestroyCallback()
        // Detaches the observer so it receives no further lifecycle events.
        owner.lifecycle.removeObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        onClockStart()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        onClockStop()
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        // Activity已经开始但没有获得焦点
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Activity已经不可见
    }
}
