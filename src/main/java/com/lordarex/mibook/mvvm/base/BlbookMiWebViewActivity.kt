package com.lordarex.mibook.mvvm.base

import android.os.Bundle
import android.webkit.CookieManager
import com.lordarex.libmars.common.CommonProvider
import com.lordarex.mibook.di.AppProvider

/**
 * 应用自己的网页：打开前在网址的域上写入当前用户的 uid、token 和 appid cookie。
 */
class BlbookMiWebViewActivity : BlbookWebViewActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        val domain = getCookieDomain(intent.getStringExtra(EXTRA_URL))
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
        AppProvider.getUserManager().getCurrentUser()?.let { user ->
            cookieManager.setCookie(domain, "uid=" + user.uid)
            cookieManager.setCookie(domain, "token=" + user.token)
        }
        cookieManager.setCookie(domain, "appid=" + CommonProvider.getAppKey().appId)
        cookieManager.flush()
        super.onCreate(savedInstanceState)
    }
}
