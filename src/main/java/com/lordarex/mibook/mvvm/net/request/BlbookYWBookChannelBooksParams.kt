package com.lordarex.mibook.mvvm.net.request

/** A channel's books: [bookType] is the free type (0 for all), an empty [keyword] or [channelId] filters nothing. */
class BlbookYWBookChannelBooksParams(
    val page: Int,
    val pageSize: Int,
    val bookType: Int,
    val channelType: Int,
    val keyword: String,
    val channelId: String
)
