// Stands in for the watch-party host https://party-server.example (older files name it service.example
// and watchparty.example): POST /api/party/<path> and the WebSocket /api/party/ws?code&token.
// Rooms live in memory: members with their status, reaction, player menu and remote command, chat,
// the host's playback state, remote pair codes (remote/code, remote/claim) and cast receivers
// (cast/open, cast/nearby, cast/claim). Every change is pushed as a room snapshot to each member's
// sockets; a socket whose member is gone is closed with code 4001.
package stubs.server

import app.json.optDouble
import app.json.optInt
import app.json.optObject
import app.json.optString
import java.security.SecureRandom
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/**
 * Requests under /api/party are answered here, and any other path returns null. A socket upgrade
 * binds to a member found by room code and token; every other route needs a POST with a JSON
 * object body and runs under one shared lock. The create, join and cast routes and both claim
 * routes need no token. All other routes find the caller by token across every room. A Refused
 * error becomes a JSON error response with its status code. Each change raises the room's revision
 * and pushes a fresh snapshot, with up to the last 50 chat messages, to the sockets of all
 * members.
 */
class PartyStandIn {
    private class Refused(val code: Int, message: String) : Exception(message)

    /** role: "guest" (joined by code), "remote" (a phone paired by remote or cast code), "host". */
    private class Member(val id: String, val token: String, val name: String, val role: String) {
        var isHost = role == "host"
        var playbackStatus: String? = null
        var reaction: String? = null
        var reactionAt = 0L
        var remoteCommand: JsonObject? = null
        var playerMenu: JsonElement = JsonNull
        val sockets = CopyOnWriteArrayList<WebSocket>()
    }

    private class Room(val code: String, val kind: String, val castKey: String?) {
        val members = ArrayList<Member>()
        val messages = ArrayList<JsonObject>()
        var revision = 0L
        var state = "lobby"
        var positionSec = 0.0
        var positionAt = 0L
        var media: JsonElement = JsonNull
        var pairCode: String? = null
        var lastCommandAt = 0L
    }

    private val lock = Any()
    private val rooms = LinkedHashMap<String, Room>()
    private val random = SecureRandom()

    fun answer(r: RecordedRequest): MockResponse? {
        val url = r.requestUrl ?: return null
        val seg = url.pathSegments
        if (seg.size < 3 || seg[0] != "api" || seg[1] != "party") return null
        val path = seg.drop(2).joinToString("/")
        if (path == "ws") return socket(url.queryParameter("code").orEmpty(), url.queryParameter("token").orEmpty())
        if (r.method != "POST") return json(405, obj("error" to "POST /api/party/<path>"))
        val body = runCatching { Json.parseToJsonElement(r.body.readUtf8()).jsonObject }.getOrNull()
            ?: return json(400, obj("error" to "Body is not a JSON object"))
        return try {
            json(200, synchronized(lock) { post(path, body) })
        } catch (e: Refused) {
            json(e.code, obj("error" to e.message))
        }
    }

