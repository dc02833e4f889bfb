/*
 * Decides when three reader popups (interstitial, temporary VIP and author bonus) may appear,
 * based on reading seconds and close counts kept for each popup type. Counters are loaded lazily
 * from preferences into the shared popupDataMap and then changed in place. addDuration and the
 * close counters change memory only; saveAll, resetDuration and resetCloseTimes write back.
 * checkPopup is gated by availableTime, which stays at -1, blocking every check, until
 * updateAvailableTime runs. A successful check pushes that gate forward, while shouldShowPopup
 * ignores the gate and uses a two-minute early threshold.
 */
package com.lordarex.mibook.mvvm.read.manager

import android.content.Context
import com.lordarex.libmars.common.CommonProvider
import com.lordarex.libmars.utils.LogUtils
import com.lordarex.libsupport.PreferenceUtils
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.mvvm.net.util.TimeUtils

object BlbookPopupFrequencyManager {
    const val TAG = "BlbookPopupFrequencyManager"
    /**
     * Each type pairs a preference key for accumulated reading seconds with one for its close
     * count; an empty close key means close counts are never read, incremented, reset or saved for
     * that type.
     */
    enum class PopupType(
        val durationPrefKey: String,
        val closeTimesPrefKey: String
    ) {
        INTERSTITIAL(
            durationPrefKey = "pref_interstitial_duration_count",
            closeTimesPrefKey = ""
        ),
        TEMP_VIP(
            durationPrefKey = "pref_temp_vip_dialog_duration_count",
            closeTimesPrefKey = "pref_temp_vip_dialog_close_times"
        ),
        AUTHOR_BONUS(
            durationPrefKey = "pref_author_bonus_duration_count",
            closeTimesPrefKey =  "pref_author_bonus_dialog_close_times"
        ),
    }

    /**
     * Instances are cached in popupDataMap and mutated in place, so an object returned by
     * getPopupData reflects later changes.
     */
    data class PopupData(
        var countSeconds : Int = 0,
        var closeTimes : Int = 0
    )

    /**
     * Epoch millis after which popups may show; the initial -1 makes isPopupAvailable return
     * false.
     */
    private var availableTime: Long = -1L
    private val popupDataMap: MutableMap<PopupType, PopupData> = mutableMapOf()
    /**
     * Example: minutes 5 in debug mode gives a gate one minute from now; minutes 0 keeps 0, so the
     * gate is the current time and checks pass at once.
     */
    fun updateAvailableTime(minutes: Int = 5) {
        // 调试模式下把间隔缩短为 1 分钟
        val effectiveMinutes = if (CommonProvider.getAppConfigManager().isDebugMode() && minutes > 0) 1 else minutes
        availableTime = TimeUtils.currentTimeMillis() + effectiveMinutes * 60 * 1000L
        LogUtils.log(TAG) { buildUpdateLog(effectiveMinutes) }
    }

    /**
     * Preferences are read only on the first access per type; later calls return the cached object
     * even if the stored values changed.
     */
    private fun getPopupData(context: Context?, popupType: PopupType) : PopupData{
        popupDataMap[popupType]?.let { return it }
        // 初始加载数据
        val countSeconds = PreferenceUtils.getInt(context, popupType.durationPrefKey, 0)
        val closeTimes = if (popupType.closeTimesPrefKey.isNotEmpty()) PreferenceUtils.getInt(context, popupType.closeTimesPrefKey, 0) else 0
        val newData = PopupData(countSeconds, closeTimes)
        popupDataMap[popupType] = newData
        return newData
    }

    /**
     * Only memory changes here; the value reaches preferences through saveAll or resetDuration.
     */
    fun addDuration(context: Context?, popupType: PopupType, seconds: Int) {
        val popupData = getPopupData(context, popupType)
        popupData.countSeconds += seconds
        LogUtils.log(TAG) { buildAddDurationLog(popupType, seconds, popupData) }
    }

    /**
     * Unlike addDuration, this persists immediately.
     */
    fun resetDuration(context: Context?, popupType: PopupType) {
        val popupData = getPopupData(context, popupType)
        popupData.countSeconds = 0
        saveDuration(context, popupType)
    }

    fun resetInterstitial() {
        resetDuration(CommonProvider.getAppContext(), PopupType.INTERSTITIAL)
    }

    fun isPopupAvailable(): Boolean {
        val available = availableTime > 0 && (TimeUtils.currentTimeMillis() >= availableTime)
        LogUtils.log(TAG) { buildAvailableLog(available) }
        return available
    }

