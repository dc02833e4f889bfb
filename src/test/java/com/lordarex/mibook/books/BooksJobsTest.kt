/*
 * Checks the book-list view models against the stub server's book data. The cases cover category
 * tags for one free type, channel lists followed by similar and author books, and recommendations
 * with the shelf filter. A last case checks that tag categories still come from storage once the
 * server is gone. Flows are collected on a Main.immediate scope that tearDown cancels, so each
 * emission lands in the list in order and no collector outlives its test. LiveData values are
 * polled with waitUntil.
 */
package com.lordarex.mibook.books

import com.lordarex.mibook.TestSupport
import com.lordarex.mibook.TestSupport.waitUntil
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.lib.model.data.TYBookItem
import com.lordarex.mibook.mvvm.category.viewmodel.BlbookCategoryViewModel
import com.lordarex.mibook.mvvm.channel.model.BlbookListChannelInfo
import com.lordarex.mibook.mvvm.channel.viewmodel.BlbookBookListChannelViewModel
import com.lordarex.mibook.mvvm.net.request.BlbookYWCategoryBookListParams
import com.lordarex.mibook.mvvm.yuewen.viewmodel.BlbookSimilarityBookViewModel
import com.lordarex.mibook.mvvm.yuewen.viewmodel.BlbookTagBookListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer

/**
 * Reduces books to their sourceId list for compact comparison; a null list counts as empty.
 */
fun ids(books: List<TYBookItem>?) = books.orEmpty().map { it.sourceId }

@RunWith(RobolectricTestRunner::class)
class BooksJobsTest {
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    @get:Rule
    val server = TestSupport.ServerRule()

    @After
    fun tearDown() {
        scope.cancel()
    }

    @Test
    fun categoryTagsOfOneFreeType() {
        val vm = BlbookCategoryViewModel()
        // Loads tags for free type 2 only.
        vm.loadCategoryTags(2)
        waitUntil { vm.tagGroups.value != null }
        val groups = vm.tagGroups.value!!
        // Three groups are expected in this order, and each tag is paired with its book count from
        // the server's data.
        assertEquals(listOf("分类", "热门标签", "宫廷"), groups.map { it.name })
        assertEquals(listOf("古言" to 2, "现言" to 2, "宫闱秘事" to 1), groups[0].tagItems!!.map { it.name to it.bookCount })
        assertEquals(listOf("甜宠" to 3, "重生" to 2, "穿越" to 1), groups[1].tagItems!!.map { it.name to it.bookCount })
    }

    @Test
    fun channelSimilarAndAuthorBooks() {
        val vm = BlbookBookListChannelViewModel()
        val lists = mutableListOf<List<TYBookItem>?>()
        // Every emission of bookList is appended, so an index in lists is the emission's order.
        scope.launch { vm.bookList.collect { lists.add(it) } }
        // The loads read channelInfo, so it has to be set before any of them runs.
        vm.channelInfo = BlbookListChannelInfo(bookType = 1, channelId = "male_new", name = "剑起青云", categoryId = 101, author = "青山客")
        vm.loadChannelBookList()
        waitUntil { lists.size == 1 }
        assertEquals(listOf("1003", "1004", "1005", "1013"), ids(lists[0]))
        vm.loadSimilarityBooks(1)
        waitUntil { lists.size == 2 }
        // loadSimilarityBooks(1) emits a second list, here the two books 1003 and 1013 out of the
        // first four.
        assertEquals(listOf("1003", "1013"), ids(lists[1]))
        // The shelf book shares the channel's author, so loadAuthorBooks emits two lists and
        // brings the total to four.
        AppProvider.getMiBookManager().addToBookStore(TYBookItem("yw", "1003", "万古星河", "青山客"))
        vm.loadAuthorBooks()
        waitUntil { lists.size == 4 }
        // The shelf's book of the author first, then the server's others, those of the book's category first.
        assertEquals(listOf("1003"), ids(lists[2]))
        assertEquals(listOf("1001", "1006"), ids(lists[3]))
    }

    @Test
    fun recommendationsAndShelfWithoutSecretBooks() {
        val vm = BlbookSimilarityBookViewModel()
        // Asks for recommendations for book 1001; the order of results is not fixed, hence the
        // comparison as a set.
        vm.getBookRecommendList(0, "yw", "1001", "剑起青云", false, false)
        waitUntil { vm.recommendBookList.value != null }
        assertEquals(setOf("1003", "1013"), ids(vm.recommendBookList.value).toSet())
        val manager = AppProvider.getMiBookManager()
        manager.addToBookStore(TYBookItem("yw", "1001", "剑起青云"))
        // The secret flag is what getFilteredBooks must drop.
        manager.addToBookStore(TYBookItem("yw", "1006", "深夜秘录", secret = true))
        // getFilteredBooks reads the shelf, so it answers at once without waiting; only 1001
        // remains.
        assertEquals(listOf("1001"), vm.getFilteredBooks().map { it.book.sourceId })
    }

    @Test
    fun tagsFetchedOnceThenStoredAndCategoryBooks() {
        val vm = BlbookTagBookListViewModel()
        // The tag name must be set before the fetch, which reads it.
        vm.tagName = "系统"
        var followed = 0
        vm.getCategoriesByTag { followed++ }
        // The wait needs both the callback and the posted tags, since either may arrive first.
        waitUntil { followed == 1 && vm.tagsLive.value != null }
        assertEquals(listOf(101, 102), vm.tagsLive.value!!.map { it.categoryId })
        // Page 1 of size 2 for category 101 under free type 1 yields one book, while total still
        // reports 3.
        vm.getCategoryBookList(BlbookYWCategoryBookListParams(freeType = 1, categoryId = 101, page = 1, pageSize = 2), false, false)
        waitUntil { vm.categoryBookListLive.value != null }
        assertEquals(listOf("1013"), ids(vm.categoryBookListLive.value!!.bookList))
        assertEquals(3, vm.categoryBookListLive.value!!.total)
        // Without the server the stored tags still answer.
        StubServer.stop()
        // Clearing the LiveData makes the next wait see a newly posted value, not the old one.
        vm.tagsLive.value = null
        vm.getCategoriesByTag { followed++ }
        waitUntil { followed == 2 && vm.tagsLive.value != null }
        assertEquals(listOf(101, 102), vm.tagsLive.value!!.map { it.categoryId })
    }
}
