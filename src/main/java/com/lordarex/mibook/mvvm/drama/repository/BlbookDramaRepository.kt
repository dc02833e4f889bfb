/*
 * Declares the drama, episode and comment models the server returns, and a repository that fetches
 * a drama's details and one episode's comments. Each repository call builds a BlbookDramaApi
 * service and runs the request through launchApi, handing back its nullable result.
 */
package com.lordarex.mibook.mvvm.drama.repository

import com.lordarex.mibook.mvvm.base.BlbookBaseRepository
import com.lordarex.mibook.mvvm.net.api.BlbookDramaApi
import com.lordarex.mibook.mvvm.read.comment.BlbookComment

/** A drama with its episodes in order. */
class BlbookDrama(
    var dramaId: String = "",
    var title: String = "",
    var episodes: List<BlbookDramaEpisode> = emptyList()
)

/** One episode; [mediaUrl] is relative to the server address. */
class BlbookDramaEpisode(
    var chapterId: String = "",
    var index: Int = 0,
    var durationMs: Long = 0L,
    var mediaUrl: String = ""
)

/** An episode's comment count and its comments. */
class BlbookDramaComments(
    var count: Int = 0,
    var items: List<BlbookComment> = emptyList()
)

class BlbookDramaRepository : BlbookBaseRepository() {

    /**
     * The view model posts the result as is, null included, so a null here clears the drama shown.
     */
    suspend fun getDramaDetail(dramaId: String): BlbookDrama? =
        launchApi { createService(BlbookDramaApi::class.java).getDramaDetail(dramaId) }

    suspend fun getEpisodeComments(dramaId: String, chapterId: String): BlbookDramaComments? =
        launchApi { createService(BlbookDramaApi::class.java).getEpisodeComments(dramaId, chapterId) }
}
