// Stands in for the download hosts: the download index https://media-index.example/api/hangar (Bearer
// session) and the files it hands out (/files/<link>/<name>, served with Range), and the
// download-access API https://api-host.example/api/downloads/* (passkey options, verify and register,
// the start of a download, key redemption). Key redemption is the licence server: it always refuses,
// so no passkey is ever registered through the API. Passkeys are a sign-in service: the server checks
// only that the answer names the registered credential and echoes the challenge it issued, and
// PasskeyProviderShadow (below) is the device's passkey provider under Robolectric. A registration
// exists only where a test writes one into [passkeys]; no start, setting or request makes one.
// Titles come from stubs/data/catalog.json, the file bytes from stubs/data/media/sample.mp4.
package stubs.server

import android.content.Context
import android.credentials.CreateCredentialException
import android.credentials.CreateCredentialRequest
import android.credentials.CreateCredentialResponse
import android.credentials.Credential
import android.credentials.CredentialManager
import android.credentials.GetCredentialException
import android.credentials.GetCredentialRequest
import android.credentials.GetCredentialResponse
import android.os.Bundle
import android.os.CancellationSignal
import android.os.OutcomeReceiver
import app.json.optArray
import app.json.optInt
import app.json.optObject
import app.json.optString
import java.io.File
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

class DownloadStandIn(private val server: StandInServer) {
    /** Sync id → credential id of the passkey registered for it. Only tests write here. */
    val passkeys = ConcurrentHashMap<String, String>()
    /** Starts a session allows per day. */
    @Volatile var dailyLimit = 20
    /** When set, the next file response breaks off halfway through its body (a dropped connection). */
    @Volatile var dropNextFile = false
    /** The file host's speed in bytes per second; 0 sends as fast as the connection goes. */
    @Volatile var bytesPerSecond = 0L
    /** Key redemptions asked for (sync id, key), all refused. */
    val redemptions = CopyOnWriteArrayList<Pair<String, String>>()
    /** Every file request: link id and the Range header asked for (null without one). */
    val fileRequests = CopyOnWriteArrayList<Pair<String, String?>>()

    private class Session(val syncId: String, val expiresAt: Long)
    private class Link(val file: FileRef, var expired: Boolean = false, var requests: Int = 0)
    data class FileRef(val fileName: String, val tier: String)

    private val challenges = ConcurrentHashMap<String, String>()
    private val sessions = ConcurrentHashMap<String, Session>()
    private val startsToday = ConcurrentHashMap<String, Int>()
    private val startTokens = ConcurrentHashMap<String, FileRef>()
    private val links = ConcurrentHashMap<String, Link>()
    private val random = SecureRandom()
    private val titles = Json.parseToJsonElement(File(server.dataDir, "catalog.json").readText()).jsonObject
        .optArray("titles").orEmpty().map { it.jsonObject }
    private val media = File(server.dataDir, "media/sample.mp4")

    /** Marks every file link handed out so far as expired (as the file host does after some hours). */
    fun expireLinks() = links.values.forEach { it.expired = true }

    /** Ends every open session (as the server does when it revokes them). */
    fun endSessions() = sessions.clear()

    /** How many download starts were granted. */
    fun starts(): Int = startsToday.values.sum()

    fun answer(r: RecordedRequest): MockResponse? {
        val url = r.requestUrl ?: return null
        val seg = url.pathSegments
        return when (r.getHeader("Host")) {
            "media-index.example" -> when {
                seg == listOf("api", "hangar") -> index(r)
                seg.size == 3 && seg[0] == "files" -> file(r, seg[1])
                else -> null
            }
            "api-host.example" -> {
                if (seg.size < 3 || seg[0] != "api" || seg[1] != "downloads") return null
                if (r.method != "POST") return json(405, obj("error" to "POST only"))
                val body = runCatching { Json.parseToJsonElement(r.body.readUtf8()).jsonObject }.getOrNull()
                    ?: return json(400, obj("error" to "Body is not a JSON object"))
                when (seg.drop(2).joinToString("/")) {
                    "redeem" -> redeem(body)
                    "passkey/register" -> json(403, obj("error" to "Redeem a download key first."))
                    "passkey/options" -> options(body)
                    "passkey/verify" -> verify(body)
                    "start" -> start(r, body)
                    else -> null
                }
            }
            else -> null
        }
    }

