package app.party

import android.content.Context
import android.content.SharedPreferences
import app.json.optArray
import app.json.optDouble
import app.json.optInt
import app.json.optObject
import app.json.optString
import app.ledger.UserStore
import http.FlyHttpClient
import app.socket.PartySocketListener
import app.sync.SyncManager
import java.io.IOException
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.WebSocket

/**
 * A watch-party client as a long-lived reactive store.
 *
 * Owns the room, the shared-playback snapshot, the live chat, the remote commands and the
 * WebSocket that keeps all of that current. The REST writes and the socket run on an internal
 * scope; the joined room's code, token, id and host flag are kept in [SharedPreferences] so the
 * room is restored on a cold start.
 */
class PartySession(
    context: Context,
    private val client: FlyHttpClient,
    private val identity: UserStore,
    private val cast: SyncManager,
    prefsName: String,
) {
    private val prefs: SharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE)

    // Internal scope for REST calls and the socket.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val jsonMediaType = "application/json".toMediaType()

    private val sessionState = MutableStateFlow<PartyRoom?>(null)

    /** The joined room, or null if not in one. */
    val session: StateFlow<PartyRoom?> = sessionState
    private val snapshotState = MutableStateFlow<JsonObject?>(null)
    val snapshot: StateFlow<JsonObject?> = snapshotState
    private val messagesState = MutableStateFlow<List<PartyMessage>>(emptyList())
    val messages: StateFlow<List<PartyMessage>> = messagesState
    private val castingState = MutableStateFlow(false)
    val castingId: StateFlow<Boolean> = castingState

    /** For a phone remote: the TV it is paired with, i.e. the other member hosting the claimed room. */
    val pairedTv: StateFlow<PartyMember?> = snapshotState
        .map { snap -> parseMembers(snap).firstOrNull { it.isHost && it.id != sessionState.value?.id } }
        .stateIn(scope, SharingStarted.Eagerly, null)

    private val commandFlow = MutableSharedFlow<RemoteCommand>(extraBufferCapacity = 8)

    /** Host commands received from members. Reactions live on [PartyMember.reaction] in the roster, not here. */
    val commands: SharedFlow<RemoteCommand> = commandFlow

    /** Server clock minus local clock, in ms: the party clock is local time plus this. */
    var serverOffsetMs: Long = 0
        private set
    private var lastRevision: Long = 0
    private var lastMessageId: Long = 0
    private var socketCall: WebSocket? = null
    private var socketJob: Job? = null
    private var lastRemoteCommandAt: Long = 0
    private var lastSent = ""   // status dedup
    private var lastSentAt = 0L

    init {
        val code = prefs.getString("code", null)
        val token = prefs.getString("token", null)
        if (code != null && token != null) {
            session.let {
                sessionState.value = PartyRoom(
                    code = code,
                    token = token,
                    id = prefs.getString("id", "") ?: "",
                    name = prefs.getString("name", "") ?: "",
                    isHost = prefs.getBoolean("host", false),
                )
            }
            // A restored room reconnects on the background scope, so construction does not wait on
            // the network.
            scope.launch { connectSocket() }
        }
    }

    internal var lastSnapshotTag = ""   // dedupe repeated snapshot publishes

    /** Handles a room update from the socket: server clock, snapshot and new chat messages. */
    fun onRoomUpdate(payload: JsonObject) {
        // The offset is server time minus local time. If the server says 1000500 and the local
        // clock reads 1000000, the offset is 500.
        payload.optDouble("now")?.let { serverOffsetMs = it.toLong() - System.currentTimeMillis() }
        applySnapshot(payload.optObject("snapshot"))
        appendMessages(payload.optArray("messages")?.mapNotNullTo(ArrayList()) { it as? JsonObject })
    }

    fun onSocketClosed(webSocket: WebSocket, code: Int) {
        // A close from a socket that has since been replaced is ignored, so it neither clears the
        // current socket nor starts a second reconnect.
        if (socketCall != webSocket) return
        castingState.value = false
        socketCall = null
        // No reconnect after close code 4001.
        if (code != 4001 && sessionState.value != null) {
            scope.launch {
                delay(2_000)
                connectSocket()
            }
        }
    }

    suspend fun request(path: String, body: JsonObject, auth: Boolean): JsonObject =
        withContext(Dispatchers.IO) {
            val payload = if (auth) {
                // Plus on maps lets the right side win, so a "token" key in the body is replaced
                // by the session token.
                JsonObject(body + ("token" to JsonPrimitive(sessionState.value?.token ?: "")))
            } else {
                body
            }
            val httpRequest = Request.Builder()
                .url("https://party-server.example/api/party/$path")
                .post(payload.toString().toRequestBody(jsonMediaType))
                .build()
            client.client.newCall(httpRequest).execute().use { response ->
                val text = response.body?.string().orEmpty()
                // A body that is not a JSON object parses to null. An error then falls back to the
                // generic message, and a success returns an empty object.
                val parsed = runCatching { Json.parseToJsonElement(text) as? JsonObject }.getOrNull()
                if (!response.isSuccessful) {
                    throw ApiException(
                        parsed?.optString("error") ?: "Party request failed (${response.code})",
                        response.code,
                    )
                }
                parsed ?: JsonObject(emptyMap())
            }
        }

    /** Saves the display name, trimmed and cut to 24 characters. */
    fun saveName(value: String) {
        // The 24-character cap matches the name sent in createRoom and joinRoom.
        prefs.edit().putString("name", value.trim().take(24)).apply()
    }

    fun currentName(): String = prefs.getString("name", null) ?: identity.deviceName ?: ""

    /** The client info block sent when creating or joining a room. */
    fun buildClientInfo(): JsonObject = buildJsonObject {
        put("deviceId", identity.viewerId)
        put("fp", "")
        val account = cast.getSyncCredentials()?.first
        val syncIdentity = if (account == null) {
            ""
        } else {
            // 32-bit FNV-1a hash of the prefixed account id, as unsigned hex
            val text = "flysync-identity:$account"
            // This is the FNV-1a 32-bit offset basis 0x811C9DC5 written as a signed Int, and
            // 16777619 is the FNV prime. Int overflow wraps, as the hash requires.
            var hash = -2128831035
            for (ch in text) {
                hash = (hash xor ch.code) * 16777619
            }
            (hash.toLong() and 0xffffffffL).toString(16)
        }
        put("syncIdentity", syncIdentity)
        put("hasSync", cast.hasSyncCode())
        put("avatar", "")
        put("behavior", buildJsonObject {
            put("cores", Runtime.getRuntime().availableProcessors())
            // getOffset is milliseconds east of UTC. Negated and divided by 60000 it becomes
            // minutes west, so UTC+2 gives -120.
            put("tzOffset", -TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000)
            put("concurrency", 1)
            put("navSeq", "0")
        })
    }

    // Session

    fun isLoggedIn(): Boolean = session.value != null

    fun isHost(): Boolean = sessionState.value?.isHost == true

    fun isCastSession(): Boolean =
        snapshotState.value?.optString("kind") == "flycast" || prefs.getBoolean("cast", false)

    /** The member entry for this device in the current snapshot. */
    fun currentMember(): PartyMember? {
        val myId = sessionState.value?.id ?: return null
        return parseMembers(snapshotState.value).firstOrNull { it.id == myId }
    }

    // Cast + devices

    /** Requests a pairing code for a phone; returns the code and the pairing URL. */
    suspend fun requestPairCode(): Pair<String, String>? {
        val response = request("remote/code", JsonObject(emptyMap()), true)
        val code = response.optString("pairCode") ?: return null
        val url = response.optString("pairUrl") ?: return null
        return code to url
    }

    @Throws(IOException::class)
    suspend fun claimPairCode(pairCode: String) {
        // Leaving first closes any open socket and clears the stored room before the claimed one
        // replaces it.
        leave()
        val digits = pairCode.filter { it.isDigit() }
        // Non-digits such as spaces or dashes are removed, and at most 6 digits are sent.
        val response = request("remote/claim", buildJsonObject { put("pairCode", digits.take(6)) }, false)
        applyPayload(response)
    }

    suspend fun claimCast(code: String) {
        leave()
        val response = request(
            "cast/claim",
            buildJsonObject {
                put("castKey", cast.getFlycastId())
                put("code", code)
            },
            false,
        )
        applyPayload(response)
    }

    suspend fun openCast(name: String) {
        leave()
        val clean = name.trim().take(24)
        val response = request(
            "cast/open",
            buildJsonObject {
                // A blank name falls back to "Fire TV".
                put("name", if (clean.isBlank()) "Fire TV" else clean)
                put("castKey", cast.getFlycastId())
            },
            false,
        )
        applyPayload(response)
        prefs.edit().putBoolean("cast", true).apply()
    }

    suspend fun nearbyReceivers(): List<CastReceiver> {
        val castKey = cast.getFlycastId()
        // Without a cast key there is nothing to match against, so no request is made.
        if (castKey.isBlank()) return emptyList()
        val response = request("cast/nearby", buildJsonObject { put("castKey", castKey) }, false)
        val receivers = response.optArray("receivers") ?: return emptyList()
        return receivers.mapNotNull { it as? JsonObject }.mapNotNull { r ->
            val code = r.optString("code") ?: return@mapNotNull null
            CastReceiver(
                code,
                r.optString("name") ?: "TV",
                r.optString("state") ?: "lobby",
                r.optObject("media")?.optString("title")?.takeIf { !it.isBlank() },
            )
        }
    }

    // Rooms

    suspend fun createRoom(media: PartyMedia, name: String) {
        saveName(name)
        val body = JsonObject(
            buildClientInfo() + mediaToJson(media) + ("name" to JsonPrimitive(name.trim().take(24))),
        )
        val response = request("create", body, false)
        applyPayload(response)
    }

    suspend fun joinRoom(code: String, name: String) {
        saveName(name)
        val body = JsonObject(
            buildClientInfo() + mapOf(
                "code" to JsonPrimitive(code.trim().uppercase(Locale.ROOT)),
                "name" to JsonPrimitive(name.trim().take(24)),
            ),
        )
        val response = request("join", body, false)
        // A held join waits for the host to accept it.
        if (response.optString("held") == "true") {
            throw ApiException("The host has to let you in. Ask them to accept you.", 202)
        }
        applyPayload(response)
    }

    /** Leaves the current room locally, then tells the server with the old token. */
    suspend fun leave() {
        // The token is read before clearSession wipes it. Local state is cleared first, so the
        // room is gone even when the leave call fails, and runCatching swallows that failure.
        val token = sessionState.value?.token
        clearSession()
        if (token != null) {
            runCatching {
                withContext(Dispatchers.IO) {
                    request("leave", buildJsonObject { put("token", token) }, false)
                }
            }
        }
    }

    /**
     * Persist `payload` as our live room, reset the revision and chat baselines, apply the snapshot,
     * and open the WebSocket. The host flag is read from the snapshot's roster.
     */
    fun applyPayload(payload: JsonObject) {
        val you = payload.optObject("you")
        val id = you?.optString("id") ?: ""
        val snapshot = payload.optObject("snapshot")
        // The host flag comes from this device's roster entry, compared as the string "true". With
        // no matching entry it is false.
        val isHost = snapshot?.optArray("members")
            ?.mapNotNull { it as? JsonObject }
            ?.firstOrNull { it.optString("id") == id }
            ?.optString("isHost") == "true"
        val code = payload.optString("code") ?: ""
        val token = payload.optString("token") ?: ""
        val selfName = payload.optObject("you")?.optString("name") ?: currentName()
        // The room must be set before applySnapshot and connectSocket. Both return early when
        // there is no session.
        sessionState.value = PartyRoom(code = code, token = token, id = id, name = selfName, isHost = isHost)
        prefs.edit()
            .putString("code", code).putString("token", token)
            .putString("id", id).putBoolean("host", isHost)
            .apply()
        // The baselines are reset before applySnapshot. Otherwise the new room's revisions and
        // message ids would be compared against the old room's and could be dropped.
        lastRevision = 0; lastMessageId = 0   // fresh snapshot, fresh baselines
        messagesState.value = emptyList()
        applySnapshot(snapshot)
        connectSocket()
    }

    // socket

    fun connectSocket() {
        val room = session.value ?: return
        // A cast room (a TV open for casting, or a phone that claimed one) is casting while its
        // socket is up; onSocketClosed and clearSession turn it off.
        castingState.value = isCastSession()
        // The previous socket and ping loop are cancelled, so at most one socket and one ping loop
        // exist per session.
        socketCall?.cancel()
        socketJob?.cancel()
        socketJob = scope.launch {
            while (isActive) {
                // Every 20 seconds a ping goes to whichever socket is current. A null socket skips
                // the send.
                delay(20_000)
                socketCall?.send("{\"type\":\"ping\"}")
            }
        }
        val url = "https://party-server.example/api/party/ws".toHttpUrl().newBuilder()
            .addQueryParameter("code", room.code)
            .addQueryParameter("token", room.token)
            .build()
        val socketRequest = Request.Builder().url(url).build()
        socketCall = client.client.newWebSocket(socketRequest, PartySocketListener(this))
    }

    // snapshot

    fun applySnapshot(snapshot: JsonObject?) {
        if (snapshot == null) return
        val revision = snapshot.optDouble("revision")?.toLong() ?: 0L
        // A revision of 0 counts as unversioned and is always applied. A nonzero revision older
        // than the last one seen is dropped, so a late socket push cannot roll back a newer REST
        // answer.
        if (revision != 0L && lastRevision != 0L && revision < lastRevision) return
        if (revision != 0L) lastRevision = revision

        snapshotState.value = snapshot   // so sync / UI read the latest

        val room = sessionState.value ?: return
        val isHost = room.isHost
        val myId = room.id
        val members = snapshot.optArray("members")
        if (members != null) {
            val command = members.mapNotNull { it as? JsonObject }
                .firstOrNull { it.optString("id") == myId }
                ?.optObject("remoteCommand")
            if (command != null) {
                val at = command.optDouble("at")?.toLong() ?: 0L
                // Only the host acts on commands, and only on one whose `at` is newer than the
                // last one emitted, so a command repeated in every snapshot fires once.
                if (at > lastRemoteCommandAt && isHost) {
                    lastRemoteCommandAt = at
                    // There is no replay and the buffer holds 8, so tryEmit drops a command when
                    // no collector takes it.
                    commandFlow.tryEmit(
                        RemoteCommand(
                            action = command.optString("action") ?: "",
                            at = at,
                            deltaSec = command.optDouble("deltaSec") ?: 0.0,
                            arg = command.optObject("arg"),
                        ),
                    )
                }
            }
        }

        // Reconcile isHost against the roster
        val self = parseMembers(snapshot).firstOrNull { it.id == myId }
        // The roster wins over the stored flag. The change is written back so a cold start
        // restores the corrected role.
        if (self != null && self.isHost != isHost) {
            sessionState.value = room.copy(isHost = self.isHost)
            prefs.edit().putBoolean("host", self.isHost).apply()
        }
    }

    fun appendMessages(list: ArrayList<JsonObject>?) {
        if (list.isNullOrEmpty()) return
        val incoming = list.mapNotNull { m ->
            val id = m.optDouble("id")?.toLong() ?: return@mapNotNull null
            // Ids at or below the last seen are skipped, so replayed batches do not duplicate
            // chat.
            if (id <= lastMessageId) return@mapNotNull null
            PartyMessage(
                id = id,
                name = m.optString("name") ?: "",
                kind = m.optString("kind") ?: "text",
                body = m.optString("body") ?: "",
            )
        }
        if (incoming.isEmpty()) return
        // This takes the last element as the highest, so incoming batches must be in ascending id
        // order.
        lastMessageId = incoming.last().id
        // Only the newest 200 messages are kept.
        messagesState.value = (messagesState.value + incoming).takeLast(200)
    }

    /** Playback position in seconds, advanced by the server-corrected time since `positionAt` while playing. */
    fun positionSec(): Double {
        val snapshot = snapshotState.value ?: return 0.0
        var pos = snapshot.optDouble("positionSec") ?: 0.0
        if (snapshot.optString("state") != "playing") return pos
        val at = snapshot.optDouble("positionAt")
        if (at != null) {
            // Server now is local time plus serverOffsetMs. With positionSec 10 and positionAt
            // 3000 ms in the past, this returns 13.0. A negative drift from clock skew adds
            // nothing.
            val drift = (System.currentTimeMillis() + serverOffsetMs - at) / 1000.0
            pos += if (drift < 0.0) 0.0 else drift
        }
        return pos
    }

    /** The room's playback state, "lobby" before anything plays. */
    fun currentState(): String = snapshotState.value?.optString("state") ?: "lobby"

    // Writes

    suspend fun sendPlayback(action: String, extras: Map<String, JsonElement>) {
        request("playback", JsonObject(extras + ("action" to JsonPrimitive(action))), true)
    }

    /** Sends a playback action and applies the snapshot the server answers with. */
    suspend fun syncPlayback(action: String, extras: Map<String, JsonElement>) {
        val response = request("playback", JsonObject(extras + ("action" to JsonPrimitive(action))), true)
        response.optDouble("now")?.let { serverOffsetMs = it.toLong() - System.currentTimeMillis() }
        applySnapshot(response.optObject("snapshot"))
    }

    /** Sends a playback event from the host's player; ignored for non-hosts. */
    fun sendPlaybackEvent(action: String, positionSec: Double) {
        if (!isHost()) return
        scope.launch { SendPosition(this@PartySession, action, positionSec).run() }
    }

    suspend fun sendStatus(status: String) {
        request("status", buildJsonObject { put("status", status) }, true)
    }

    /** Sends the playback status unless the same status went out less than 5 seconds ago. */
    fun sendIfChanged(status: String) {
        val now = System.currentTimeMillis()
        // A different status goes out at once. The same status is re-sent only once 5 seconds have
        // passed since it was last sent.
        if (status == lastSent && now - lastSentAt < 5_000) return
        lastSent = status
        lastSentAt = now
        scope.launch { PlaybackStatusSender(this@PartySession, status).send() }
    }

    /** Publishes the player's menu to the room (a paired remote reads it), skipping repeats of the last one. */
    fun publishSnapshot(media: JsonObject?) {
        if (!isLoggedIn()) return
        val tag = media?.toString() ?: ""
        // Repeats are detected by comparing the serialized JSON text, so equal media with a
        // different key order still counts as new.
        if (tag == lastSnapshotTag) return
        lastSnapshotTag = tag
        scope.launch {
            SendMenu(this@PartySession, media).run()
        }
    }

    fun sendReaction(reaction: String) {
        scope.launch {
            runCatching { request("reaction", buildJsonObject { put("reaction", reaction) }, true) }
        }
    }

    fun sendMessage(text: String) {
        scope.launch { SendChat(this@PartySession, text).run() }
    }

    /** Closes the socket and forgets the room, in memory and in preferences. */
    fun clearSession() {
        socketCall?.close(1000, null)
        socketCall = null
        socketJob?.cancel()
        socketJob = null
        sessionState.value = null
        snapshotState.value = null
        messagesState.value = emptyList()
        castingState.value = false
        lastSnapshotTag = ""
        // "name" is kept, so the display name survives leaving a room.
        prefs.edit().remove("code").remove("token").remove("id").remove("host").remove("cast").apply()
    }

    companion object {
        fun parseMedia(snapshot: JsonObject?): PartyMedia? {
            val media = snapshot?.optObject("media") ?: return null
            val mediaType = media.optString("mediaType") ?: return null
            // tmdbId arrives as a string. Without an integer value there is no media.
            val tmdbId = media.optString("tmdbId")?.toIntOrNull() ?: return null
            return PartyMedia(
                mediaType,
                tmdbId,
                media.optInt("season"),
                media.optInt("episode"),
                media.optString("title") ?: "",
                media.optString("posterPath"),
            )
        }

        fun mediaToJson(m: PartyMedia): JsonObject = buildJsonObject {
            put("mediaType", m.mediaType)
            // tmdbId is sent as a string, matching how parseMedia reads it.
            put("tmdbId", m.tmdbId.toString())
            // Season and episode are left out when null instead of being sent as null.
            m.season?.let { put("season", it) }
            m.episode?.let { put("episode", it) }
            put("title", m.title)
            put("posterPath", m.posterPath ?: "")
        }

        fun parseMembers(snapshot: JsonObject?): List<PartyMember> {
            val members = snapshot?.optArray("members") ?: return emptyList()
            return members.mapNotNull { it as? JsonObject }.map { m ->
                PartyMember(
                    m.optString("id") ?: "",
                    m.optString("name") ?: "",
                    m.optString("isHost") == "true",
                    m.optString("playbackStatus"),
                    m.optString("reaction"),
                    m.optDouble("reactionAt")?.toLong() ?: 0L,
                    m.optString("status"),
                )
            }
        }
    }
}

/**
 * Equality includes token, so sessions differing only in token are not equal.
 */
data class PartyRoom(
    val code: String,
    val token: String,
    val id: String,
    val name: String,
    val isHost: Boolean,
)
