package com.lordarex.mibook.data.book

/** A tag as it is used in one category of one free type. */
class TYTag(
    var name: String? = null,
    var freeType: Int? = null,
    var categoryId: Int? = null,
    var category: String? = null
)
