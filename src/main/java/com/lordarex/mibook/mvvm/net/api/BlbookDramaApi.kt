/*
 * Declares the two drama requests: a drama's detail by id and one episode's comments by drama and
 * chapter, both sent as GET query parameters and answered inside a BlbookResult.
 */
package com.lordarex.mibook.mvvm.net.api

import com.lordarex.mibook.mvvm.base.BlbookResult
import com.lordarex.mibook.mvvm.drama.repository.BlbookDrama
import com.lordarex.mibook.mvvm.drama.repository.BlbookDramaComments
import retrofit2.http.GET
import retrofit2.http.Query

interface BlbookDramaApi {
    @GET("drama/detail")
    suspend fun getDramaDetail(@Query("dramaId") dramaId: String): BlbookResult<BlbookDrama>

    @GET("drama/comments")
    suspend fun getEpisodeComments(
        @Query("dramaId") dramaId: String,
        @Query("chapterId") chapterId: String
    ): BlbookResult<BlbookDramaComments>
}
