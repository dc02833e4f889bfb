/*
 * Fetches one page of books similar to a given book and publishes it through LiveData for
 * observers. The work runs inside the base class's request helper, which takes a fetch block, an
 * error block and a loading flag. Failures go to errorLiveData, tagged with whether they came from
 * a load-more. Locally stored books are read synchronously from the app-wide manager instead.
 */
package com.lordarex.mibook.mvvm.yuewen.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lordarex.libmars.extensions.toParamMap
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.lib.model.data.BookWrapper
import com.lordarex.mibook.lib.model.data.TYBookItem
import com.lordarex.mibook.mvvm.base.BlbookBaseViewModel
import com.lordarex.mibook.mvvm.net.request.BlbookRecommendBooksParams
import com.lordarex.mibook.mvvm.yuewen.repository.BlbookSimilarityBookRepository
import java.util.Random

class BlbookSimilarityBookViewModel :
    BlbookBaseViewModel<BlbookSimilarityBookRepository>() {
    /**
     * Private writable holder; recommendBookList exposes this same instance, and a null value
     * means the repository returned nothing or no list.
     */
    private val recommendBooks = MutableLiveData<List<TYBookItem>?>()
    val recommendBookList: MutableLiveData<List<TYBookItem>?> = recommendBooks

    fun getBookRecommendList(
        pageIndex: Int,
        sourceName: String?,
        sourceId: String?,
        bookName: String?,
        isLoadMore: Boolean,
        showLoading: Boolean
    ) {
        request({
            BlbookRecommendBooksParams().apply {
                page = pageIndex
                pageSize = 10
                searchType = 3
                this.sourceName = sourceName
                this.sourceId = sourceId
                keywords = bookName
                // A new seed from 0 to 9999 is drawn on every call, so two requests for the same
                // page send different parameters.
                seed = Random().nextInt(10000)
            }.let {
                val params = it.toParamMap()
                val result = repository.getRecommendBooks(params)
                // postValue lets this run off the main thread; a null result posts null rather
                // than skipping the update.
                recommendBooks.postValue(result?.bookItemList)
            }
        }, {
            // The error object's obj carries isLoadMore so observers of errorLiveData can tell a
            // failed page append from a failed first load.
            it.obj = isLoadMore
            errorLiveData.postValue(it)
        }, showLoading)
    }

    fun getFilteredBooks(): List<BookWrapper> {
        // Reads from the app-wide book manager, not the network, passing false to
        // filterSecretCategory.
        return AppProvider.getMiBookManager().filterSecretCategory(false)
    }

    override fun createRepository() = BlbookSimilarityBookRepository()
}
