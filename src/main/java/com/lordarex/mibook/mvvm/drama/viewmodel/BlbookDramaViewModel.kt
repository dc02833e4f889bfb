/*
 * Holds a drama screen's state: the loaded drama, the progress of the playing episode and a map of
 * comment states by chapterId. Choosing an episode resets progress and fetches its comments once,
 * and the player then feeds positions in. Comments can only load after the drama, since the
 * request uses its dramaId.
 */
package com.lordarex.mibook.mvvm.drama.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lordarex.mibook.mvvm.base.BlbookBaseViewModel
import com.lordarex.mibook.mvvm.drama.data.BlbookDramaChapterCommentState
import com.lordarex.mibook.mvvm.drama.data.BlbookPlayerProgressState
import com.lordarex.mibook.mvvm.drama.repository.BlbookDrama
import com.lordarex.mibook.mvvm.drama.repository.BlbookDramaEpisode
import com.lordarex.mibook.mvvm.drama.repository.BlbookDramaRepository
import com.lordarex.mibook.mvvm.net.util.TimeUtils

class BlbookDramaViewModel : BlbookBaseViewModel<BlbookDramaRepository>() {

    val dramaLiveData = MutableLiveData<BlbookDrama>()

    /** The progress of the episode that plays; its key is the episode's chapterId. */
    val progressLiveData = MutableLiveData(BlbookPlayerProgressState())

    /** Each loaded episode's comment state, by chapterId. */
    val commentStatesLiveData = MutableLiveData<Map<String, BlbookDramaChapterCommentState>>(emptyMap())

    override fun createRepository() = BlbookDramaRepository()

    fun loadDrama(dramaId: String) {
        launch(block = { dramaLiveData.value = repository.getDramaDetail(dramaId) })
    }

    /** Starts the episode's progress at zero and loads its comments unless they are loaded. */
    fun selectEpisode(episode: BlbookDramaEpisode) {
        progressLiveData.value = BlbookPlayerProgressState(
            episode.chapterId, 0L, episode.durationMs, formatTime(0L), formatTime(episode.durationMs)
        )
        val state = commentStatesLiveData.value?.get(episode.chapterId)
        // A state that exists without an error is left alone, so reselecting an episode that is
        // loading or loaded does not fetch again.
        if (state == null || state.hasError) loadComments(episode.chapterId)
    }

    fun updatePlaybackPosition(ms: Long) {
        val state = progressLiveData.value ?: BlbookPlayerProgressState()
        // Keeps chapterId and duration from the current state and rewrites only the position and
        // its text.
        progressLiveData.value = state.copy(progressMs = ms, progressTime = formatTime(ms))
    }

    private fun loadComments(chapterId: String) {
        // Without a loaded drama nothing is recorded, so the next selectEpisode for this chapter
        // tries again.
        val dramaId = dramaLiveData.value?.dramaId ?: return
        // Marking loading first means a selectEpisode during the request sees a state and starts
        // no second one; a retry keeps the old count and items.
        updateCommentState(commentState(chapterId).copy(isLoading = true, hasError = false))
        // A null response gives count 0 and no items; the error branch keeps the old content,
        // clears loading and sets hasError, so the next selectEpisode retries.
        launch(block = {
            val comments = repository.getEpisodeComments(dramaId, chapterId)
            updateCommentState(
                BlbookDramaChapterCommentState(
                    chapterId, comments?.count ?: 0, comments?.items.orEmpty(),
                    lastUpdatedAt = TimeUtils.currentTimeMillis()
                )
            )
        }, error = {
            updateCommentState(commentState(chapterId).copy(isLoading = false, hasError = true))
            errorLiveData.value = it
        })
    }

    fun commentState(chapterId: String): BlbookDramaChapterCommentState =
        commentStatesLiveData.value?.get(chapterId) ?: BlbookDramaChapterCommentState(chapterId)

    private fun updateCommentState(state: BlbookDramaChapterCommentState) {
        // Adding a pair replaces any entry for that chapterId, and the new map is assigned so
        // observers see a change.
        commentStatesLiveData.value = commentStatesLiveData.value.orEmpty() + (state.chapterId to state)
    }

    /** "mm:ss", e.g. 75000 ms gives "01:15". */
    private fun formatTime(ms: Long): String {
        val seconds = ms / 1000
        // Minutes are not capped: 3725000 ms is 3725 s, which gives 62:05.
        return "%02d:%02d".format(seconds / 60, seconds % 60)
    }
}
