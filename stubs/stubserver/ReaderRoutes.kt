// Stand-in for the app server's reader endpoints: chapters and their text (stubs/data/chapters.json),
// books recommended when leaving a book (stubs/data/books.json), and the fonts in stubs/data/fonts,
// each served as a zip made here.
package stubserver

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

object ReaderRoutes {
    fun register(server: StubServer) {
        val chapters = StubServer.data("chapters.json").asJsonObject
        val books = StubServer.data("books.json").asJsonObject["books"].asJsonArray.map { it.asJsonObject }
        val fonts = File(StubServer.dataDir, "fonts").listFiles { file -> file.name.endsWith(".ttf") }.orEmpty().sortedBy { it.name }

        fun chaptersOf(request: StubRequest) =
            chapters[request.require("bookId")]?.asJsonArray?.map { it.asJsonObject } ?: throw StubError(404, "本书暂无章节")

        server.route("reader/chapters") { request ->
            chaptersOf(request).map { mapOf("chapterId" to it["chapterId"].asString, "title" to it["title"].asString) }
        }
        server.route("reader/chapter_content") { request ->
            val chapterId = request.require("chapterId")
            val chapter = chaptersOf(request).firstOrNull { it["chapterId"].asString == chapterId }
                ?: throw StubError(404, "章节不存在")
            mapOf("title" to chapter["title"].asString, "content" to chapter["content"].asString)
        }
        server.route("reader/exit_recommend") { request ->
            val bookId = request.require("bookId")
            val category = books.firstOrNull { it["sourceId"].asString == bookId }?.get("category")?.asString
            books.filter { it["sourceId"].asString != bookId && it["secret"]?.asBoolean != true }
                .sortedByDescending { it["category"]?.asString == category }
                .take(RECOMMEND_COUNT)
        }
        server.route("reader/fonts") { _ ->
            fonts.map {
                val id = it.nameWithoutExtension
                mapOf("id" to id, "name" to id, "fileName" to it.name, "url" to "reader/font_zip?id=$id")
            }
        }
        server.route("reader/font_zip") { request ->
            val id = request.require("id")
            val font = fonts.firstOrNull { it.nameWithoutExtension == id } ?: throw StubError(404, "字体不存在")
            val bytes = ByteArrayOutputStream()
            ZipOutputStream(bytes).use { zip ->
                zip.putNextEntry(ZipEntry(font.name))
                font.inputStream().use { it.copyTo(zip) }
                zip.closeEntry()
            }
            Raw(bytes.toByteArray(), "application/zip")
        }
    }

    private const val RECOMMEND_COUNT = 6
}
