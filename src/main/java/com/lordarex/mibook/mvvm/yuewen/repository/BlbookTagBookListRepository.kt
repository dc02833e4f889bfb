/*
 * Serves the tag book list with two independent suspend calls, each building the BookApi service
 * via createService and running it inside launchApi for a nullable result; the category params map
 * passes through unchanged.
 */
package com.lordarex.mibook.mvvm.yuewen.repository

import com.lordarex.mibook.data.book.TYFreeTypeList
import com.lordarex.mibook.data.book.YWCategoryBookList
import com.lordarex.mibook.mvvm.base.BlbookBaseRepository
import com.lordarex.mibook.mvvm.net.api.BookApi

class BlbookTagBookListRepository : BlbookBaseRepository() {
    suspend fun getFreeTypeList(): TYFreeTypeList? =
        launchApi { createService(BookApi::class.java).getFreeTypeList() }

    suspend fun getCategoryBookList(params: Map<String, String>): YWCategoryBookList? =
        launchApi { createService(BookApi::class.java).getCategoryBooks(params) }
}
