/*
 * Declares the account endpoints as form-encoded POSTs whose suspend functions return the server's
 * BlbookResult. Each parameter becomes one form field, and Retrofit leaves a field with a null
 * value out of the body.
 */
package com.lordarex.mibook.mvvm.net.api

import com.lordarex.mibook.lib.account.response.MiPhoneCaptcha
import com.lordarex.mibook.lib.account.response.MiPhoneCode
import com.lordarex.mibook.lib.account.response.MiUser
import com.lordarex.mibook.lib.account.response.MiUserDetail
import com.lordarex.mibook.lib.account.response.TYBonus
import com.lordarex.mibook.mvvm.base.BlbookResult
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface BlbookLoginApi {
    @FormUrlEncoded
    @POST("user/guest_login")
    suspend fun guestLogin(@Field("oaid") oaid: String): BlbookResult<MiUser>

    @FormUrlEncoded
    @POST("user/phone_captcha")
    suspend fun requestPhoneCaptcha(@Field("phone") phone: String): BlbookResult<MiPhoneCaptcha>

    @FormUrlEncoded
    @POST("user/phone_code")
    suspend fun requestPhoneCode(@Field("phone") phone: String, @Field("captcha") captcha: String?): BlbookResult<MiPhoneCode>

    @FormUrlEncoded
    @POST("user/bind_phone")
    suspend fun bindPhone(@Field("phone") phone: String, @Field("code") code: String): BlbookResult<TYBonus>

    @FormUrlEncoded
    @POST("user/phone_login")
    suspend fun phoneCodeLogin(@Field("phone") phone: String, @Field("code") code: String): BlbookResult<MiUser>

    @FormUrlEncoded
    @POST("user/wechat_login")
    suspend fun wechatRegisterLogin(
        @Field("code") code: String,
        @Field("appid") appid: String,
        @Field("phone") phone: String?
    ): BlbookResult<MiUser>

    @FormUrlEncoded
    @POST("user/wechat_bind")
    suspend fun wechatBind(@Field("code") code: String, @Field("appid") appid: String): BlbookResult<MiUserDetail>
}