    // The licence server: a key is never redeemed.
    private fun redeem(body: JsonObject): MockResponse {
        val key = body.optString("key")?.trim().orEmpty()
        if (key.isEmpty()) return json(400, obj("error" to "Enter your download key."))
        redemptions += (body.optString("syncId").orEmpty() to key)
        return json(403, obj("error" to "This key can't be redeemed."))
    }

    private fun options(body: JsonObject): MockResponse {
        val syncId = body.optString("syncId") ?: return json(400, obj("error" to "syncId required"))
        val credential = passkeys[syncId] ?: return json(403, obj("error" to "No passkey on this account. Redeem a download key first."))
        val challenge = token(32)
        challenges[syncId] = challenge
        return json(200, obj("options" to obj(
            "challenge" to challenge, "rpId" to "api-host.example", "timeout" to 60000, "userVerification" to "preferred",
            "allowCredentials" to listOf(obj("type" to "public-key", "id" to credential)),
        )))
    }

    private fun verify(body: JsonObject): MockResponse {
        val syncId = body.optString("syncId") ?: return json(400, obj("error" to "syncId required"))
        val credential = body.optObject("credential") ?: return json(400, obj("error" to "credential required"))
        val clientData = runCatching {
            Json.parseToJsonElement(String(Base64.getUrlDecoder().decode(credential.optObject("response")?.optString("clientDataJSON")))).jsonObject
        }.getOrNull()
        val registered = passkeys[syncId]
        val challenge = challenges.remove(syncId)
        if (registered == null || credential.optString("id") != registered || challenge == null ||
            clientData?.optString("type") != "webauthn.get" || clientData.optString("challenge") != challenge
        ) return json(401, obj("error" to "That passkey wasn't accepted."))
        val token = token(24)
        val session = Session(syncId, System.currentTimeMillis() + 20 * 60_000L)
        sessions[token] = session
        return json(200, obj("token" to token, "expiresAt" to session.expiresAt,
            "remaining" to dailyLimit - (startsToday[syncId] ?: 0), "dailyLimit" to dailyLimit, "unlimited" to false))
    }

    private fun session(r: RecordedRequest): Session? =
        sessions[r.getHeader("Authorization")?.removePrefix("Bearer ")]?.takeIf { it.expiresAt > System.currentTimeMillis() }

    private fun start(r: RecordedRequest, body: JsonObject): MockResponse {
        val session = session(r) ?: return json(401, obj("error" to "Session expired"))
        val file = startTokens[body.optString("startToken")]
            ?: return json(404, obj("error" to "This file isn't available any more."))
        val used = startsToday[session.syncId] ?: 0
        if (used >= dailyLimit) return json(429, obj("error" to "Download limit reached. Try again tomorrow."))
        startsToday[session.syncId] = used + 1
        val id = token(16)
        links[id] = Link(file)
        return json(200, obj("url" to "https://media-index.example/files/$id/${file.fileName}", "remaining" to dailyLimit - used - 1))
    }

    private fun index(r: RecordedRequest): MockResponse {
        if (session(r) == null) return json(403, obj("error" to "Unavailable"))
        val url = r.requestUrl!!
        val type = url.queryParameter("type")
        val title = titles.firstOrNull {
            it.optString("media_type") == type && it.optInt("id") == url.queryParameter("tmdb")?.toIntOrNull()
        } ?: return json(404, obj("error" to "Not found"))
        val name = (title.optString("title") ?: title.optString("name")).orEmpty()
            .replace(Regex("[^A-Za-z0-9]+"), ".").trim('.')
        val year = (title.optString("release_date") ?: title.optString("first_air_date"))?.take(4)
        val tag = if (type == "tv") "S%02dE%02d".format(url.queryParameter("season")?.toIntOrNull() ?: 1,
            url.queryParameter("episode")?.toIntOrNull() ?: 1) else year
        val tiers = listOf("1080p" to "WEB.H264.AAC", "720p" to "WEB.H264.AAC")
        return json(200, obj("links" to tiers.map { (tier, format) ->
            val ref = FileRef("$name.$tag.$tier.$format.mp4", tier)
            // The same file always gets the same start token.
            val startToken = sha256("start:" + ref.fileName).take(24)
            startTokens[startToken] = ref
            obj("tier" to tier, "label" to "$tier WEB", "format" to format.replace('.', ' '), "container" to "MP4",
                "sizeText" to "%.1f KB".format(media.length() / 1024.0), "sizeBytes" to media.length(),
                "fileName" to ref.fileName, "locked" to false, "startToken" to startToken)
        }))
    }

