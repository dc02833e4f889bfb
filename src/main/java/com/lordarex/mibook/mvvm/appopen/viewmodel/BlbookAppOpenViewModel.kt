/*
 * Runs the app-open startup work. It fetches free category types and the mission bonus list
 * through the repository inside launchRequest, and stores non-null results in app-wide managers.
 * It also resolves the device OAID: a stored value is used at once, and otherwise Umeng is asked
 * for it, with the result posted to oaidLiveData.
 */
package com.lordarex.mibook.mvvm.appopen.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lordarex.libmars.common.CommonProvider
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.mvvm.appopen.repository.BlbookAppOpenRepository
import com.lordarex.mibook.mvvm.base.BlbookBaseViewModel
import com.lordarex.mixad.impl.sdk.event.AdEventInstance
import com.umeng.commonsdk.UMConfigure
import com.umeng.commonsdk.listener.OnGetOaidListener
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class BlbookAppOpenViewModel : BlbookBaseViewModel<BlbookAppOpenRepository>() {

    var state = 0

    var requesting = AtomicBoolean()

    private val oaidSource = MutableLiveData<String>()
    /**
     * Exposes the same instance OaidCallback posts to, so observers see the Umeng result.
     */
    val oaidLiveData: MutableLiveData<String> = oaidSource

    fun getAllCategories() {
        launchRequest({
            val types = repository.fetchFreeTypes()
            val categories = types?.freeTypeList
            // An empty free type list skips saving the tag list as well.
            if (types != null && !categories.isNullOrEmpty()) {
                AppProvider.getMiBookManager().saveTyTagList(types.tyTagList)
                AppProvider.getMiBookManager().saveFreeTypeList(types.freeTypeList)
            }
        })
    }

    override fun createRepository(): BlbookAppOpenRepository {
        return BlbookAppOpenRepository()
    }

    fun initDeviceId() {
        val deviceId = CommonProvider.getDeviceInfoManager().getOaid()
        // A stored OAID skips the Umeng request; auto-login runs only when no user is logged in.
        if (deviceId.isNotEmpty()) {
            if (!AppProvider.getUserManager().isLoggedIn()) {
                AppProvider.getAppViewModel()?.autoLogin()
            }
            AdEventInstance.setSNAdSdkUserId(deviceId)
            return
        }
        // No stored OAID yet: request it asynchronously from the Umeng SDK
        UMConfigure.getOaid(CommonProvider.getAppContext(), OaidCallback(oaidSource))
    }

    fun isStateUnset(): Boolean {
        // state starts at 0, so this returns false until state is set to something like -1.
        return state < 0
    }

    fun updateMissionBonusInfo() {
        launchRequest({
            val missionBonusList = repository.fetchMissionBonusList()
            // A null result leaves the previously stored bonus list in place.
            if (missionBonusList != null) {
                AppProvider.getMiMissionManager().setMissionBonusList(missionBonusList)
            }
        }, silent = false)
    }

    class OaidCallback(liveData: MutableLiveData<String>) : OnGetOaidListener {
        /**
         * Held weakly; if the LiveData is collected, the OAID is still saved but not posted.
         */
        val liveDataRef: WeakReference<MutableLiveData<String>> = WeakReference(liveData)

        override fun onGetOaid(oaid: String?) {
            if (oaid.isNullOrEmpty()) {
                return
            }
            CommonProvider.getDeviceInfoManager().setOaid(oaid)
            val liveData = liveDataRef.get()
            // postValue may be called from any thread and delivers on the main thread.
            liveData?.postValue(oaid)
        }
    }
}
