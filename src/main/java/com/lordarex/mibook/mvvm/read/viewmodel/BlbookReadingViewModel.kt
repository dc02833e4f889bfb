/*
 * Holds the reading screen's server data in live data, plus a reading-time counter. Each load runs
 * inside launchRequest and writes its result to the matching live data. loadChapters also stores
 * bookId, and loadExitRecommend sends whatever bookId is set at that time, so the empty default
 * goes out if chapters were never loaded.
 */
package com.lordarex.mibook.mvvm.read.viewmodel

import android.os.SystemClock
import androidx.lifecycle.MutableLiveData
import com.lordarex.mibook.data.TypefaceItem
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.di.manager.loadChapterList
import com.lordarex.mibook.lib.model.data.TYBookItem
import com.lordarex.mibook.lib.model.data.abs.Chapter
import com.lordarex.mibook.mvvm.base.BlbookBaseViewModel
import com.lordarex.mibook.mvvm.read.repository.BlbookReadingRepository

class BlbookReadingViewModel : BlbookBaseViewModel<BlbookReadingRepository>() {
    var bookId: String = ""
    val chaptersLiveData = MutableLiveData<List<Chapter>>()
    val exitRecommendLiveData = MutableLiveData<List<TYBookItem>>()
    val typefacesLiveData = MutableLiveData<List<TypefaceItem>>()

    /** When the counted reading time started (elapsed realtime), null until counting begins. */
    private var durationStart: Long? = null

    override fun createRepository() = BlbookReadingRepository()

    fun loadChapters(bookId: String) {
        this.bookId = bookId
        launchRequest({
            // The chapter list comes from the book manager's loadChapterList, not from this view
            // model's repository.
            chaptersLiveData.value = AppProvider.getMiBookManager().loadChapterList(bookId)
        })
    }

    fun getDurationData(): Long? = durationStart

    /** Starts counting the reading time anew. */
    fun resetDuration() {
        durationStart = SystemClock.elapsedRealtime()
    }

    /** The seconds read since counting started; counting goes on from now. */
    fun takeDurationSeconds(): Int {
        // Before resetDuration has ever run, the result is 0 and counting does not begin.
        val start = durationStart ?: return 0
        // Resetting first means the next call counts from now. For example, 95500 ms since the
        // start gives 95.
        resetDuration()
        return ((SystemClock.elapsedRealtime() - start) / 1000).toInt()
    }

    fun getExitRecommendData(): List<TYBookItem>? = exitRecommendLiveData.value

    fun loadExitRecommend() {
        launchRequest({
            // A null result becomes an empty list, so observers here receive a list rather than
            // null.
            exitRecommendLiveData.value = repository.exitRecommend(bookId).orEmpty()
        })
    }

    fun loadTypefaces() {
        launchRequest({
            typefacesLiveData.value = repository.fonts().orEmpty()
        })
    }
}
