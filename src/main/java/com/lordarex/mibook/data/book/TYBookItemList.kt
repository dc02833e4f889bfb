/*
 * Wraps a list of book items, which stays null unless given.
 */
package com.lordarex.mibook.data.book

import com.lordarex.mibook.lib.model.data.TYBookItem

class TYBookItemList(var bookItemList: List<TYBookItem>? = null)
