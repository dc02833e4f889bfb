// Stand-in for the app's own server, which is not here: a small HTTP server on loopback that keeps
// its state in memory and reads its books, chapters, categories and tags from stubs/data. Each area
// registers its endpoints in its own *Routes.kt file. Answers are JSON: {"code":0,"msg":"","data":…};
// an error is {"code":N,"msg":"…"}.
package stubserver

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder

class StubError(val code: Int, message: String) : RuntimeException(message)

/** Raw bytes to send as they are, for media and downloads. */
class Raw(val bytes: ByteArray, val contentType: String)

class StubRequest(val path: String, val params: Map<String, String>, val headers: Map<String, String>) {
    fun param(name: String): String? = params[name]
    fun require(name: String): String = params[name]?.takeIf { it.isNotEmpty() } ?: throw StubError(400, "缺少参数 $name")
    fun int(name: String, default: Int): Int = params[name]?.toIntOrNull() ?: default
    /** The signed-in user's token, sent by the app in the "token" header. */
    val token: String? get() = headers["token"]?.takeIf { it.isNotEmpty() && it != "null" }
}

object StubServer {
    val gson = Gson()
    private val routes = HashMap<String, (StubRequest) -> Any?>()
    private var server: HttpServer? = null

    /** The data folder: the stub.data property, else stubs/data under the working directory. */
    val dataDir: File get() = File(System.getProperty("stub.data", "stubs/data"))

    fun route(path: String, handler: (StubRequest) -> Any?) {
        routes[path.trimStart('/')] = handler
    }

    /** Reads a data file of stubs/data as a Gson tree. */
    fun data(name: String) = JsonParser.parseString(File(dataDir, name).readText())

    /** Starts on loopback (port 0 picks a free one) and returns the base url, ending in '/'. */
    @Synchronized
    fun start(port: Int = 0): String {
        stop()
        routes.clear()
        AccountRoutes.register(this)
        BookRoutes.register(this)
        ReaderRoutes.register(this)
        WebRoutes.register(this)
        DramaRoutes.register(this)
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
        http.createContext("/") { handle(it) }
        http.start()
        server = http
        return "http://127.0.0.1:${http.address.port}/"
    }

    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun handle(exchange: HttpExchange) {
        val params = LinkedHashMap<String, String>()
        parse(exchange.requestURI.rawQuery, params)
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        if (exchange.requestHeaders.getFirst("Content-Type")?.startsWith("application/x-www-form-urlencoded") == true) {
            parse(body, params)
        }
        val headers = exchange.requestHeaders.mapNotNull { (k, v) -> v.firstOrNull()?.let { k.lowercase() to it } }.toMap()
        val request = StubRequest(exchange.requestURI.path.trimStart('/'), params, headers)
        var status = 200
        val (bytes, type) = try {
            val handler = routes[request.path] ?: throw StubError(404, "no such endpoint: ${request.path}").also { status = 404 }
            when (val result = handler(request)) {
                is Raw -> result.bytes to result.contentType
                else -> envelope(0, "", result) to "application/json; charset=utf-8"
            }
        } catch (e: StubError) {
            envelope(e.code, e.message ?: "", null) to "application/json; charset=utf-8"
        }
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun envelope(code: Int, msg: String, data: Any?): ByteArray =
        gson.toJson(mapOf("code" to code, "msg" to msg, "data" to data)).toByteArray()

    private fun parse(query: String?, into: MutableMap<String, String>) {
        query?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val i = it.indexOf('=')
            val key = URLDecoder.decode(if (i < 0) it else it.substring(0, i), "UTF-8")
            into[key] = if (i < 0) "" else URLDecoder.decode(it.substring(i + 1), "UTF-8")
        }
    }

    /** Starts the server on the port given by the mibook.stub.port property (8765) and waits. */
    @JvmStatic
    fun main(args: Array<String>) {
        println("stub server at " + start(System.getProperty("mibook.stub.port", "8765").toInt()))
        Thread.currentThread().join()
    }
}
