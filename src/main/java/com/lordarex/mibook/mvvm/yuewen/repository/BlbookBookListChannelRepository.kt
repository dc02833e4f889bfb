/*
 * Fetches book lists for channel, similar-book and author pages from BookApi. Each call builds a
 * fresh service through createService and returns launchApi's result, which may be null.
 */
package com.lordarex.mibook.mvvm.yuewen.repository

import com.lordarex.mibook.data.book.TYBookItemList
import com.lordarex.mibook.data.book.YWChannelBookList
import com.lordarex.mibook.lib.model.data.TYBookItem
import com.lordarex.mibook.mvvm.base.BlbookBaseRepository
import com.lordarex.mibook.mvvm.net.api.BookApi

class BlbookBookListChannelRepository : BlbookBaseRepository() {
    suspend fun fetchChannelBooks(params: Map<String, String>): YWChannelBookList? =
        launchApi { createService(BookApi::class.java).getChannelBooks(params) }

    suspend fun fetchSimilarityBooks(params: Map<String, String>): TYBookItemList? =
        launchApi { createService(BookApi::class.java).getSimilarityBooks(params) }

    suspend fun fetchAuthorBooks(author: String?, page: Int, pageSize: Int, keyword: String?, categoryId: Int?): List<TYBookItem>? =
        launchApi { createService(BookApi::class.java).getAuthorBooks(author, page, pageSize, keyword, categoryId) }
}
