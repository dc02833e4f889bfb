/*
 * Loads pages of books for a list channel and publishes them through two shared flows: book lists
 * go to bookList and failures go to errors. All three loaders read the same channelInfo and page,
 * so callers set both before calling. Channel and similarity loads go through the repository
 * inside launchRequest. Author loads arrive through a callback and start a new coroutine to emit.
 * The flows have no replay, so a result emitted while nothing is collecting is lost.
 */
package com.lordarex.mibook.mvvm.channel.viewmodel

import com.lordarex.libcomm.parser.ErrorResult
import com.lordarex.libmars.extensions.toParamsMap
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.lib.model.data.TYBookItem
import com.lordarex.mibook.lib.model.receiver.BookListCallback
import com.lordarex.mibook.mvvm.base.BlbookBaseViewModel
import com.lordarex.mibook.mvvm.channel.model.BlbookListChannelInfo
import com.lordarex.mibook.mvvm.net.request.BlbookSimilarityBooksParams
import com.lordarex.mibook.mvvm.net.request.BlbookYWBookChannelBooksParams
import com.lordarex.mibook.mvvm.yuewen.repository.BlbookBookListChannelRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class BlbookBookListChannelViewModel : BlbookBaseViewModel<BlbookBookListChannelRepository>() {

    var channelInfo: BlbookListChannelInfo? = null

    /**
     * Zero-based page index sent with every request. Nothing in this class advances it; the caller
     * must.
     */
    var page = 0

    val isFirstPage get() = page == 0

    private val mutableBookList = MutableSharedFlow<List<TYBookItem>?>()

    val bookList = mutableBookList.asSharedFlow()


    private val mutableErrors = MutableSharedFlow<ErrorResult>()

    val errors = mutableErrors.asSharedFlow()

    override fun createRepository() = BlbookBookListChannelRepository()

    fun loadChannelBookList() {
        launchRequest(
            block = {
                val request = BlbookYWBookChannelBooksParams(
                    page,
                    10,
                    channelInfo?.bookType ?: 0,
                    channelInfo?.channelType ?: 0,
                    "",
                    channelInfo?.channelId.orEmpty(),
                )
                val result = repository.fetchChannelBooks(request.toParamsMap())
                mutableBookList.emit(result?.bookList)
            },
            error = { result ->
                mutableErrors.emit(result)
            }
        )
    }

    fun loadSimilarityBooks(searchType: Int) {
        launchRequest(
            block = {
                val request = BlbookSimilarityBooksParams(
                    channelInfo?.name,
                    channelInfo?.keyword,
                    channelInfo?.categoryId,
                    searchType,
                    page,
                    10,
                    channelInfo?.channelType ?: 0
                )
                val result = repository.fetchSimilarityBooks(request.toParamsMap())
                mutableBookList.emit(result?.bookItemList)
            },
            error = { result ->
                mutableErrors.emit(result)
            }
        )
    }

    fun loadAuthorBooks() {
        AppProvider.miBookManager.fetchAuthorBooks(
            channelInfo?.author,
            page,
            object : BookListCallback() {
                override fun onLoadStart(force: Boolean) {
                }

                // Local books are copied, filtered and then passed to onReceived, so they reach
                // bookList the same way as fetched books. A null or empty local list emits
                // nothing.
                override fun onLocalBooks(books: List<TYBookItem>?) {
                    super.onLocalBooks(books)
                    if (!books.isNullOrEmpty()) {
                        val currentBooks = mutableListOf<TYBookItem>()
                        currentBooks.addAll(books)
                        filterBooks(currentBooks)
                        onReceived(currentBooks)
                    }
                }

                override fun onReceived(books: MutableList<out TYBookItem>) {
                    // emit suspends, so each delivery from the callback starts its own coroutine
                    // through launchRequest.
                    launchRequest(
                        block = {
                            mutableBookList.emit(books)
                        }
                    )
                }

                override fun onResultError(errorResult: ErrorResult?) {
                    launchRequest(
                        block = {
                            mutableErrors.emit(
                                ErrorResult(
                                    errorResult?.errorCode ?: -1,
                                    errorResult?.errorMsg ?: "数据加载出错"
                                )
                            )
                        }
                    )
                }
            },
            channelInfo?.keyword,
            channelInfo?.categoryId
        )
    }

    // Keeps named books only, without duplicates and without the channel's own book.
    private fun filterBooks(books: MutableList<TYBookItem>) {
        // If channelInfo is null, its name is null too. Null names are already dropped, so the
        // last filter then removes nothing.
        val result = books.asSequence()
            .filter { it.bookName != null }
            .distinctBy { it.bookName }
            .filter { it.bookName != channelInfo?.name }

        // Order is kept, and the first book of each name wins. For example, names A, A, B with
        // channel name B leave just A. The caller's list is refilled in place because onLocalBooks
        // emits that same instance.
        val mutableResult = result.toMutableList()
        books.clear()
        books.addAll(mutableResult)
    }
}
