/*
 * Pins edge rules of the book-list view models. These are which shelf books count as the author's,
 * when later tag pages come from the server, and how server errors reach the error flow and the
 * error LiveData. One case points the stub server at a rewritten copy of its data through the
 * stub.data system property. tearDown clears that property so later cases read the default data
 * again.
 */
package com.lordarex.mibook.books

import android.os.Looper
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.lordarex.libcomm.parser.ErrorResult
import com.lordarex.mibook.TestSupport
import com.lordarex.mibook.TestSupport.waitUntil
import com.lordarex.mibook.data.book.TYTag
import com.lordarex.mibook.di.AppProvider
import com.lordarex.mibook.lib.model.data.TYBookItem
import com.lordarex.mibook.mvvm.channel.model.BlbookListChannelInfo
import com.lordarex.mibook.mvvm.channel.viewmodel.BlbookBookListChannelViewModel
import com.lordarex.mibook.mvvm.net.request.BlbookYWCategoryBookListParams
import com.lordarex.mibook.mvvm.yuewen.viewmodel.BlbookTagBookListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class BooksRulesTest {
    private val scope = CoroutineScope(Dispatchers.Main.immediate)

    @get:Rule
    val server = TestSupport.ServerRule()

    @After
    fun tearDown() {
        scope.cancel()
        System.clearProperty("stub.data")
    }

    @Test
    fun authorBooksKeepNamedBooksOnceWithoutTheChannelsOwn() {
        // Five shelf books by one author with ids 900 to 904: one without a name, one named like
        // the channel, and one name given twice.
        listOf("甲", null, "本书", "乙", "甲").forEachIndexed { i, name ->
            AppProvider.getMiBookManager().addToBookStore(TYBookItem("yw", "90$i", name, "史官"))
        }
        // A book by another author, which must never appear.
        AppProvider.getMiBookManager().addToBookStore(TYBookItem("yw", "909", "丙", "别人"))
        val vm = BlbookBookListChannelViewModel()
        val lists = mutableListOf<List<TYBookItem>?>()
        scope.launch { vm.bookList.collect { lists.add(it) } }
        vm.channelInfo = BlbookListChannelInfo(name = "本书", author = "史官")
        vm.loadAuthorBooks()
        waitUntil { lists.size == 2 }
        // Only 900 and 903 remain. The nameless book, the book with the channel's own name and the
        // second copy of a repeated name are all dropped.
        assertEquals(listOf("900", "903"), ids(lists[0]))
        // The second emission is the server's list of the author's books.
        assertEquals(listOf("1004", "1011"), ids(lists[1]))
    }

    private fun secondTagPage(): List<TYTag>? {
        val vm = BlbookTagBookListViewModel()
        vm.tagName = "重生"
        // Asks for the second page, which the cases below expect only the server can supply.
        vm.pageIndex = 2
        var followed = false
        vm.getCategoriesByTag { followed = true }
        waitUntil { followed }
        // An extra idle lets a value posted after the callback reach tagsLive.
        shadowOf(Looper.getMainLooper()).idle()
        return vm.tagsLive.value
    }

    @Test
    fun laterTagPagesFromTheServerOnlyWithSeveralFreeTypes() {
        // With the default data, page 2 comes from the server as categories 201 and 202.
        assertEquals(listOf(201, 202), secondTagPage()!!.map { it.categoryId })

        // Clears the stored tags and free types, so the next call cannot answer from storage.
        AppProvider.getMiBookManager().saveTyTagList(null)
        AppProvider.getMiBookManager().saveFreeTypeList(null)
        val dir = Files.createTempDirectory("books").toFile()
        // The path is relative to the process working directory.
        File("stubs/data").copyRecursively(dir)
        val data = JsonParser.parseString(File(dir, "books.json").readText()).asJsonObject
        val freeTypeOne = JsonArray()
        // Keeps only the books of free type 1, leaving the data with a single free type.
        data.getAsJsonArray("books").filter { it.asJsonObject["freeType"].asInt == 1 }.forEach(freeTypeOne::add)
        data.add("books", freeTypeOne)
        File(dir, "books.json").writeText(data.toString())
        // The stub server reads this property to find its data folder.
        System.setProperty("stub.data", dir.path)
        // With a single free type, no later page is fetched and tagsLive stays null.
        assertNull(secondTagPage())
        dir.deleteRecursively()
    }

    @Test
    fun serverErrorsReachErrorsAndErrorLiveData() {
        val vm = BlbookBookListChannelViewModel()
        val errors = mutableListOf<ErrorResult>()
        scope.launch { vm.errors.collect { errors.add(it) } }
        // With default channel info, loadAuthorBooks gets error code 400 through the errors flow.
        vm.channelInfo = BlbookListChannelInfo()
        vm.loadAuthorBooks()
        waitUntil { errors.isNotEmpty() }
        assertEquals(400, errors[0].errorCode)

        val tagVm = BlbookTagBookListViewModel()
        tagVm.getCategoryBookList(BlbookYWCategoryBookListParams(categoryId = 101), false, true)
        waitUntil { tagVm.errorLiveData.value != null }
        assertEquals(400, tagVm.errorLiveData.value!!.errorCode)
        // The last argument passed above, true, comes back as obj on the posted error.
        assertEquals(true, tagVm.errorLiveData.value!!.obj)
    }
}
