/*
 * Declares the GET for a free type's category tag groups, sent as the freeType query parameter.
 */
package com.lordarex.mibook.mvvm.net.api

import com.lordarex.mibook.data.book.TYCategoryTagGroup
import com.lordarex.mibook.mvvm.base.BlbookResult
import retrofit2.http.GET
import retrofit2.http.Query

interface CategoryApi {
    @GET("book/category_tags")
    suspend fun getCategoryTagGroups(@Query("freeType") freeType: Int): BlbookResult<List<TYCategoryTagGroup>>
}
