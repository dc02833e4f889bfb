/*
 * Loads the tag list for a category and pages through that category's books, publishing both
 * through LiveData. Tags are first read from the app-wide manager. If that read is empty, the
 * free-type list is fetched from the repository and stored in the manager, and the tag lookup is
 * run again. The lookup uses categoryType, tagName and pageIndex, so callers must set these fields
 * before calling getCategoriesByTag.
 */
package com.lordarex.mibook.mvvm.yuewen.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lordarex.libmars.extensions.toParamMap
import com.lordarex.mibook.data.book.TYTag
import com.lordarex.mibook.data.book.YWCategoryBookList
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.mvvm.base.BlbookBaseViewModel
import com.lordarex.mibook.mvvm.net.request.BlbookYWCategoryBookListParams
import com.lordarex.mibook.mvvm.yuewen.repository.BlbookTagBookListRepository

class BlbookTagBookListViewModel : BlbookBaseViewModel<BlbookTagBookListRepository>() {
    /**
     * When this is 13, tags are looked up with a null tag name instead of tagName.
     */
    var categoryType = 0
    var tagName: String? = null
    var pageIndex = 1
    private val tags = MutableLiveData<List<TYTag>?>()
    val tagsLive: MutableLiveData<List<TYTag>?> = tags

    /**
     * followBlock runs only after tags are posted; it is skipped when the fetched free-type list
     * is null or empty, and when the request fails, because the error block is empty.
     */
    fun getCategoriesByTag(followBlock: suspend () -> Unit) {
        request({
            // Category type 13 looks up tags without a tag name
            val localTags = AppProvider.getMiBookManager().getTagList(if (categoryType == 13) null else tagName, pageIndex)
            // A null or empty local result triggers the remote fetch; otherwise the local tags are
            // posted as they are.
            if (localTags.isNullOrEmpty()) {
                val freeTypes = repository.getFreeTypeList()
                if (freeTypes?.freeTypeList.isNullOrEmpty()) {
                    tags.postValue(null)
                    // Leaves only the request block, so tags are cleared and followBlock is not
                    // reached.
                    return@request
                }
                val freeTypeList = freeTypes?.freeTypeList
                // Both lists are stored in the manager before the tag lookup is repeated with the
                // same arguments.
                AppProvider.getMiBookManager().setTyTagList(freeTypes?.tyTagList)
                AppProvider.getMiBookManager().setFreeTypeList(freeTypeList)
                if (freeTypeList != null) {
                    val tagList = AppProvider.getMiBookManager().getTagList(if (categoryType == 13) null else tagName, pageIndex)
                    // Page 1 always posts the lookup; later pages post it only when more than one
                    // free type exists. For example, pageIndex 2 with a single free type posts
                    // null.
                    if (pageIndex == 1) {
                        tags.postValue(tagList)
                    } else if (freeTypeList.size > 1) {
                        tags.postValue(tagList)
                    } else {
                        tags.postValue(null)
                    }
                }
            } else {
                tags.postValue(localTags)
            }
            followBlock()
        }, {

        }, false)
    }

    private val categoryBookList = MutableLiveData<YWCategoryBookList?>()
    val categoryBookListLive: MutableLiveData<YWCategoryBookList?> = categoryBookList

    /**
     * The caller builds the full query; it is turned into a parameter map and the response,
     * possibly null, is posted as it is.
     */
    fun getCategoryBookList(bookListParams: BlbookYWCategoryBookListParams, showLoading: Boolean, isLoadMore: Boolean) {
        request({
            bookListParams.let {
                val map = it.toParamMap()
                val bookList = repository.getCategoryBookList(map)
                categoryBookList.postValue(bookList)
            }
        }, {
            // isLoadMore rides on the error object so the UI can tell a failed append from a
            // failed first page.
            it.obj = isLoadMore
            errorLiveData.postValue(it)
        }, showLoading)
    }

    override fun createRepository() = BlbookTagBookListRepository()
}
