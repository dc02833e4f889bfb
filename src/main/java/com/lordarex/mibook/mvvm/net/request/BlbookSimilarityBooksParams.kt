package com.lordarex.mibook.mvvm.net.request

/** Books like the book [name]: searchType 1 by category, 2 by keyword, other types by either. */
class BlbookSimilarityBooksParams(
    val name: String?,
    val keyword: String?,
    val categoryId: Int?,
    val searchType: Int,
    val page: Int,
    val pageSize: Int,
    val channelType: Int
)