    fun recordTempVipClose(context: Context) {
       incrementCloseTimes(context, PopupType.TEMP_VIP)
    }

    fun recordAuthorBonusClose(context: Context) {
        incrementCloseTimes(context, PopupType.AUTHOR_BONUS)
    }

    /**
     * The incremented count is kept in memory until saveAll writes it.
     */
    private fun incrementCloseTimes(context: Context, popupType: PopupType) {
        if (popupType.closeTimesPrefKey.isEmpty()) return
        val popupData = getPopupData(context, popupType)
        popupData.closeTimes++
        LogUtils.log(TAG) { buildAddCloseTimesLog(popupType, popupData) }
    }

    fun resetTempVip(context: Context?) {
        resetCloseTimes(context, PopupType.TEMP_VIP)
    }

    fun resetAuthorBonus(context: Context?) {
        resetCloseTimes(context, PopupType.AUTHOR_BONUS)
    }

    /**
     * If the type was never loaded, this returns without writing, so a count already stored in
     * preferences stays.
     */
    private fun resetCloseTimes(context: Context?, popupType: PopupType) {
        if (popupType.closeTimesPrefKey.isEmpty()) return
        val popupData = popupDataMap[popupType] ?: return
        popupData.closeTimes = 0
        saveCloseTimes(context, popupType)
        LogUtils.log(TAG) { buildResetLog(popupType) }
    }


    // 尝试显示插页广告
    fun checkInterstitial(context: Context): Boolean =
        checkPopup(context, PopupType.INTERSTITIAL, true)

    // 尝试显示弹窗
    fun checkTempVip(context: Context, autoReset: Boolean = true): Boolean =
        checkPopup(context, PopupType.TEMP_VIP, autoReset)

    // 尝试显示弹窗
    fun checkAuthorBonus(context: Context, autoReset: Boolean = true): Boolean =
        checkPopup(context, PopupType.AUTHOR_BONUS, autoReset)

    /**
     * Example: interval 10 and closeTimes 3 give 30 required minutes; countSeconds 1799 floors to
     * 29 minutes and fails, while 1800 passes. A close count of 0 is treated as 1.
     */
    private fun checkPopup(context: Context?, popupType: PopupType, autoReset: Boolean): Boolean {
        if (!isPopupAvailable()) return false
        val intervalMinutes = getIntervalMinutes(popupType)
        if (intervalMinutes <= 0) return false
        val popupData = getPopupData(context, popupType)
        val closeTimes = if (popupType == PopupType.INTERSTITIAL) 1 else popupData.closeTimes.coerceAtLeast(1)
        val requiredMinutes = intervalMinutes * closeTimes
        val currentMinutes = popupData.countSeconds / 60
        LogUtils.log(TAG) { buildTryShowLog(popupType, popupData, requiredMinutes) }
        if (currentMinutes >= requiredMinutes) {
            // With autoReset false the seconds keep growing until the caller resets them.
            if (autoReset) resetDuration(context, popupType)
            // 更新下次检查间隔
            updateAvailableTime()
            return true
        }
        return false
    }

    /**
     * Compares seconds rather than whole minutes and is true when fewer than 120 seconds remain,
     * including when already overdue. Example: interval 10 and times 2 give 1200; countSeconds
     * 1081 leaves 119, so it is due.
     */
    private fun isTypeDue(context: Context?, type: PopupType): Boolean {
        val interval = getIntervalMinutes(type)
        if (interval <= 0) return false

        val data = getPopupData(context, type)
        val times = if (type == PopupType.INTERSTITIAL) {
            1
        } else {
            data.closeTimes.coerceAtLeast(1)
        }

        val requiredSeconds = interval * times * 60
        val countSeconds = data.countSeconds
        LogUtils.log(TAG) { buildCheckLog(type, countSeconds, requiredSeconds, times) }
        // 距离所需时长不足 2 分钟即视为到期（用于预加载）
        return requiredSeconds - countSeconds < 60 * 2
    }

    /**
     * Values come from the option config; zero or negative disables the type in both checkPopup
     * and isTypeDue.
     */
    private fun getIntervalMinutes(type: PopupType): Int {
        return when (type) {
            PopupType.TEMP_VIP   -> AppProvider.getMiOptionManager().getConfig().tempVipDialogIntervalMinutes
            PopupType.AUTHOR_BONUS -> AppProvider.getMiOptionManager().getConfig().authorBonusDialogIntervalMinutes
            PopupType.INTERSTITIAL -> AppProvider.getMiOptionManager().getConfig().interstitialIntervalMinutes
        }
    }


