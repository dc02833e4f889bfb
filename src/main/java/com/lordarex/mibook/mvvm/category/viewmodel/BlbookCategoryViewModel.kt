/*
 * Loads category tag groups through BlbookCategoryRepository and publishes them to observers. The
 * repository call runs inside the base launch helper. On success the list, which may be null, goes
 * to tagGroups. On failure the error goes to errorLiveData.
 */
package com.lordarex.mibook.mvvm.category.viewmodel

import androidx.lifecycle.MutableLiveData
import com.lordarex.mibook.data.book.TYCategoryTagGroup
import com.lordarex.mibook.mvvm.base.BlbookBaseViewModel
import com.lordarex.mibook.mvvm.category.repository.BlbookCategoryRepository

class BlbookCategoryViewModel : BlbookBaseViewModel<BlbookCategoryRepository>() {
    private val tagGroupsLiveData = MutableLiveData<List<TYCategoryTagGroup>?>()
    /**
     * Exposes the same instance as tagGroupsLiveData, not a read-only copy.
     */
    val tagGroups: MutableLiveData<List<TYCategoryTagGroup>?> = tagGroupsLiveData

    var freeType = 1

    /**
     * Posts with postValue, so the value is delivered on the main thread whatever thread the block
     * runs on.
     */
    fun loadCategoryTags(freeType: Int) {
        launch(block = {
            val bookTagList =
                repository.getCategoryTagList(freeType)
            tagGroupsLiveData.postValue(bookTagList)
        }, error = {
            errorLiveData.postValue(it)
        }, true)
    }

    override fun createRepository(): BlbookCategoryRepository {
        return BlbookCategoryRepository()
    }
}
