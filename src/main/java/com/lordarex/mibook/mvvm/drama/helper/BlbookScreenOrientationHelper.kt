/*
 * Locks an activity to portrait or landscape. When auto-unlock is allowed, it watches the device
 * sensor and releases the lock once the physical orientation has matched the locked one for at
 * least 500 ms and system auto-rotate is on. lockOrientation sets the shared lock state and
 * enables the listener, handleOrientation reads that state on each sensor reading, and
 * unlockOrientation clears it and disables the listener. Lifecycle callbacks re-enable the
 * listener on resume only while locked and disable it on pause and destroy.
 */
package com.lordarex.mibook.mvvm.drama.helper

import android.app.Activity
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.provider.Settings
import android.view.OrientationEventListener
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.lordarex.libmars.utils.LogUtils

/**
 * 屏幕方向控制辅助类，锁定后可在物理方向稳定时自动解锁（带防抖）
 */
class BlbookScreenOrientationHelper(
    private val activity: Activity
) : DefaultLifecycleObserver {

    private var orientationListener: OrientationEventListener? = null
    /**
     * True between lockOrientation and unlockOrientation; handleOrientation ignores sensor
     * readings while it is false.
     */
    private var isOrientationLocked = false

    // 防抖动相关变量
    private var lastOrientationChangeTime = 0L
    private var lastLockedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
    private var isAutoUnlockEnabled = true
    private val orientationDebounceTime = 500L // 500ms 防抖时间

    companion object {
        private const val TAG = "BlbookScreenOrientationHelper"
    }

    init {
        // Resume, pause and destroy handling only runs when the activity is a LifecycleOwner.
        if (activity is LifecycleOwner) {
            activity.lifecycle.addObserver(this)
        }
        initOrientationListener()
    }

    private fun initOrientationListener() {
        orientationListener = object : OrientationEventListener(activity) {
            override fun onOrientationChanged(orientation: Int) {
                if (orientation == OrientationEventListener.ORIENTATION_UNKNOWN) return
                handleOrientation(orientation)
            }
        }
    }

    private fun handleOrientation(orientation: Int) {
        // 仅在“已锁定方向”且允许自动解锁时，才监听状态
        if (!isOrientationLocked || !isAutoUnlockEnabled) return

        // The windows are 20 degrees either side of 0 for portrait and of 90 and 270 for
        // landscape. A reading of 45, for example, matches neither, so it counts as a change and
        // resets the timer.
        val isCurrentPortrait = (orientation in 340..360) || (orientation in 0..20)
        val isCurrentLandscape = (orientation in 70..110) || (orientation in 250..290)
        val stillInSameOrientation = when (lastLockedOrientation) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT -> isCurrentPortrait
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE -> isCurrentLandscape
            else -> false
        }

        if (!stillInSameOrientation) {
            // 方向变化了，重置定时器
            lastOrientationChangeTime = 0
            return
        }

        // === 关键点：只有满足三个条件才解锁：
        // 1. 物理方向正确
        // 2. 物理方向稳定（防抖）
        // 3. ✅ 系统自动旋转已开启
        val currentTime = System.currentTimeMillis()
        // Zero means no stable start has been seen yet, so the first matching reading only records
        // the time. With a stamp at 1000 ms, a reading at 1300 ms does nothing, and one at 1500 ms
        // or later reaches the unlock check.
        if (lastOrientationChangeTime == 0L) {
            // 第一次检测到物理方向正确，记录时间，不立即解锁
            lastOrientationChangeTime = currentTime
        } else {
            // 防抖时间已过，且系统允许自动旋转，才真正解锁
            if (currentTime - lastOrientationChangeTime >= orientationDebounceTime) {
                if (isAutoRotateEnabled()) {
                    LogUtils.d(TAG) { "物理方向与锁定方向一致且稳定，解除锁定，恢复跟随系统" }
                    unlockOrientation()
                } else {
                    LogUtils.d(TAG) { "物理方向与锁定方向一致，但系统自动旋转关闭，保持锁定状态" }
                    // 系统开关关闭，不解锁，让用户手动控制
                }
                // When auto-rotate is off, the lock stays and the stamp is kept, so every later
                // matching reading repeats this check and log.
                return
            }
        }
    }

    /**
     * 检查系统自动旋转开关是否打开
     */
    private fun isAutoRotateEnabled(): Boolean {
        return try {
            val setting = Settings.System.getInt(
                activity.contentResolver,
                Settings.System.ACCELEROMETER_ROTATION
            )
            // ACCELEROMETER_ROTATION is 1 when auto-rotate is on; a failed read counts as off, so
            // the lock is kept.
            setting == 1
        } catch (e: Exception) {
            LogUtils.e(TAG) { "获取系统旋转设置失败: ${e.message}" }
            false
        }
    }

    fun enableListener() {
        // On devices that cannot report orientation, the listener stays disabled and auto-unlock
        // never fires.
        if (orientationListener?.canDetectOrientation() == true) {
            orientationListener?.enable()
        }
    }

    fun disableListener() {
        orientationListener?.disable()
    }

    /**
     * 锁定当前方向，不自动解锁
     */
    fun lockCurrentOrientationStrict() {
        // Any configuration orientation other than portrait, including undefined, maps to
        // landscape.
        val targetOrientation = if (activity.resources.configuration.orientation ==
            Configuration.ORIENTATION_PORTRAIT
        ) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        LogUtils.d(TAG) { "禁用系统方向感应: $targetOrientation,activity.resources.configuration.orientation = ${activity.resources.configuration.orientation}" }
        lockOrientation(targetOrientation, false)
    }

    /**
     * 锁定当前方向，允许自动解锁
     */
    fun lockCurrentOrientationAuto() {
        val targetOrientation = if (activity.resources.configuration.orientation ==
            Configuration.ORIENTATION_PORTRAIT
        ) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        LogUtils.d(TAG) { "启用系统方向感应: $targetOrientation,activity.resources.configuration.orientation = ${activity.resources.configuration.orientation}" }
        lockOrientation(targetOrientation, true)
    }

    /**
     * 锁定屏幕方向
     * @param orientation 要锁定的方向
     * @param autoUnlockEnabled 是否允许物理方向/系统开关打开时自动解除锁定。
     * 设为 true：物理方向与锁定方向一致且系统自动旋转打开时，自动解除锁定并跟随系统。
     * 设为 false：一直保持锁定，直到手动解除。
     */
    fun lockOrientation(orientation: Int, autoUnlockEnabled: Boolean = true) {
        // 如果不是纵向或横向，忽略
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&
            orientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            // handleOrientation can only compare against these two values, so any other value
            // leaves the current state unchanged.
            return
        }
        LogUtils.d(TAG) { "锁定屏幕方向: $orientation, 自动解锁: $autoUnlockEnabled" }
        lastLockedOrientation = orientation
        isOrientationLocked = true
        isAutoUnlockEnabled = autoUnlockEnabled
        // Clears the stamp so that stability is measured from scratch for the new lock.
        lastOrientationChangeTime = 0
        activity.requestedOrientation = orientation
        enableListener()
    }

    fun unlockOrientation() {
        if (!isOrientationLocked) return
        LogUtils.d(TAG) { "解除屏幕锁定 (跟随系统)" }
        isOrientationLocked = false
        isAutoUnlockEnabled = true
        lastLockedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        disableListener()
    }

    fun isLocked(): Boolean = isOrientationLocked

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        // The listener is only needed while locked, so resuming an unlocked activity leaves it
        // off.
        if (isOrientationLocked) enableListener()
    }

    override fun onPause(owner: LifecycleOwner) {
        disableListener()
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        disableListener()
        // Once this is null, every later enableListener or disableListener call does nothing,
        // because the listener is only created in the constructor.
        orientationListener = null
    }
}
