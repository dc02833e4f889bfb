// Stand-in for the app server's short drama endpoints: drama detail with its episodes, episode
// comments, and each episode's media as a WAV sine tone made here.
package stubserver

import com.google.gson.JsonObject
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.math.PI
import kotlin.math.sin

object DramaRoutes {
    private const val SAMPLE_RATE = 8000

    fun register(server: StubServer) {
        val dramas = StubServer.data("dramas.json").asJsonArray.map { it.asJsonObject }
            .associateBy { it["dramaId"].asString }

        fun drama(request: StubRequest): JsonObject =
            dramas[request.require("dramaId")] ?: throw StubError(404, "短剧不存在")

        fun episode(request: StubRequest, drama: JsonObject): Int =
            request.require("chapterId").toIntOrNull()?.takeIf { it in 1..drama["episodeCount"].asInt }
                ?: throw StubError(404, "剧集不存在")

        server.route("drama/detail") { request ->
            val drama = drama(request)
            val id = drama["dramaId"].asString
            mapOf(
                "dramaId" to id,
                "title" to drama["title"].asString,
                "episodes" to (1..drama["episodeCount"].asInt).map {
                    mapOf(
                        "chapterId" to "$it",
                        "index" to it,
                        "durationMs" to drama["episodeSeconds"].asLong * 1000,
                        "mediaUrl" to "drama/media?dramaId=$id&chapterId=$it"
                    )
                }
            )
        }
        server.route("drama/comments") { request ->
            val drama = drama(request)
            val items = drama["comments"].asJsonObject[episode(request, drama).toString()]?.asJsonArray
            mapOf("count" to (items?.size() ?: 0), "items" to (items ?: emptyList<Any>()))
        }
        server.route("drama/media") { request ->
            val drama = drama(request)
            val index = episode(request, drama)
            Raw(wav(drama["episodeSeconds"].asInt, 200.0 + 10 * index), "audio/wav")
        }
    }

    /** A mono 16-bit PCM WAV of a sine tone at [frequency] Hz lasting [seconds]. */
    private fun wav(seconds: Int, frequency: Double): ByteArray {
        val samples = SAMPLE_RATE * seconds
        val buffer = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        buffer.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVE".toByteArray())
        buffer.put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1)
            .putInt(SAMPLE_RATE).putInt(SAMPLE_RATE * 2).putShort(2).putShort(16)
        buffer.put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) {
            buffer.putShort((sin(2 * PI * frequency * i / SAMPLE_RATE) * 8000).toInt().toShort())
        }
        return buffer.array()
    }
}
