/*
 * Declares the requests for the free-type list and the mission bonus list, each answered inside a
 * BlbookResult.
 */
package com.lordarex.mibook.mvvm.net.api

import com.lordarex.mibook.data.book.TYFreeTypeList
import com.lordarex.mibook.lib.account.response.TYMissionBonus
import com.lordarex.mibook.mvvm.base.BlbookResult
import retrofit2.http.GET

interface BlbookAppOpenApi {
    @GET("book/free_types")
    suspend fun fetchFreeTypes(): BlbookResult<TYFreeTypeList>

    @GET("mission/bonus_list")
    suspend fun fetchMissionBonusList(): BlbookResult<List<TYMissionBonus>>
}
