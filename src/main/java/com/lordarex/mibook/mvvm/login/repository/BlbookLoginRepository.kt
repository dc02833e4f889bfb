/*
 * Wraps each account call of BlbookLoginApi in launchApi so the view model gets a nullable result:
 * guest, phone code and WeChat logins, captcha and code requests, and phone and WeChat binding.
 */
package com.lordarex.mibook.mvvm.login.repository

import com.lordarex.mibook.lib.account.response.MiPhoneCaptcha
import com.lordarex.mibook.lib.account.response.MiPhoneCode
import com.lordarex.mibook.lib.account.response.MiUser
import com.lordarex.mibook.lib.account.response.MiUserDetail
import com.lordarex.mibook.lib.account.response.TYBonus
import com.lordarex.mibook.mvvm.base.BlbookBaseRepository
import com.lordarex.mibook.mvvm.net.api.BlbookLoginApi

class BlbookLoginRepository : BlbookBaseRepository() {
    /**
     * A getter, not a stored value: every call builds the service again through createService.
     */
    private val api get() = createService(BlbookLoginApi::class.java)

    suspend fun guestLogin(oaid: String): MiUser? = launchApi { api.guestLogin(oaid) }

    suspend fun requestPhoneCaptcha(phone: String): MiPhoneCaptcha? = launchApi { api.requestPhoneCaptcha(phone) }

    suspend fun requestPhoneCode(phone: String, captcha: String?): MiPhoneCode? =
        launchApi { api.requestPhoneCode(phone, captcha) }

    suspend fun bindPhone(phone: String, code: String): TYBonus? = launchApi { api.bindPhone(phone, code) }

    suspend fun phoneCodeLogin(phone: String, code: String): MiUser? = launchApi { api.phoneCodeLogin(phone, code) }

    suspend fun wechatRegisterLogin(code: String, appid: String, phone: String?): MiUser? =
        launchApi { api.wechatRegisterLogin(code, appid, phone) }

    suspend fun wechatBind(code: String, appid: String): MiUserDetail? = launchApi { api.wechatBind(code, appid) }
}
