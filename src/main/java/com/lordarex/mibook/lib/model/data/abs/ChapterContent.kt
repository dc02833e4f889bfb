package com.lordarex.mibook.lib.model.data.abs

/** The text of a chapter. */
open class ChapterContent(
    var title: String? = null,
    var content: String? = null
)
