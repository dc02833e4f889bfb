/*
 * Declares the reading screen's Retrofit endpoints and a repository that calls each one. Every
 * repository method creates the service through the base class's createService and returns what
 * launchApi yields for the BlbookResult. BlbookReadingViewModel uses the exit recommendations and
 * fonts calls. Its chapter list comes from elsewhere.
 */
package com.lordarex.mibook.mvvm.read.repository

import com.lordarex.free.response.TFChapterContent
import com.lordarex.mibook.data.TypefaceItem
import com.lordarex.mibook.lib.model.data.TYBookItem
import com.lordarex.mibook.lib.model.data.abs.Chapter
import com.lordarex.mibook.mvvm.base.BlbookBaseRepository
import com.lordarex.mibook.mvvm.base.BlbookResult
import retrofit2.http.GET
import retrofit2.http.Query

interface BlbookReadingApi {
    @GET("reader/chapters")
    suspend fun chapters(@Query("bookId") bookId: String): BlbookResult<List<Chapter>>

    @GET("reader/chapter_content")
    suspend fun chapterContent(@Query("bookId") bookId: String, @Query("chapterId") chapterId: String?): BlbookResult<TFChapterContent>

    @GET("reader/exit_recommend")
    suspend fun exitRecommend(@Query("bookId") bookId: String): BlbookResult<List<TYBookItem>>

    @GET("reader/fonts")
    suspend fun fonts(): BlbookResult<List<TypefaceItem>>
}

class BlbookReadingRepository : BlbookBaseRepository() {
    /**
     * A new service is created on each call, and no state is kept between requests.
     */
    suspend fun chapters(bookId: String) = launchApi { createService(BlbookReadingApi::class.java).chapters(bookId) }

    suspend fun chapterContent(bookId: String, chapterId: String?) =
        launchApi { createService(BlbookReadingApi::class.java).chapterContent(bookId, chapterId) }

    suspend fun exitRecommend(bookId: String) = launchApi { createService(BlbookReadingApi::class.java).exitRecommend(bookId) }

    suspend fun fonts() = launchApi { createService(BlbookReadingApi::class.java).fonts() }
}
