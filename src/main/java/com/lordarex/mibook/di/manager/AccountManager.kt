/*
 * Gates actions that need a signed-in user. checkLogin answers from the shared user manager; when
 * no one is signed in, it shows a toast and opens the login screen, passing the caller's request
 * code through.
 */
package com.lordarex.mibook.di.manager

import android.app.Activity
import android.content.Context
import com.lordarex.libmars.utils.TipToastUtil
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.mvvm.login.viewmodel.BlbookLoginViewModel
import com.lordarex.mibook.mvvm.router.LoginRouter

class AccountManager(private val context: Context) {

    /** True when someone is signed in; otherwise opens the login screen for [activity] and answers false. */
    fun checkLogin(activity: Activity, requestCode: Int): Boolean {
        if (AppProvider.getUserManager().isLoggedIn()) {
            return true
        }
        // The toast uses the context given at construction, not activity.
        TipToastUtil.showToast(context, "请先登录")
        LoginRouter.openLogin(activity, BlbookLoginViewModel.AuthType.LOGIN, false, requestCode)
        return false
    }
}
