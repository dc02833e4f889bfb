/*
 * Puts the app into signed-in states through its own view model and login repository against the
 * stub server. Each helper returns the user that the user manager then holds. The loginScreen
 * overloads build the login activity with a given intent or auth type.
 */
package com.lordarex.mibook.account

import android.content.Intent
import com.lordarex.libmars.common.CommonProvider
import com.lordarex.mibook.TestSupport
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.lib.account.response.MiUser
import com.lordarex.mibook.mvvm.login.activity.BlbookLoginActivity
import com.lordarex.mibook.mvvm.login.repository.BlbookLoginRepository
import com.lordarex.mibook.mvvm.login.viewmodel.BlbookLoginViewModel.AuthType
import com.lordarex.mibook.mvvm.router.LoginRouter
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import stubserver.AccountRoutes

/** Users signed in through the stub server, as the app signs them in. */
object Accounts {
    fun guest(): MiUser {
        // A known device id is set before autoLogin, so the guest sign-in runs with a fixed value.
        CommonProvider.getDeviceInfoManager().setOaid("device-1")
        AppProvider.getAppViewModel()!!.autoLogin()
        // autoLogin finishes asynchronously, so the main looper is pumped until the user manager
        // reports a login.
        TestSupport.waitUntil { AppProvider.getUserManager().isLoggedIn() }
        return AppProvider.getUserManager().getCurrentUser()!!
    }

    /**
     * The repository calls suspend, so runBlocking holds the calling thread until both requests
     * have answered.
     */
    fun phoneUser(phone: String): MiUser = runBlocking {
        val user = BlbookLoginRepository().run {
            requestPhoneCode(phone, null)
            // sentCode reads back the code the server issued for this phone; it is null unless
            // requestPhoneCode ran first, and the non-null assertion would then fail.
            phoneCodeLogin(phone, AccountRoutes.sentCode(phone)!!)!!
        }
        // Stores the returned user, so AppProvider's user manager reports it as the current user.
        AppProvider.getUserManager().updateUser(user)
        user
    }

    fun loginScreen(intent: Intent): BlbookLoginActivity =
        Robolectric.buildActivity(BlbookLoginActivity::class.java, intent).setup().get()

    /**
     * The auth type travels as its enum name under LoginRouter's extra key, the same form the
     * intents the other overload receives carry.
     */
    fun loginScreen(authType: AuthType): BlbookLoginActivity = loginScreen(
        Intent(CommonProvider.getAppContext(), BlbookLoginActivity::class.java)
            .putExtra(LoginRouter.EXTRA_AUTH_TYPE, authType.name)
    )
}