    private fun post(path: String, body: JsonObject): JsonObject {
        when (path) {
            "create" -> {
                val room = newRoom("party", null)
                room.media = body.optString("mediaType")?.let { media(body) } ?: JsonNull
                return joined(room, addMember(room, body.optString("name"), "host"))
            }
            "join" -> {
                val room = rooms[body.optString("code").orEmpty().uppercase()]?.takeIf { it.kind == "party" }
                    ?: throw Refused(404, "No party with that code.")
                return joined(room, addMember(room, body.optString("name"), "guest"))
            }
            "remote/claim" -> {
                val code = body.optString("pairCode").orEmpty()
                val room = rooms.values.firstOrNull { code.length == 6 && it.pairCode == code }
                    ?: throw Refused(404, "That code doesn't match a TV. Check the code on the TV.")
                return joined(room, addMember(room, "Phone", "remote"))
            }
            "cast/open" -> {
                val castKey = body.optString("castKey").orEmpty()
                if (castKey.isBlank()) throw Refused(400, "Casting needs a sync code.")
                val room = newRoom("flycast", castKey)
                return joined(room, addMember(room, body.optString("name"), "host"))
            }
            "cast/nearby" -> {
                val castKey = body.optString("castKey").orEmpty()
                val receivers = rooms.values.filter { it.kind == "flycast" && castKey.isNotBlank() && it.castKey == castKey }
                    .map { room ->
                        obj("code" to room.code, "name" to room.members.firstOrNull { it.isHost }?.name,
                            "state" to room.state, "media" to room.media)
                    }
                return obj("receivers" to receivers)
            }
            "cast/claim" -> {
                val room = rooms[body.optString("code").orEmpty().uppercase()]
                    ?.takeIf { it.kind == "flycast" && it.castKey == body.optString("castKey") }
                    ?: throw Refused(404, "That TV isn't open for casting.")
                return joined(room, addMember(room, "Phone", "remote"))
            }
        }
        val token = body.optString("token").orEmpty()
        val room = rooms.values.firstOrNull { r -> r.members.any { it.token == token } }
            ?: throw Refused(401, "You're not in this party.")
        val me = room.members.first { it.token == token }
        when (path) {
            "leave" -> leave(room, me)
            "remote/code" -> {
                val code = room.pairCode ?: generateSequence { "%06d".format(random.nextInt(1_000_000)) }
                    .first { c -> rooms.values.none { it.pairCode == c } }
                room.pairCode = code
                return obj("pairCode" to code, "pairUrl" to "https://videoapp.example/remote?code=$code")
            }
            "playback" -> {
                playback(room, me, body.optString("action").orEmpty(), body)
                changed(room)
                return obj("ok" to true, "now" to System.currentTimeMillis(), "snapshot" to snapshot(room))
            }
            "status" -> me.playbackStatus = body.optString("status")
            "reaction" -> {
                me.reaction = body.optString("reaction")
                me.reactionAt = System.currentTimeMillis()
            }
            "chat" -> {
                val text = body.optString("body").orEmpty().trim()
                if (text.isEmpty()) throw Refused(400, "Type a message first.")
                val id = (room.messages.lastOrNull()?.optDouble("id")?.toLong() ?: 0L) + 1
                room.messages += obj("id" to id, "name" to me.name, "kind" to "text", "body" to text.take(500),
                    "at" to System.currentTimeMillis())
            }
            "menu" -> me.playerMenu = body["menu"] ?: JsonNull
            else -> throw Refused(404, "Not found")
        }
        if (rooms[room.code] === room) changed(room)
        return obj("ok" to true)
    }

    /**
     * The host moves the room's playback. A paired phone sets the room's title and stage itself,
     * and its player actions go to the host as a remote command. A guest only watches.
     */
    private fun playback(room: Room, me: Member, action: String, body: JsonObject) {
        val now = System.currentTimeMillis()
        val at = body.optDouble("positionSec")
        fun moveTo(sec: Double, state: String = room.state) {
            room.positionSec = sec.coerceAtLeast(0.0); room.positionAt = now; room.state = state
        }
        if (!me.isHost && me.role != "remote") throw Refused(403, "Only the host can do that.")
        when {
            action == "media" -> { room.media = body["media"] ?: JsonNull; moveTo(0.0, "lobby") }
            action == "start" -> {
                if (room.media == JsonNull) throw Refused(409, "Pick something to watch first.")
                moveTo(at ?: 0.0, "playing")
            }
            action == "lobby" -> moveTo(0.0, "lobby")
            action == "episode" -> {
                val media = room.media as? JsonObject ?: throw Refused(409, "Nothing is playing.")
                room.media = JsonObject(media + mapOf("season" to JsonPrimitive(body.optInt("season")),
                    "episode" to JsonPrimitive(body.optInt("episode"))))
                moveTo(0.0)
            }
            !me.isHost -> {
                val host = room.members.firstOrNull { it.isHost } ?: throw Refused(409, "The TV isn't connected.")
                room.lastCommandAt = maxOf(now, room.lastCommandAt + 1)
                host.remoteCommand = obj("action" to action, "at" to room.lastCommandAt,
                    "deltaSec" to (body.optDouble("deltaSec") ?: 0.0),
                    "arg" to JsonObject(body - "token" - "action" - "deltaSec"))
            }
            action == "play" -> moveTo(at ?: position(room, now), "playing")
            action == "pause" -> moveTo(at ?: position(room, now), "paused")
            action == "seek" || action == "sync" -> moveTo(at ?: position(room, now))
            action == "nudge" -> moveTo(position(room, now) + (body.optDouble("deltaSec") ?: 0.0))
            else -> throw Refused(400, "Unknown action \"$action\".")
        }
    }

