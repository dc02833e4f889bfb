/*
 * Callback base for a book list load: start, local books, server books, then error. An override of
 * onLocalBooks must call super, or localBooks keeps its earlier value.
 */
package com.lordarex.mibook.lib.model.receiver

import com.lordarex.libcomm.parser.ErrorResult
import com.lordarex.mibook.lib.model.data.TYBookItem

abstract class BookListCallback {
    /** The local books delivered so far; the server's books leave them out. */
    var localBooks: List<TYBookItem> = emptyList()

    abstract fun onLoadStart(force: Boolean)

    open fun onLocalBooks(books: List<TYBookItem>?) {
        localBooks = books.orEmpty()
    }

    abstract fun onReceived(books: MutableList<out TYBookItem>)

    abstract fun onResultError(errorResult: ErrorResult?)
}
