/*
 * Tests linking a TV by a short code. DevicePairingPoller on the TV publishes a code or a status,
 * and the test plays the approving phone by calling the StandInServer's tv-pair endpoints over the
 * app's HTTP client. approve fetches the TV's public key for that code and agrees a secret by ECDH
 * with a fresh P-256 key. It then encrypts the sync code, device name and a new device id with
 * AES-GCM and posts the result with its own public key as an envelope. The poller then finishes,
 * calls the link callback and leaves the TV with the phone's sync code and data; an expired code
 * ends it with a status instead.
 */
package app.sync

import androidx.compose.runtime.mutableStateOf
import app.home.DevicePairingPoller
import app.json.optObject
import app.json.optString
import app.ledger.UserStore
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import net.alvenex.tv.FlyApp
import net.alvenex.tv.startAsTv
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer
import stubs.server.obj

/** A TV links by code through DevicePairingPoller; the test plays the phone that approves it. */
@RunWith(RobolectricTestRunner::class)
class SyncTvPairingTest {
    private val server = StandInServer().start()
    /**
     * status, code and linked are the poller's outputs: the tests wait on the first two and check
     * all three.
     */
    private val status = mutableStateOf<String?>(null)
    private val code = mutableStateOf<String?>(null)
    private var linked = false

    @After fun stop() = server.close()

    /**
     * GET when body is null, otherwise a JSON POST; the response body is parsed as a JSON object,
     * and use closes the response.
     */
    private fun call(app: FlyApp, path: String, body: JsonObject? = null) = app.http.client.newCall(
        Request.Builder().url("https://sync.example/api/tv-pair/$path")
            .apply { body?.let { post(it.toString().toRequestBody("application/json".toMediaType())) } }.build()
    ).execute().use { Json.parseToJsonElement(it.body!!.string()).jsonObject }

    /** The phone: ECDH with the TV's public key, AES-GCM over {syncCode, deviceName, deviceId}. */
    private fun approve(app: FlyApp, pairCode: String, syncCode: String) {
        // The TV's key as a JWK whose x and y are base64url big-endian coordinates.
        val jwk = call(app, pairCode).optObject("publicKey")!!
        val curve = app.sync.listener
        // BigInteger(1, …) reads the bytes as unsigned, so a coordinate with a high first bit does
        // not turn negative.
        val b64url = { s: String -> BigInteger(1, Base64.getUrlDecoder().decode(s)) }
        // The point is built on the curve parameters exposed by app.sync.listener, which must be
        // the secp256r1 curve used for the phone's key below.
        val tvKey = KeyFactory.getInstance("EC").generatePublic(
            ECPublicKeySpec(ECPoint(b64url(jwk.optString("x")!!), b64url(jwk.optString("y")!!)), curve.curve.value)
        )
        val mine = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        // The raw ECDH output, 32 bytes for P-256, is used directly as an AES-256 key with no
        // derivation step.
        val shared = KeyAgreement.getInstance("ECDH").run { init(mine.private); doPhase(tvKey, true); generateSecret() }
        // A 12-byte IV from the app's random source, with a 128-bit GCM tag.
        val iv = ByteArray(12).also { app.sync.random.nextBytes(it) }
        val ct = Cipher.getInstance("AES/GCM/NoPadding").run {
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(shared, "AES"), GCMParameterSpec(128, iv))
            // deviceId is a fresh UserStore.generate(24) value, and deviceName is what the TV
            // should end up with.
            doFinal(obj("syncCode" to syncCode, "deviceName" to "Living room", "deviceId" to UserStore.generate(24)).toString().toByteArray())
        }
        val point = (mine.public as ECPublicKey).w
        // Coordinates go out as unpadded base64url of toUnsignedBytes, the form the TV's key
        // arrived in; iv and ct use standard base64.
        val coord = { v: BigInteger -> Base64.getUrlEncoder().withoutPadding().encodeToString(curve.toUnsignedBytes(v)) }
        val envelope = obj(
            "ephemeralKey" to obj("kty" to "EC", "crv" to "P-256", "x" to coord(point.affineX), "y" to coord(point.affineY)),
            "iv" to Base64.getEncoder().encodeToString(iv), "ct" to Base64.getEncoder().encodeToString(ct),
        )
        // The test stops here unless the server answers the envelope with approved.
        assertEquals("approved", call(app, pairCode, obj("envelope" to envelope)).optString("status"))
    }

    @Test fun tvPairedByCodeGetsThePhoneSyncCodeAndSyncs() = runBlocking {
        // The phone pairs first, so its watchlist with movie:9 is on the server for the TV to
        // receive.
        val phone = otherDevice("phone")
        phone.userStore.addToWatchlist(9)
        assertTrue(phone.pair(SYNC_CODE, "Phone"))
        val tv = startAsTv()
        // The poller runs in this runBlocking scope, so the loop below and approve can go on
        // alongside it.
        val poller = launch { DevicePairingPoller(tv, { linked = true }, status, code)(this) }
        // Checks every 20 ms until the poller has published a code or a status.
        while (code.value == null && status.value == null) delay(20)
        approve(tv, code.value!!, SYNC_CODE)
        // Returns once the poller has finished after the link.
        poller.join()
        assertTrue(linked)
        assertEquals(SYNC_CODE, tv.store.syncCodeText)
        // The name comes from the phone's envelope, not from the TV itself.
        assertEquals("Living room", tv.store.deviceName)
        assertEquals(listOf("movie:9"), tv.store.getWatchlist().map { it.key() })
        // The server keeps no pairing entry once the TV has taken the approval.
        assertTrue(server.sync.pairings.isEmpty())
    }

    @Test fun expiredCodeEndsPairing() = runBlocking {
        val app = FlyApp.instance
        val poller = launch { DevicePairingPoller(app, { linked = true }, status, code)(this) }
        while (code.value == null && status.value == null) delay(20)
        // Moves the server clock 16 minutes ahead, so the issued code is past its expiry. The
        // poller ends with the expired status, no link and no sync code.
        server.sync.now = { System.currentTimeMillis() + 16 * 60_000L }
        poller.join()
        assertEquals("Pairing code expired", status.value)
        assertFalse(linked)
        assertNull(app.store.syncCodeText)
    }
}