    // 判断是否应该显示弹窗
    fun shouldShowPopup(context: Context): Boolean {
        // Ad users check the interstitial and others check temp VIP; author bonus is checked for
        // both, and `||` skips its check when the first type is already due.
        val isAdUser = AppProvider.getMiOptionManager().isAdUser()
        return if (isAdUser) {
            isTypeDue(context, PopupType.INTERSTITIAL)
                    || isTypeDue(context, PopupType.AUTHOR_BONUS)

        } else {
            isTypeDue(context, PopupType.TEMP_VIP)
                    || isTypeDue(context, PopupType.AUTHOR_BONUS)

        }
    }


    /**
     * Non-positive input is ignored; every type gets the same seconds.
     */
    fun addDurationAll(context: Context, seconds: Int) {
        if (seconds <= 0) return
        for (type in PopupType.entries) addDuration(context, type, seconds)
    }

    /**
     * Types never loaded into the map are skipped, because both save helpers return early when
     * there is no cached entry.
     */
    fun saveAll(context: Context?) {
        for (type in PopupType.entries) {
            saveDuration(context, type)
            if (type != PopupType.INTERSTITIAL) {
                saveCloseTimes(context, type)
            }
        }
    }


    /**
     * Returns on a null context, whereas saveDuration passes a null context straight to
     * PreferenceUtils.
     */
    private fun saveCloseTimes(context: Context?, popupType: PopupType) {
        if (context == null) return
        if (popupType.closeTimesPrefKey.isEmpty()) return
        val popupData = popupDataMap[popupType] ?: return
        LogUtils.log(TAG) { buildSaveCloseTimesLog(popupType, popupData) }
        PreferenceUtils.putInt(context, popupType.closeTimesPrefKey, popupData.closeTimes)
    }

    private fun saveDuration(context: Context?, popupType: PopupType) {
        val popupData = popupDataMap[popupType] ?: return
        LogUtils.log(TAG) { buildSaveDurationLog(popupType, popupData) }
        PreferenceUtils.putInt(context, popupType.durationPrefKey, popupData.countSeconds)
    }

    /**
     * The remaining seconds are negative once the gate has passed.
     */
    private fun buildAvailableLog(available: Boolean): String {
        return "popupAvailable: $available 剩余时间：${(availableTime - TimeUtils.currentTimeMillis()) / 1000} 秒"
    }

}

/**
 * Top-level helpers outside the object; each formats one log message from its arguments.
 */
private fun buildUpdateLog(minutes: Int): String {
    return "updatePopupAvailableTime: $minutes 分钟"
}

private fun buildAddCloseTimesLog(type: BlbookPopupFrequencyManager.PopupType, data: BlbookPopupFrequencyManager.PopupData): String {
    return "add ${type.name} CloseTimes: ${data.closeTimes}"
}

private fun buildAddDurationLog(type: BlbookPopupFrequencyManager.PopupType, seconds: Int, data: BlbookPopupFrequencyManager.PopupData): String {
    return "add ${type.name} CountSeconds: +$seconds = ${data.countSeconds}"
}

private fun buildCheckLog(type: BlbookPopupFrequencyManager.PopupType, countSeconds: Int, requiredSeconds: Int, closeTimes: Int): String {
    return "${type.name} - currentSeconds:$countSeconds | requiredSeconds:$requiredSeconds | closeTimes:$closeTimes preload:${(requiredSeconds - countSeconds) < 60 * 2}"
}

private fun buildResetLog(type: BlbookPopupFrequencyManager.PopupType): String {
    return "reset ${type.name} CloseTimes: 0"
}

private fun buildSaveDurationLog(type: BlbookPopupFrequencyManager.PopupType, data: BlbookPopupFrequencyManager.PopupData): String {
    return "saveCountSeconds:${type.name} | seconds:${data.countSeconds}"
}

private fun buildSaveCloseTimesLog(type: BlbookPopupFrequencyManager.PopupType, data: BlbookPopupFrequencyManager.PopupData): String {
    return "saveCloseTimes:${type.name} | closeTimes:${data.closeTimes}"
}

/**
 * The required value arrives in minutes and is multiplied by 60 so the log shows seconds like the
 * other fields.
 */
private fun buildTryShowLog(type: BlbookPopupFrequencyManager.PopupType, data: BlbookPopupFrequencyManager.PopupData, required: Int): String {
    return "${type.name} - seconds:${data.countSeconds} | required:${required * 60} | closeTimes:${data.closeTimes}"
}
