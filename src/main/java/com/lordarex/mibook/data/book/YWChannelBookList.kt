/*
 * Carries one list of book items, which stays null unless passed.
 */
package com.lordarex.mibook.data.book

import com.lordarex.mibook.lib.model.data.TYBookItem

class YWChannelBookList(var bookList: List<TYBookItem>? = null)
