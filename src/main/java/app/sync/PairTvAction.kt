/*
 * Polls the pairing endpoint for this code and, once it is approved, derives an AES-GCM key by
 * ECDH between the held private key and the ephemeral public point in the envelope, then decrypts
 * the payload. The recovered sync code, device name and device id are written to user preferences,
 * and the pairing record is then deleted on a best-effort basis. A 404 or 410 raises
 * PairingExpiredException, while any status other than approved returns false so the caller can
 * poll again.
 */
package app.sync

import android.util.Base64
import app.download.HttpStatusException
import app.errors.PairingExpiredException
import app.json.optObject
import app.json.optString
import app.pairing.PairingApi
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPair
import java.security.interfaces.ECPublicKey
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.util.regex.Pattern
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.jsonObject
import okhttp3.Request

/**
 * TV side: fetch `/api/tv-pair/<code>`; once approved, decrypt the
 * ECDH-AES envelope with our own ephemeral private key, then
 * persist the recovered syncCode + deviceName + deviceId and delete
 * the pairing record. Returns `true` on success, `false` if not yet
 * approved. Throws on expired / malformed envelope.
 */
internal class PairTvAction(
    private val pairCode: String,
    private val sync: SyncManager,
    private val curveProvider: PairingApi,
    private val keyPair: KeyPair,
) {
    suspend operator fun invoke(): Boolean {
        val store = sync.store
        val json = store.json
        val resp =
            store.client.newCall(
                Request.Builder().url("https://sync.example/api/tv-pair/$pairCode").build(),
            ).execute().use { response ->
                if (response.code == 404 || response.code == 410) {
                    // Both 404 and 410 mean the code is gone, so they are checked before the
                    // generic success test.
                    throw PairingExpiredException("Pairing code expired")
                }
                if (!response.isSuccessful) throw HttpStatusException(response.code, "Pairing check failed (${response.code})")
                json.parseToJsonElement(response.body?.string().orEmpty()).jsonObject
            }
        // Any status other than "approved", including a missing one, returns false without
        // touching preferences.
        if (resp.optString("status") != "approved") return false

        val envelope =
            resp.optObject("envelope")
                ?: throw IllegalStateException("Pairing approval was invalid")
        val ephemeral =
            envelope.optObject("ephemeralKey")
                ?: throw IllegalStateException("Pairing approval was invalid")

        // Key coordinates are base64url.
        val xBig = BigInteger(1, Base64.decode(ephemeral.optString("x"), Base64.URL_SAFE))
        // Sign 1 reads the decoded bytes as unsigned, so a leading high bit does not produce a
        // negative coordinate.
        val yBig = BigInteger(1, Base64.decode(ephemeral.optString("y"), Base64.URL_SAFE))

        val kf = KeyFactory.getInstance("EC")
        val senderPub: ECPublicKey =
            kf.generatePublic(ECPublicKeySpec(ECPoint(xBig, yBig), curveProvider.curve.value)) as ECPublicKey

        // ECDH on (tv_priv, sender_pub) → raw shared x-coord bytes.
        val ka = KeyAgreement.getInstance("ECDH")
        ka.init(keyPair.private)
        ka.doPhase(senderPub, true)
        // The raw shared secret is used directly as the AES key with no further derivation, so its
        // length sets the AES key size, for example 32 bytes on a 256-bit curve.
        val sharedX = ka.generateSecret()

        // Unlike the key coordinates, iv and ct are decoded as standard base64.
        val iv = Base64.decode(envelope.optString("iv"), Base64.DEFAULT)
        val ct = Base64.decode(envelope.optString("ct"), Base64.DEFAULT)

        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(
            Cipher.DECRYPT_MODE,
            SecretKeySpec(sharedX, "AES"),
            GCMParameterSpec(128, iv),
        )
        // doFinal throws if the 128-bit GCM tag does not verify, so a wrong key or altered
        // ciphertext never reaches JSON parsing.
        val plaintext = cipher.doFinal(ct)
        val payload = json.parseToJsonElement(String(plaintext, Charsets.UTF_8)).jsonObject
        val syncCode = payload.optString("syncCode")
        // The sync code is checked before any preference is written, so a rejected payload leaves
        // stored values unchanged.
        if (syncCode == null || !CrockfordBase32.isValid(syncCode)) {
            throw IllegalStateException("Pairing approval was invalid")
        }
        sync.userStore.prefs.edit().putString("sync_code", syncCode).apply()
        // Bound the server-supplied device name before persisting it.
        sync.userStore.prefs.edit().putString(
            "device_name",
            payload.optString("deviceName")?.take(40) ?: "TV",
        ).apply()
        // The id is kept only if it is exactly 24 lowercase hex characters; otherwise it becomes
        // null.
        val deviceId =
            payload.optString("deviceId")
                ?.takeIf { Pattern.compile("^[a-f0-9]{24}\$").matcher(it).matches() }
        // Passing a null value to putString removes the device_id key.
        sync.userStore.prefs.edit().putString("device_id", deviceId).apply()
        // A failed delete is swallowed here, so pairing still counts as successful.
        runCatching {
            store.client.newCall(
                Request.Builder().url("https://sync.example/api/tv-pair/$pairCode").delete().build(),
            ).execute().close()
        }
        return true
    }
}
