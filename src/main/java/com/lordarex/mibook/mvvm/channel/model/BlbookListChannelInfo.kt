package com.lordarex.mibook.mvvm.channel.model

/** The book list a channel screen shows: a channel's books, or books like or by the same author as one book. */
class BlbookListChannelInfo(
    var bookType: Int = 0,
    var channelType: Int = 0,
    var channelId: String? = null,
    var name: String? = null,
    var keyword: String? = null,
    var categoryId: Int? = null,
    var author: String? = null
)
