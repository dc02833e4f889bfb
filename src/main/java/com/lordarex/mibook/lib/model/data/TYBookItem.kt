package com.lordarex.mibook.lib.model.data

/** A book as the server sends it; [secret] marks a book of the secret category. */
class TYBookItem(
    var sourceName: String? = null,
    var sourceId: String? = null,
    var bookName: String? = null,
    var author: String? = null,
    var category: String? = null,
    var categoryId: Int? = null,
    var freeType: Int? = null,
    var channelId: String? = null,
    var intro: String? = null,
    var cover: String? = null,
    var chapterCount: Int? = null,
    var secret: Boolean = false
)
