/*
 * Creates a P-256 key pair, sends its public half as a JSON Web Key to the pairing endpoint, and
 * returns the code from the reply together with the whole key pair. The HTTP call uses execute, so
 * run blocks its thread until the server answers. A response that is not successful, or a reply
 * without a "code" field, throws IllegalStateException.
 */
package app.sync

import android.util.Base64
import app.json.optString
import app.pairing.PairingApi
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class PairingRequestJob(private val config: SyncManager, private val encoder: PairingApi) {
    suspend fun run(): Pair<String, KeyPair> {
        val generator = KeyPairGenerator.getInstance("EC").apply {
            // Key generation draws its randomness from the config's shared random source.
            initialize(ECGenParameterSpec("secp256r1"), config.random)
        }
        val pair = generator.generateKeyPair()
        val key = (pair.public as ECPublicKey)
        val publicKey = buildJsonObject {
            put("crv", JsonPrimitive("P-256"))
            put("ext", JsonPrimitive(true))
            put("key_ops", JsonArray(listOf()))
            put("kty", JsonPrimitive("EC"))
            put(
                "x",
                JsonPrimitive(
                    Base64.encodeToString(encoder.toUnsignedBytes(key.w.affineX), Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING)
                )
            )
            put(
                "y",
                JsonPrimitive(
                    Base64.encodeToString(encoder.toUnsignedBytes(key.w.affineY), Base64.NO_WRAP or Base64.URL_SAFE or Base64.NO_PADDING)
                )
            )
        }

        // The body is {"publicKey": {...}}, sent with the config's JSON media type.
        val requestBody = buildJsonObject { put("publicKey", publicKey) }
        val body = requestBody.toString().toRequestBody(config.jsonMediaType)

        val request = Request.Builder().url("https://sync.example/api/tv-pair")
            .method("POST", body)
            .build()

        // use closes the response on every exit, including the checks that throw.
        config.store.client.newCall(request).execute().use { response ->
            check(response.isSuccessful) { "Could not create a pairing code (${response.code})" }
            // A missing body becomes an empty string, which makes JSON parsing throw.
            val parsed = config.store.json.parseToJsonElement(response.body?.string().orEmpty())
            val code = parsed.jsonObject.optString("code")
            return Pair(
                checkNotNull(code) { "No pairing code" },
                pair
            )
        }
    }
}