    private fun file(r: RecordedRequest, id: String): MockResponse {
        fileRequests += (id to r.getHeader("Range"))
        val link = links[id] ?: return json(404, obj("error" to "Not found"))
        if (link.expired) return json(410, obj("error" to "This link has expired."))
        if (++link.requests > 20) return json(429, obj("error" to "Download limit reached for this file. Try again later."))
        val response = fileResponse(r, media, "video/mp4")
        if (bytesPerSecond > 0) response.throttleBody(bytesPerSecond / 10, 100, TimeUnit.MILLISECONDS)
        if (dropNextFile) {
            dropNextFile = false
            response.socketPolicy = SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY
        }
        return response
    }

    private fun token(bytes: Int): String =
        Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(bytes).also(random::nextBytes))

    private fun sha256(text: String) =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}

/**
 * The device's passkey provider under Robolectric (tests add it with @Config(shadows = ...)): it
 * answers the platform CredentialManager with a plain WebAuthn-shaped JSON that names the first
 * credential the server allows and echoes the server's challenge. No keys and no signatures.
 */
@Implements(value = CredentialManager::class, minSdk = 34)
class PasskeyProviderShadow {
    @Implementation
    protected fun getCredential(
        context: Context?, request: GetCredentialRequest, cancel: CancellationSignal?, executor: Executor?,
        callback: OutcomeReceiver<GetCredentialResponse, GetCredentialException>,
    ) {
        val options = requestJson(request.credentialOptions.first().credentialRetrievalData)
        val id = options.optArray("allowCredentials")?.firstOrNull()?.jsonObject?.optString("id")
            ?: return callback.onError(GetCredentialException(GetCredentialException.TYPE_NO_CREDENTIAL, "No passkey"))
        val answer = answer(id, "webauthn.get", options, "authenticatorData" to "", "signature" to "")
        callback.onResult(GetCredentialResponse(Credential(TYPE, Bundle().apply {
            putString("androidx.credentials.BUNDLE_KEY_AUTHENTICATION_RESPONSE_JSON", answer)
        })))
    }

    @Implementation
    protected fun createCredential(
        context: Context?, request: CreateCredentialRequest, cancel: CancellationSignal?, executor: Executor?,
        callback: OutcomeReceiver<CreateCredentialResponse, CreateCredentialException>,
    ) {
        val options = requestJson(request.credentialData)
        val id = Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(16).also(SecureRandom()::nextBytes))
        val answer = answer(id, "webauthn.create", options, "attestationObject" to "")
        callback.onResult(CreateCredentialResponse(Bundle().apply {
            putString("androidx.credentials.BUNDLE_KEY_REGISTRATION_RESPONSE_JSON", answer)
        }))
    }

    private fun requestJson(data: Bundle): JsonObject =
        Json.parseToJsonElement(data.getString("androidx.credentials.BUNDLE_KEY_REQUEST_JSON") ?: "{}").jsonObject

    private fun answer(id: String, type: String, options: JsonObject, vararg extra: Pair<String, Any?>): String {
        val clientData = obj("type" to type, "challenge" to options.optString("challenge"), "origin" to "android:apk-key-hash:stand-in")
        val encoded = Base64.getUrlEncoder().withoutPadding().encodeToString(clientData.toString().toByteArray())
        return obj("id" to id, "rawId" to id, "type" to "public-key",
            "response" to obj("clientDataJSON" to encoded, *extra)).toString()
    }

    private companion object {
        const val TYPE = "androidx.credentials.TYPE_PUBLIC_KEY_CREDENTIAL"
    }
}
