package com.lordarex.mibook.data.book

import com.lordarex.mibook.lib.model.data.TYBookItem

/** A page of a category's books and how many books the category has in all. */
class YWCategoryBookList(
    var bookList: List<TYBookItem>? = null,
    var total: Int = 0
)
