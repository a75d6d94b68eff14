package app.sync

import android.util.Base64
import app.json.optDouble
import app.json.optInt
import app.json.optString
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.Request

/**
 * Pulls + decrypts the sync record. Returns the parsed payload
 * object or `null` if the remote record is missing (server 404). On
 * 410 the session's initial state is returned instead.
 *
 * Throws if the response can't be decrypted / unpacked.
 */
internal class PullSyncAction(
    private val credentials: SyncKeys,
    private val session: SyncManager,
) {
    suspend operator fun invoke(): JsonObject? {
        val request: Request =
            Request.Builder()
                .url("https://sync.example/api/sync/${credentials.recordId}")
                .header("Accept", "application/json")
                .header("X-Sync-Auth", credentials.auth)
                .build()
        return session.store.client.newCall(request).execute().use { response ->
            when (response.code) {
                // 404 means no remote record yet; callers get null, not an error.
                404 -> null
                // 410 returns the initial state without reading or decrypting the body.
                410 -> session.initialState
                else -> {
                    if (!response.isSuccessful) throw IllegalStateException("pull ${response.code}")
                    val json = session.store.json
                    val body = json.parseToJsonElement(response.body?.string().orEmpty()).jsonObject
                    // Revision arrives as a JSON number and is truncated to Long, so 7.0 becomes
                    // 7; zero or negative leaves pendingTimestamp unchanged. It is stored before
                    // decryption, so a later failure still keeps it for the next push's
                    // X-Sync-Revision header.
                    body.optDouble("revision")
                        ?.toLong()
                        ?.takeIf { it > 0 }
                        ?.let { session.pendingTimestamp = it }
                    val iv =
                        Base64.decode(
                            body.optString("iv") ?: throw IllegalStateException("no iv"),
                            Base64.DEFAULT,
                        )
                    val ct =
                        Base64.decode(
                            body.optString("ct") ?: throw IllegalStateException("no ct"),
                            Base64.DEFAULT,
                        )
                    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                    cipher.init(
                        Cipher.DECRYPT_MODE,
                        SecretKeySpec(credentials.key, "AES"),
                        GCMParameterSpec(128, iv),
                    )
                    // Push writes a 0x01 flag byte followed by gzip data, so the plaintext goes
                    // through decodePayload before JSON parsing.
                    val payload =
                        json.parseToJsonElement(
                            session.decodePayload(cipher.doFinal(ct)),
                        ).jsonObject
                    // Only payload version 1 is accepted; a missing "v" fails too.
                    if (payload.optInt("v") != 1) throw IllegalStateException("bad payload")
                    payload
                }
            }
        }
    }
}
