/*
 * Fetches the free types and the mission bonus list. Each call builds a service on the shared
 * Retrofit, and launchApi throws a non-zero server code as BlbookApiException.
 */
package com.lordarex.mibook.mvvm.appopen.repository

import com.lordarex.mibook.data.book.TYFreeTypeList
import com.lordarex.mibook.lib.account.response.TYMissionBonus
import com.lordarex.mibook.mvvm.base.BlbookBaseRepository
import com.lordarex.mibook.mvvm.net.api.BlbookAppOpenApi

class BlbookAppOpenRepository : BlbookBaseRepository() {

    suspend fun fetchFreeTypes(): TYFreeTypeList? =
        launchApi { createService(BlbookAppOpenApi::class.java).fetchFreeTypes() }

    suspend fun fetchMissionBonusList(): List<TYMissionBonus>? =
        launchApi { createService(BlbookAppOpenApi::class.java).fetchMissionBonusList() }
}
