package com.lordarex.mibook.data.book

/** A category (with its id) or a tag (without one) and how many books it has. */
class TYCategoryTagItem(
    var name: String? = null,
    var categoryId: Int? = null,
    var bookCount: Int = 0
)
