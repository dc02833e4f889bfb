/*
 * Declares the book list requests. Most take a caller-built QueryMap, so each entry becomes one
 * query parameter and the map decides which filters apply; the author list names its parameters
 * instead.
 */
package com.lordarex.mibook.mvvm.net.api

import com.lordarex.mibook.data.book.TYBookItemList
import com.lordarex.mibook.data.book.TYFreeTypeList
import com.lordarex.mibook.data.book.YWCategoryBookList
import com.lordarex.mibook.data.book.YWChannelBookList
import com.lordarex.mibook.lib.model.data.TYBookItem
import com.lordarex.mibook.mvvm.base.BlbookResult
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface BookApi {
    /**
     * Same path as BlbookAppOpenApi.fetchFreeTypes.
     */
    @GET("book/free_types")
    suspend fun getFreeTypeList(): BlbookResult<TYFreeTypeList>

    @GET("book/channel_books")
    suspend fun getChannelBooks(@QueryMap params: Map<String, String>): BlbookResult<YWChannelBookList>

    @GET("book/similarity_books")
    suspend fun getSimilarityBooks(@QueryMap params: Map<String, String>): BlbookResult<TYBookItemList>

    @GET("book/recommend_books")
    suspend fun getRecommendBooks(@QueryMap params: Map<String, String>): BlbookResult<TYBookItemList>

    @GET("book/category_books")
    suspend fun getCategoryBooks(@QueryMap params: Map<String, String>): BlbookResult<YWCategoryBookList>

    @GET("book/author_books")
    suspend fun getAuthorBooks(
        @Query("author") author: String?,
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("keyword") keyword: String?,
        @Query("categoryId") categoryId: Int?
    ): BlbookResult<List<TYBookItem>>
}
