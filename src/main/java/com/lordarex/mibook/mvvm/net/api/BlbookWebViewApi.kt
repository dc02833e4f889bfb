/*
 * Declares recharge prepay requests for Alipay and WeChat, which post a caller-built map as form
 * fields, and a GET for one book found by its source name and source id.
 */
package com.lordarex.mibook.mvvm.net.api

import com.lordarex.mibook.lib.account.response.AliRechargeOrder
import com.lordarex.mibook.lib.account.response.WXRechargeOrder
import com.lordarex.mibook.lib.model.data.TYBookItem
import com.lordarex.mibook.mvvm.base.BlbookResult
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface BlbookWebViewApi {
    @FormUrlEncoded
    @POST("recharge/ali_prepay")
    suspend fun aliPrepay(@FieldMap params: Map<String, String>): BlbookResult<AliRechargeOrder>

    @FormUrlEncoded
    @POST("recharge/wx_prepay")
    suspend fun wxPrepay(@FieldMap params: Map<String, String>): BlbookResult<WXRechargeOrder>

    @GET("web/book")
    suspend fun getBook(@Query("sourceName") sourceName: String, @Query("sourceId") sourceId: String): BlbookResult<TYBookItem>
}
