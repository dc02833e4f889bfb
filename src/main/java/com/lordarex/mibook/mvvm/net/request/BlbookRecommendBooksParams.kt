/*
 * Mutable recommended-books request fields, starting at page 0 with ten books per page.
 */
package com.lordarex.mibook.mvvm.net.request

class BlbookRecommendBooksParams {
    var page = 0
    var pageSize = 10
    var searchType = 3
    var sourceName: String? = null
    var sourceId: String? = null
    var keywords: String? = null
    var seed = 0
}
