/*
 * Groups tag items under a name and a free type; every field may be null.
 */
package com.lordarex.mibook.data.book

class TYCategoryTagGroup(
    var name: String? = null,
    var freeType: Int? = null,
    var tagItems: List<TYCategoryTagItem>? = null
)
