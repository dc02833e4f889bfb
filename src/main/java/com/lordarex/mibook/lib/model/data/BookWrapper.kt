package com.lordarex.mibook.lib.model.data

/** A book on the shelf. */
class BookWrapper(val book: TYBookItem)
