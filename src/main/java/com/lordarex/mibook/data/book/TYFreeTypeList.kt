package com.lordarex.mibook.data.book

/** The free types (book types, e.g. 1 and 2) and the tags used in them. */
class TYFreeTypeList(
    var freeTypeList: List<Int>? = null,
    var tyTagList: List<TYTag>? = null
)
