/*
 * Fetches recommended books by passing the query map unchanged to BookApi.getRecommendBooks, built
 * with createService and run inside launchApi, yielding a nullable TYBookItemList.
 */
package com.lordarex.mibook.mvvm.yuewen.repository

import com.lordarex.mibook.data.book.TYBookItemList
import com.lordarex.mibook.mvvm.base.BlbookBaseRepository
import com.lordarex.mibook.mvvm.net.api.BookApi

class BlbookSimilarityBookRepository : BlbookBaseRepository() {
    suspend fun getRecommendBooks(params: Map<String, String>): TYBookItemList? =
        launchApi { createService(BookApi::class.java).getRecommendBooks(params) }
}
