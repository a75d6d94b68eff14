// Stands in for the sync host https://sync.example. /api/sync/<recordId> keeps the encrypted blob
// ({iv, ct}) each device pushes, under a revision: PUT needs the current one in X-Sync-Revision (409
// when stale), GET answers 404 before the first push and 410 once the record is revoked (DELETE with
// the record's X-Sync-Auth). /api/tv-pair holds TV pairing codes: POST {publicKey} creates one (15
// minutes), the TV polls GET /api/tv-pair/<code>, the phone approves with POST {envelope} and the TV
// deletes it after reading. It never decrypts: the keys stay on the devices.
package stubs.server

import app.json.optObject
import app.json.optString
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class SyncStandIn {
    class Record(val auth: String, var revision: Long, var iv: String, var ct: String, var revoked: Boolean = false)
    class Pairing(val publicKey: JsonObject, val expiresAt: Long, var envelope: JsonObject? = null)

    val records = ConcurrentHashMap<String, Record>()
    val pairings = ConcurrentHashMap<String, Pairing>()
    /** Requests that reached the sync host, and pushes refused as stale. */
    val requests = AtomicInteger()
    val conflicts = AtomicInteger()
    /** The server's clock (pairing expiry). */
    @Volatile var now: () -> Long = System::currentTimeMillis
    /** Runs once before the next push is handled: another device's write landing first. */
    val beforeNextPush = AtomicReference<(() -> Unit)?>()
    private val random = SecureRandom()

    fun answer(r: RecordedRequest): MockResponse? {
        if (r.getHeader("Host")?.substringBefore(':') != "sync.example") return null
        val seg = r.requestUrl?.pathSegments ?: return null
        if (seg[0] != "api") return null
        requests.incrementAndGet()
        return when (seg.getOrNull(1)) {
            "sync" -> if (seg.size == 3) record(r, seg[2]) else null
            "tv-pair" -> pairing(r, seg.drop(2))
            else -> null
        }
    }

    private fun record(r: RecordedRequest, id: String): MockResponse {
        val auth = r.getHeader("X-Sync-Auth") ?: return json(401, obj("error" to "X-Sync-Auth required"))
        val body = if (r.method == "PUT") body(r) else null
        if (r.method == "PUT") {
            if (body?.optString("iv") == null || body.optString("ct") == null) return json(400, obj("error" to "Body needs iv and ct"))
            // Runs outside the lock: the other write makes its own requests.
            beforeNextPush.getAndSet(null)?.invoke()
        }
        return synchronized(this) {
            val rec = records[id]
            when {
                rec != null && rec.auth != auth -> json(403, obj("error" to "Wrong sync auth"))
                rec != null && rec.revoked -> json(410, obj("error" to "Revoked"))
                r.method == "GET" -> rec?.let { json(200, obj("revision" to it.revision, "iv" to it.iv, "ct" to it.ct)) }
                    ?: json(404, obj("error" to "No record"))
                r.method == "PUT" -> put(r, id, auth, body!!)
                r.method == "DELETE" -> rec?.let { it.revoked = true; json(200, obj("revoked" to true)) }
                    ?: json(404, obj("error" to "No record"))
                else -> json(405, obj("error" to "GET, PUT or DELETE"))
            }
        }
    }

    private fun put(r: RecordedRequest, id: String, auth: String, body: JsonObject): MockResponse {
        val rec = records[id]
        val iv = body.optString("iv")!!
        val ct = body.optString("ct")!!
        if (rec == null) {
            records[id] = Record(auth, 1, iv, ct)
            return json(200, obj("revision" to 1))
        }
        if (r.getHeader("X-Sync-Revision")?.toLongOrNull() != rec.revision) {
            conflicts.incrementAndGet()
            return json(409, obj("error" to "Stale revision", "revision" to rec.revision))
        }
        rec.revision++
        rec.iv = iv
        rec.ct = ct
        return json(200, obj("revision" to rec.revision))
    }

    private fun pairing(r: RecordedRequest, rest: List<String>): MockResponse? {
        if (rest.isEmpty()) {
            if (r.method != "POST") return json(405, obj("error" to "POST /api/tv-pair"))
            val key = body(r)?.optObject("publicKey")
            if (key == null || key.optString("kty") != "EC" || key.optString("crv") != "P-256" ||
                key.optString("x") == null || key.optString("y") == null
            ) return json(400, obj("error" to "publicKey must be a P-256 JWK"))
            val expiresAt = now() + 15 * 60_000L
            var code: String
            do code = (1..6).joinToString("") { CODE_CHARS[random.nextInt(CODE_CHARS.length)].toString() }
            while (pairings.putIfAbsent(code, Pairing(key, expiresAt)) != null)
            return json(200, obj("code" to code, "expiresAt" to expiresAt))
        }
        if (rest.size != 1) return null
        val code = rest[0]
        val pairing = pairings[code] ?: return json(404, obj("error" to "Unknown code"))
        if (now() > pairing.expiresAt) {
            pairings.remove(code)
            return json(410, obj("error" to "Code expired"))
        }
        return when (r.method) {
            "GET" -> pairing.envelope?.let { json(200, obj("status" to "approved", "envelope" to it)) }
                ?: json(200, obj("status" to "pending", "publicKey" to pairing.publicKey, "expiresAt" to pairing.expiresAt))
            "POST" -> {
                val envelope = body(r)?.optObject("envelope")
                if (envelope?.optObject("ephemeralKey") == null || envelope.optString("iv") == null || envelope.optString("ct") == null) {
                    json(400, obj("error" to "envelope needs ephemeralKey, iv and ct"))
                } else if (pairing.envelope != null) {
                    json(409, obj("error" to "Already approved"))
                } else {
                    pairing.envelope = envelope
                    json(200, obj("status" to "approved"))
                }
            }
            "DELETE" -> { pairings.remove(code); MockResponse().setResponseCode(204) }
            else -> json(405, obj("error" to "GET, POST or DELETE"))
        }
    }

    private fun body(r: RecordedRequest): JsonObject? =
        runCatching { Json.parseToJsonElement(r.body.readUtf8()).jsonObject }.getOrNull()

    companion object {
        private const val CODE_CHARS = "23456789ABCDEFGHJKMNPQRSTVWXYZ"
    }
}
