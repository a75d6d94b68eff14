// Stands in for the outside hosts the app calls (the *.example hosts): one in-process HTTP server on
// 127.0.0.1 that tests and the start command run. Requests reach it through http.FlyHttpClient's host
// override, which keeps the path and puts the original host in the Host header; endpoint groups
// route by path. Groups so far: the catalogue (CatalogStandIn), sync and TV pairing (SyncStandIn), the watch party (PartyStandIn),
// downloads and licence (DownloadStandIn), self-update (UpdateStandIn).
package stubs.server

import http.FlyHttpClient
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer

class StandInServer(private val port: Int = 0, val dataDir: File = File("stubs/data")) : Closeable {
    private val server = MockWebServer()
    val catalog = CatalogStandIn(this)
    val sync = SyncStandIn()
    val party = PartyStandIn()
    val download = DownloadStandIn(this)
    val update = UpdateStandIn(this)

    // Each group answers the requests it knows and null for the rest; the first answer wins.
    private val groups: List<(RecordedRequest) -> MockResponse?> =
        listOf(sync::answer, catalog::answer, download::answer, update::answer, party::answer)

    /** Starts on 127.0.0.1 and sends the app's `*.example` requests here (FlyHttpClient.HOST_OVERRIDE). */
    fun start(): StandInServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = try {
                groups.firstNotNullOfOrNull { it(request) } ?: json(404, obj("error" to "Not found"))
            } catch (e: Exception) {
                json(500, obj("error" to e.toString()))
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        System.setProperty(FlyHttpClient.HOST_OVERRIDE, url(""))
        return this
    }

    /** This server's own URL for a path, e.g. url("/media/sample.mp4"). */
    fun url(path: String): String = server.url(path).toString().removeSuffix("/")

    override fun close() {
        System.clearProperty(FlyHttpClient.HOST_OVERRIDE)
        server.shutdown()
    }

    fun stop() = close()
}

/** A JSON object from pairs; values may be JsonElement, String, Number, Boolean, List or null. */
fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject(pairs.associate { it.first to el(it.second) })

fun el(value: Any?): JsonElement = when (value) {
    null -> JsonNull
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is List<*> -> JsonArray(value.map(::el))
    else -> error("not JSON: $value")
}

fun json(code: Int, body: JsonElement): MockResponse =
    MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body.toString())

/** A file with Range support (one range: a-b, a- or -n); 404 when it does not exist. */
fun fileResponse(request: RecordedRequest, file: File, type: String): MockResponse {
    if (!file.isFile) return json(404, obj("error" to "Not found"))
    val bytes = file.readBytes()
    val range = Regex("^bytes=(\\d*)-(\\d*)$").find(request.getHeader("Range").orEmpty())
    val response = MockResponse().setHeader("Content-Type", type).setHeader("Accept-Ranges", "bytes")
    if (range == null) return response.setBody(Buffer().write(bytes))
    val (from, to) = range.destructured
    val start = if (from.isEmpty()) (bytes.size - (to.toIntOrNull() ?: 0)).coerceAtLeast(0) else from.toInt()
    val end = if (from.isEmpty() || to.isEmpty()) bytes.size - 1 else minOf(to.toInt(), bytes.size - 1)
    if (start >= bytes.size || start > end) {
        return response.setResponseCode(416).setHeader("Content-Range", "bytes */${bytes.size}")
    }
    return response.setResponseCode(206).setHeader("Content-Range", "bytes $start-$end/${bytes.size}")
        .setBody(Buffer().write(bytes, start, end - start + 1))
}