    private fun position(room: Room, now: Long): Double =
        room.positionSec + if (room.state == "playing") (now - room.positionAt) / 1000.0 else 0.0

    /** The member is gone: their sockets close with 4001 and the earliest remaining member hosts. */
    private fun leave(room: Room, member: Member) {
        room.members.remove(member)
        member.sockets.forEach { it.close(4001, "Left the party") }
        member.sockets.clear()
        if (room.members.isEmpty()) {
            rooms.remove(room.code)
        } else if (room.members.none { it.isHost }) {
            room.members.first().isHost = true
        }
    }

    private fun socket(code: String, token: String): MockResponse = MockResponse().withWebSocketUpgrade(
        object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                synchronized(lock) {
                    val room = rooms[code]
                    val member = room?.members?.firstOrNull { it.token == token }
                    if (member == null) {
                        webSocket.close(4001, "Not in this party")
                    } else {
                        member.sockets += webSocket
                        changed(room)
                    }
                }
            }

            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                webSocket.close(1000, null)
                detach(webSocket)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = detach(webSocket)
        },
    )

    private fun detach(webSocket: WebSocket) {
        synchronized(lock) {
            val room = rooms.values.firstOrNull { r -> r.members.any { it.sockets.remove(webSocket) } }
            if (room != null) changed(room)
        }
    }

    private fun newRoom(kind: String, castKey: String?): Room {
        val code = generateSequence { (1..6).map { CODE_LETTERS[random.nextInt(CODE_LETTERS.length)] }.joinToString("") }
            .first { it !in rooms }
        return Room(code, kind, castKey).also { rooms[code] = it }
    }

    private fun addMember(room: Room, name: String?, role: String): Member {
        val member = Member(hex(4), hex(16), name?.trim()?.take(24)?.ifEmpty { null } ?: "Guest", role)
        room.members += member
        changed(room)
        return member
    }

    private fun hex(bytes: Int): String = ByteArray(bytes).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    private fun media(body: JsonObject): JsonObject =
        JsonObject(body.filterKeys { it in setOf("mediaType", "tmdbId", "season", "episode", "title", "posterPath") })

    private fun joined(room: Room, member: Member): JsonObject = obj(
        "code" to room.code, "token" to member.token, "you" to obj("id" to member.id, "name" to member.name),
        "now" to System.currentTimeMillis(), "snapshot" to snapshot(room), "messages" to room.messages,
    )

    private fun snapshot(room: Room): JsonObject = obj(
        "code" to room.code, "kind" to room.kind, "revision" to room.revision, "state" to room.state,
        "positionSec" to room.positionSec, "positionAt" to room.positionAt, "media" to room.media,
        "members" to room.members.map { m ->
            obj("id" to m.id, "name" to m.name, "isHost" to m.isHost, "role" to m.role,
                "status" to if (m.sockets.isEmpty()) "away" else "online", "playbackStatus" to m.playbackStatus,
                "reaction" to m.reaction, "reactionAt" to m.reactionAt, "remoteCommand" to m.remoteCommand,
                "playerMenu" to m.playerMenu)
        },
    )

    /** A new revision of the room, pushed with the latest chat to every member's sockets. */
    private fun changed(room: Room) {
        room.revision++
        val update = obj("type" to "room", "now" to System.currentTimeMillis(), "snapshot" to snapshot(room),
            "messages" to room.messages.takeLast(50)).toString()
        room.members.forEach { m -> m.sockets.forEach { it.send(update) } }
    }

    private companion object {
        const val CODE_LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"
    }
}
