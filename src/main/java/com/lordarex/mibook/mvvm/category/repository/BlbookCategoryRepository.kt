/*
 * Fetches the category tag groups for a given freeType from CategoryApi, wrapped in the base
 * repository's launchApi.
 */
package com.lordarex.mibook.mvvm.category.repository

import com.lordarex.mibook.data.book.TYCategoryTagGroup
import com.lordarex.mibook.mvvm.base.BlbookBaseRepository
import com.lordarex.mibook.mvvm.net.api.CategoryApi

class BlbookCategoryRepository : BlbookBaseRepository() {
    /**
     * The result is nullable, so callers must handle a missing list.
     */
    suspend fun getCategoryTagList(freeType: Int): List<TYCategoryTagGroup>? {
        return launchApi {
            createService(CategoryApi::class.java).getCategoryTagGroups(freeType)
        }
    }
}
