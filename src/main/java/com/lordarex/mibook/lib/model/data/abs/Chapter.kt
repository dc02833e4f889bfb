package com.lordarex.mibook.lib.model.data.abs

/** A chapter of a book, as listed by the server. */
open class Chapter(
    var chapterId: String? = null,
    var title: String? = null
)
