/*
 * An app-wide view model for guest sign-in through the login repository, plus live data events for
 * account, day/night and theme changes. autoLogin does nothing when there is no OAID, when someone
 * is signed in, or when a sign-in is already running. On success it stores the user and goes
 * through onAccountChanged, which resets the themes and posts the current user. Every event uses
 * postValue, so it may be sent from any thread.
 */
package com.lordarex.mibook.mvvm.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lordarex.libmars.common.CommonProvider
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.lib.account.response.MiUser
import com.lordarex.mibook.mvvm.base.BlbookBaseViewModel
import com.lordarex.mibook.mvvm.login.repository.BlbookLoginRepository
import kotlinx.coroutines.Job
import java.util.concurrent.atomic.AtomicInteger

/** The app-wide view model: guest sign-in and the events that open screens observe. */
class BlbookAppViewModel : BlbookBaseViewModel<BlbookLoginRepository>() {

    /** The signed-in user after each account change (null once signed out). */
    val accountLiveData = MutableLiveData<MiUser?>()

    /** A new count for each day/night switch. */
    val dayNightLiveData = MutableLiveData<Int>()

    /** The animation flag of each theme change. */
    val themeLiveData = MutableLiveData<Boolean>()

    /**
     * Atomic, so increments from different threads each give a distinct count. Each switch then
     * posts a new value, e.g. the third switch posts 3.
     */
    private val dayNightCount = AtomicInteger()

    /** The guest sign-in under way, so that a second call does not start another. */
    var autoLoginJob: Job? = null
        private set

    override fun createRepository(): BlbookLoginRepository = BlbookLoginRepository()

    /** Signs this device in as a guest with its stored OAID, unless someone is signed in. */
    fun autoLogin() {
        val oaid = CommonProvider.getDeviceInfoManager().getOaid()
        // Because of isActive == true, a null or finished job does not block a new attempt.
        if (oaid.isEmpty() || AppProvider.getUserManager().isLoggedIn() || autoLoginJob?.isActive == true) {
            return
        }
        // The job is stored so that the check above can see a sign-in in progress.
        autoLoginJob = launchRequest(block = {
            val user = repository.guestLogin(oaid)
            if (user != null) {
                AppProvider.getUserManager().updateUser(user)
                onAccountChanged()
            }
        })
    }

    fun onAccountChanged() {
        // Themes that the new account may not keep fall back to the defaults.
        AppProvider.getThemeManager().applyDefaultThemes()
        // Posts whatever the user manager now holds, which may be null. Several posts made before
        // the main thread runs are delivered as only the last one.
        accountLiveData.postValue(AppProvider.getUserManager().getCurrentUser())
    }

    fun notifyDayNightChanged() {
        dayNightLiveData.postValue(dayNightCount.incrementAndGet())
    }

    fun notifyThemeChanged(isAnimation: Boolean) {
        themeLiveData.postValue(isAnimation)
    }
}
