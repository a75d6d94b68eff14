package app.sync

import android.util.Base64
import app.json.optDouble
import java.io.ByteArrayOutputStream
import java.util.zip.GZIPOutputStream
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Adds `exportedAt`, gzips and AES-GCM-encrypts [exportData], then
 * uploads it under the credentials' record id. Returns
 * [SyncResult.CONFLICT] on 409 and [SyncResult.FAILED] on any other
 * unsuccessful response.
 *
 * Throws if the request can't be built or executed.
 */
internal class PushSyncAction(
    private val exportData: JsonObject,
    private val credentials: SyncKeys,
    private val session: SyncManager,
) {
    suspend operator fun invoke(): SyncResult {
        // Map plus replaces any existing exportedAt key.
        val payload =
            exportData + ("exportedAt" to JsonPrimitive(System.currentTimeMillis()))

        // A fresh random 12-byte IV per push; GCM must never reuse an IV with the same key.
        val iv = ByteArray(12).also { session.random.nextBytes(it) }
        val encrypted = encrypt(payload, credentials.key, iv)
        val body =
            buildJsonObject {
                put("iv", JsonPrimitive(Base64.encodeToString(iv, Base64.NO_WRAP)))
                put("ct", JsonPrimitive(Base64.encodeToString(encrypted, Base64.NO_WRAP)))
            }.toString()

        val request: Request =
            Request.Builder()
                .url("https://sync.example/api/sync/${credentials.recordId}")
                .put(body.toRequestBody(session.jsonMediaType))
                .header("X-Sync-Auth", credentials.auth)
                .apply {
                    // The revision header is only sent once a revision has been seen; the server
                    // answers a conflict with 409.
                    session.pendingTimestamp?.let { header("X-Sync-Revision", it.toString()) }
                }
                .build()

        return session.store.client.newCall(request).execute().use { response ->
            when {
                response.code == 409 -> SyncResult.CONFLICT
                !response.isSuccessful -> SyncResult.FAILED
                else -> {
                    // Record the revision from the response body, if
                    // present, so the next push sends it along.
                    val respBody =
                        runCatching {
                            val json = session.store.json
                            json.parseToJsonElement(response.body?.string().orEmpty()).jsonObject
                        }.getOrNull()
                    respBody?.optDouble("revision")
                        ?.toLong()
                        ?.takeIf { it > 0 }
                        ?.let { session.pendingTimestamp = it }
                    SyncResult.OK
                }
            }
        }
    }

    /**
     * Payload format: `[flag_byte (1)][body]`. The flag is always
     * `0x01` and `body` is the gzip-compressed UTF-8 JSON. Throws if
     * the uncompressed JSON exceeds 256 KB.
     */
    private fun encrypt(
        payload: Map<String, JsonElement>,
        key: ByteArray,
        iv: ByteArray,
    ): ByteArray {
        val raw =
            payload.entries.joinToString(",", "{", "}") { (k, v) ->
                "\"$k\":$v"
            }.toByteArray(Charsets.UTF_8)
        // The limit is 256 × 1024 bytes of uncompressed UTF-8, checked before gzip; require throws
        // IllegalArgumentException.
        require(raw.size <= 262144) { "too large" }
        val body =
            run {
                val out = ByteArrayOutputStream()
                // The flag byte is written outside the gzip stream, so readers must strip it
                // before decompressing.
                out.write(1)
                // Closing the gzip stream writes its trailer; ByteArrayOutputStream still returns
                // its bytes after close.
                GZIPOutputStream(out).use { it.write(raw) }
                out.toByteArray()
            }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(
            Cipher.ENCRYPT_MODE,
            SecretKeySpec(key, "AES"),
            GCMParameterSpec(128, iv),
        )
        // The result is the body length plus the 16-byte GCM tag.
        return cipher.doFinal(body)
    }
}
