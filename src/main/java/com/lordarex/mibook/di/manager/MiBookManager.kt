/*
 * Keeps the free type list, the tag list and the shelf in memory and as Gson JSON in a private
 * preferences file. All three are loaded once at construction, and an entry is rewritten on each
 * change. Tag queries pick a free type by a one-based page. Author book loading runs on a
 * MainScope and, on page 0, puts shelf books before the server's page.
 */
package com.lordarex.mibook.di.manager

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lordarex.mibook.data.book.TYTag
import com.lordarex.mibook.lib.model.data.BookWrapper
import com.lordarex.mibook.lib.model.data.TYBookItem
import com.lordarex.mibook.lib.model.receiver.BookListCallback
import com.lordarex.mibook.mvvm.base.BlbookBaseViewModel
import com.lordarex.mibook.mvvm.yuewen.repository.BlbookBookListChannelRepository
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** Keeps the free types, the tags and the shelf on the device, and loads an author's books. */
class MiBookManager(context: Context) {
    private val preferences = context.getSharedPreferences("mibook_books", Context.MODE_PRIVATE)
    private val gson = Gson()
    private val scope = MainScope()
    private val repository = BlbookBookListChannelRepository()

    private var tyTagList: List<TYTag>? = read<List<TYTag>>(KEY_TAG_LIST)
    private var freeTypeList: List<Int>? = read<List<Int>>(KEY_FREE_TYPE_LIST)
    /**
     * A missing key gives an empty mutable shelf, so the later add and write need no null checks.
     */
    private val bookStore: MutableList<TYBookItem> = read<MutableList<TYBookItem>>(KEY_BOOK_STORE) ?: mutableListOf()

    /**
     * reified lets the TypeToken capture the full generic type, such as List<TYTag>, which Gson
     * needs to build TYTag objects rather than maps.
     */
    private inline fun <reified T> read(key: String): T? =
        preferences.getString(key, null)?.let { gson.fromJson<T>(it, object : TypeToken<T>() {}.type) }

    private fun write(key: String, value: Any?) {
        preferences.edit().putString(key, gson.toJson(value)).apply()
    }

    /**
     * Saving null stores the JSON text null, which read turns back into null.
     */
    fun saveTyTagList(list: List<TYTag>?) {
        tyTagList = list
        write(KEY_TAG_LIST, list)
    }

    fun saveFreeTypeList(list: List<Int>?) {
        freeTypeList = list
        write(KEY_FREE_TYPE_LIST, list)
    }

    fun setTyTagList(list: List<TYTag>?) = saveTyTagList(list)

    fun setFreeTypeList(list: List<Int>?) = saveFreeTypeList(list)

    /**
     * The stored tags of the page'th stored free type (pages count from one), only those named
     * [tagName] unless it is null.
     */
    fun getTagList(tagName: String?, page: Int): List<TYTag> {
        // With freeTypeList [1, 2], page 1 picks free type 1 and page 2 picks 2. Page 0, page 3 or
        // no stored list gives an empty result.
        val freeType = freeTypeList?.getOrNull(page - 1) ?: return emptyList()
        return tyTagList.orEmpty().filter { it.freeType == freeType && (tagName == null || it.name == tagName) }
    }

    /** Puts the book on the shelf; false when it is there already. */
    fun addToBookStore(book: TYBookItem): Boolean {
        // A book counts as already shelved when both sourceName and sourceId match; for a new book
        // the whole shelf is written again.
        if (bookStore.any { it.sourceName == book.sourceName && it.sourceId == book.sourceId }) {
            return false
        }
        bookStore.add(book)
        write(KEY_BOOK_STORE, bookStore)
        return true
    }

    fun getBookStore(): List<BookWrapper> = bookStore.map { BookWrapper(it) }

    /** The shelf, without the books of the secret category unless [showSecret]. */
    fun filterSecretCategory(showSecret: Boolean): List<BookWrapper> =
        getBookStore().filter { showSecret || !it.book.secret }

    /**
     * The author's books: on the first page (page 0) those on the shelf first, then the server's
     * page without them. Callbacks run on the main thread.
     */
    fun fetchAuthorBooks(author: String?, page: Int, callback: BookListCallback, keyword: String?, categoryId: Int?) {
        scope.launch {
            callback.onLoadStart(page == 0)
            if (page == 0) {
                // A null author matches no shelf book, so the local list is empty.
                callback.onLocalBooks(bookStore.filter { author != null && it.author == author })
            }
            try {
                val books = repository.fetchAuthorBooks(author, page, PAGE_SIZE, keyword, categoryId).orEmpty()
                // Server books whose sourceId matches a book in callback.localBooks are dropped,
                // on every page and not only on page 0.
                callback.onReceived(books.filterNot { book -> callback.localBooks.any { it.sourceId == book.sourceId } }.toMutableList())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                callback.onResultError(BlbookBaseViewModel.toErrorResult(e))
            }
        }
    }

    companion object {
        private const val KEY_TAG_LIST = "ty_tag_list"
        private const val KEY_FREE_TYPE_LIST = "free_type_list"
        private const val KEY_BOOK_STORE = "book_store"
        private const val PAGE_SIZE = 10
    }
}
