/*
 * Receives WeixinManager's login outcome and turns it into wechatLoginResult posts or further
 * view-model calls. Each method first resolves the weak reference and does nothing once the view
 * model has been collected. On success with a non-empty authorization code, MiUserManager's login
 * state picks the path: a logged-in user binds WeChat through tryWechatBind, and anyone else
 * registers or logs in through startWechatRegisterLogin with the constructor's phone.
 */
package com.lordarex.mibook.mvvm.login.viewmodel

import com.maritan.libweixin.WeixinManager
import com.lordarex.libmars.common.CommonProvider
import com.lordarex.mibook.lib.account.MiUserManager
import java.lang.ref.WeakReference

class WechatLoginCallback(
    private val reference: WeakReference<BlbookLoginViewModel?>,
    private val phone: String?
) : WeixinManager.LoginCallback {
    override fun onLoginFailed(error: String?) {
        reference.get()?.wechatLoginResult?.postValue(
            Pair(
                BlbookLoginViewModel.WechatLoginState.FAIL,
                "登录失败：$error"
            )
        )
    }

    override fun onLoginCancelled() {
        reference.get()?.wechatLoginResult?.postValue(Pair(BlbookLoginViewModel.WechatLoginState.CANCEL, "登录取消"))
    }

    override fun onLoginSuccess(authorizationCode: String?) {
        val viewModel = reference.get() ?: return
        if (authorizationCode.isNullOrEmpty()) {
            viewModel.wechatLoginResult.postValue(Pair(BlbookLoginViewModel.WechatLoginState.FAIL, "登录失败：authorizationCode is null"))
            return
        }

        val wxAppid = CommonProvider.getWxKey().appId
        val userManager = MiUserManager.getInstance()
        if (userManager.isLoggedIn()) {
            // 微信登录绑定
            viewModel.tryWechatBind(authorizationCode, wxAppid!!)
        } else {
            // 微信用户注册登录
            viewModel.startWechatRegisterLogin(authorizationCode, wxAppid!!, phone)
        }
    }
}
