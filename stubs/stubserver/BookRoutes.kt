// Stand-in for the app server's book endpoints: free types and tags, category tag groups, channel,
// similar, recommended, author and category book lists, answered from stubs/data/books.json.
package stubserver

import com.google.gson.JsonObject
import kotlin.random.Random

object BookRoutes {
    private fun data(): JsonObject = StubServer.data("books.json").asJsonObject

    private fun books(): List<JsonObject> = data().getAsJsonArray("books").map { it.asJsonObject }

    private fun JsonObject.text(name: String): String? = get(name)?.takeIf { !it.isJsonNull }?.asString

    private fun JsonObject.number(name: String): Int? = get(name)?.takeIf { !it.isJsonNull }?.asInt

    private fun JsonObject.tags(): List<String> = getAsJsonArray("tags")?.map { it.asString }.orEmpty()

    /** The request's page (pages count from zero) of the list. */
    private fun <T> List<T>.page(req: StubRequest): List<T> {
        val size = req.int("pageSize", 10)
        return drop(req.int("page", 0) * size).take(size)
    }

    private fun freeType(req: StubRequest): Int = req.require("freeType").toIntOrNull() ?: throw StubError(400, "参数 freeType 无效")

    private fun matches(book: JsonObject, keyword: String?) = !keyword.isNullOrEmpty() &&
        (keyword in book.tags() || book.text("bookName").orEmpty().contains(keyword) || book.text("intro").orEmpty().contains(keyword))

    /** Books of the category (searchType 1), of the keyword (2) or of either (other types). */
    private fun similar(books: List<JsonObject>, searchType: Int, categoryId: String?, keyword: String?) = books.filter {
        val sameCategory = categoryId != null && it.text("categoryId") == categoryId
        when (searchType) {
            1 -> sameCategory
            2 -> matches(it, keyword)
            else -> sameCategory || matches(it, keyword)
        }
    }

    fun register(server: StubServer) {
        server.route("book/free_types") {
            val books = books()
            mapOf(
                "freeTypeList" to books.mapNotNull { it.number("freeType") }.distinct().sorted(),
                "tyTagList" to books.flatMap { book ->
                    book.tags().map { mapOf("name" to it, "freeType" to book.number("freeType"), "categoryId" to book.number("categoryId"), "category" to book.text("category")) }
                }.distinct()
            )
        }
        server.route("book/category_tags") { req ->
            val freeType = freeType(req)
            val books = books().filter { it.number("freeType") == freeType }
            val categories = books.groupBy { it.number("categoryId") }.map { (categoryId, list) ->
                mapOf("name" to list[0].text("category"), "categoryId" to categoryId, "bookCount" to list.size)
            }
            val tagGroups = data().getAsJsonArray("tagGroups").map { it.asJsonObject }.filter { it.number("freeType") == freeType }.map { group ->
                val items = group.getAsJsonArray("tags").map { it.asString }.map { tag -> mapOf("name" to tag, "bookCount" to books.count { tag in it.tags() }) }
                mapOf("name" to group.text("name"), "freeType" to freeType, "tagItems" to items)
            }
            listOf(mapOf("name" to "分类", "freeType" to freeType, "tagItems" to categories)) + tagGroups
        }
        server.route("book/channel_books") { req ->
            val bookType = req.int("bookType", 0)
            val channelId = req.param("channelId").orEmpty()
            val keyword = req.param("keyword").orEmpty()
            val books = books().filter {
                (bookType == 0 || it.number("freeType") == bookType) && (channelId.isEmpty() || it.text("channelId") == channelId) &&
                    (keyword.isEmpty() || matches(it, keyword))
            }
            mapOf("bookList" to books.page(req))
        }
        server.route("book/similarity_books") { req ->
            val books = similar(books(), req.int("searchType", 3), req.param("categoryId"), req.param("keyword"))
            mapOf("bookItemList" to books.filter { it.text("bookName") != req.param("name") }.page(req))
        }
        server.route("book/recommend_books") { req ->
            val all = books()
            val source = all.firstOrNull { it.text("sourceId") == req.param("sourceId") }
            val books = similar(all, req.int("searchType", 3), source?.text("categoryId"), req.param("keywords"))
                .filter { it !== source }.shuffled(Random(req.int("seed", 0)))
            mapOf("bookItemList" to books.page(req))
        }
        server.route("book/author_books") { req ->
            val author = req.require("author")
            val categoryId = req.param("categoryId")
            val keyword = req.param("keyword")
            // The author's books of the asked category or keyword come first.
            books().filter { it.text("author") == author }
                .sortedByDescending { it.text("categoryId") == categoryId || matches(it, keyword) }.page(req)
        }
        server.route("book/category_books") { req ->
            val freeType = freeType(req)
            val categoryId = req.param("categoryId")
            val tag = req.param("tag")
            val books = books().filter {
                it.number("freeType") == freeType && (categoryId == null || it.text("categoryId") == categoryId) && (tag == null || tag in it.tags())
            }
            mapOf("bookList" to books.page(req), "total" to books.size)
        }
    }
}
