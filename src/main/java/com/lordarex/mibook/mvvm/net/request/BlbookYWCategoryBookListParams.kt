package com.lordarex.mibook.mvvm.net.request

/** A page of the books of a free type, narrowed to a category and a tag when they are given. */
class BlbookYWCategoryBookListParams(
    var freeType: Int? = null,
    var categoryId: Int? = null,
    var tag: String? = null,
    var page: Int = 0,
    var pageSize: Int = 10
)
