package app.party

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import app.json.optObject
import app.json.optString
import app.ledger.UserStore
import app.sync.CrockfordBase32
import app.sync.SYNC_CODE
import app.sync.addToWatchlist
import app.sync.otherDevice
import java.math.BigInteger
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import java.util.Base64
import java.util.Collections
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import net.alvenex.tv.FlyApp
import net.alvenex.tv.launch
import net.alvenex.tv.seen
import net.alvenex.tv.startAsTv
import net.alvenex.tv.waitFor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer
import stubs.server.obj

/**
 * These qualifiers give a landscape television configuration, and they override the class's phone
 * qualifiers on the tests that name them.
 */
private const val TV = "w960dp-h540dp-land-television-xhdpi"

/** The party jobs started at their routes in MainActivity, as a user would. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp-port-xxhdpi")
class PartyRoutesTest {
    @get:Rule val compose = createEmptyComposeRule(Dispatchers.Main)
    /**
     * JUnit builds a new instance for each test, so each test starts its own server here and
     * closes it in `stop`.
     */
    private val server = StandInServer().start()
    /**
     * This is the default media most rooms are created with.
     */
    private val media = PartyMedia("movie", 550, null, null, "Fight Club", null)

    @After fun stop() = server.close()

    /** Another member of the party: the test's own session. */
    private fun member(prefs: String) = FlyApp.instance.let { PartySession(it, it.http, it.store, it.sync, prefs) }

    /** Starts MainActivity at [link], runs [steps] on it and closes it. */
    private fun at(link: String, steps: () -> Unit) {
        // use closes the launched activity after the steps, even when a step throws.
        launch(link).use { steps() }
        // Lets the compose rule settle once the activity has closed.
        compose.waitForIdle()
    }

    /**
     * Matches a node whose text is exactly six digits: "123456" matches, while "12345" or "Code
     * 123456" do not, because matches() needs the whole string.
     */
    private val sixDigits = SemanticsMatcher("six digits") { n ->
        n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.matches(Regex("\\d{6}")) } == true
    }

    @Test fun partyLinkJoinsTheRoomAndShowsTheHostsChat() {
        // The host runs in its own prefs, so its room is separate from FlyApp's own party session,
        // which the activity uses.
        val host = member("party-host").apply { runBlocking { createRoom(media, "Ann") } }
        val code = host.session.value!!.code
        // The code is lowercased in the link, yet the code field is expected to hold it exactly as
        // the host got it.
        at("https://videoapp.example/party/${code.lowercase()}") {
            compose.seen("Room code")
            // The first text field is the room code and the second is the name.
            compose.onAllNodes(hasSetTextAction())[0].assert(hasText(code))
            compose.onAllNodes(hasSetTextAction())[1].performTextReplacement("Bob")
            compose.onNodeWithText("Join Party").performClick()
            compose.seen("Room $code")
            // The roster line uses two spaces on each side of the dot.
            compose.seen("Ann  ·  Host")
            compose.seen("Bob")
            // The host sends from its own session, and the line must reach the joined activity
            // prefixed with the sender's name.
            host.sendMessage("popcorn ready")
            compose.seen("Ann: popcorn ready")
        }
    }

    @Test @Config(qualifiers = TV) fun tvPartyShowsTheInviteCodeAndQrAndWhoJoins() {
        val tv = startAsTv()
        // The TV's own party session creates the room, so the party route shows it as host.
        runBlocking { tv.party.createRoom(media, "Living room") }
        val code = tv.party.session.value!!.code
        at("videoapp://party") {
            compose.seen("Invite friends")
            compose.seen(code)
            compose.onNodeWithContentDescription("Party link").assertExists()
            // A guest from another session joins while the screen is open. The count includes the
            // TV, which makes 2.
            runBlocking { member("party-guest").joinRoom(code, "Bob") }
            compose.seen("In the room (2)", substring = true)
        }
    }

    @Test @Config(qualifiers = TV) fun tvWatchTogetherStartsAPartyAtTheSavedEpisodeAndTheHostStartsIt() {
        val tv = startAsTv()
        // Saves progress for show 201 at season 2, episode 3, which Watch Together is expected to
        // pick up.
        tv.store.recordProgress(Title("tv", 201, "Starlight Academy", null, null, null, emptyList(), null), 600.0, 1500.0, 2, 3, null, null)
        at("videoapp://title/tv/201") {
            compose.seen("Starlight Academy")
            // The button may be off screen, so the first scrollable container scrolls until it
            // shows.
            compose.onAllNodes(hasScrollToNodeAction()).onFirst().performScrollToNode(hasText("Watch Together"))
            compose.onNodeWithText("Watch Together").performClick()
            compose.seen("Season 2 · Episode 3")
            compose.onNodeWithText("Start").performClick()
            // The party leaves the lobby state only once the host's Start has gone through.
            compose.waitFor { tv.party.currentState() != "lobby" }
        }
    }

    @Test fun remoteLinkClaimsTheTvCodeAndPlayAndTheTenSecondNudgesReachTheTv() {
        val tv = member("party-tv").apply { runBlocking { createRoom(media, "Living room") } }
        // requestPairCode returns a pair whose first part is the six-digit code.
        val code = runBlocking { tv.requestPairCode()!!.first }
        // The collector adds from an IO thread while the test thread reads inside waitFor, so the
        // list is synchronized.
        val commands = Collections.synchronizedList(mutableListOf<String>())
        // Each command is recorded as "action delta", for example "nudge -10.0".
        val listening = tv.commands.onEach { commands += "${it.action} ${it.deltaSec}" }.launchIn(CoroutineScope(Dispatchers.IO))
        at("https://videoapp.example/remote?code=$code") {
            compose.seen("Fight Club")
            compose.onNodeWithContentDescription("Play").performClick()
            // A Play tap arrives as a play command with a delta of 0.0.
            compose.waitFor { "play 0.0" in commands }
            compose.onNodeWithContentDescription("Back 10 seconds").performClick()
            compose.waitFor { "nudge -10.0" in commands }
            compose.onNodeWithContentDescription("Forward 10 seconds").performClick()
            compose.waitFor { "nudge 10.0" in commands }
        }
        // The collector runs in its own scope, so it must be cancelled here or it outlives the
        // test.
        listening.cancel()
    }

    @Test fun guestFollowsTheHostToItsEpisodeAndBackToTheLobby() {
        // The host's room starts on season 1, episode 1 of a show.
        val host = member("party-host").apply { runBlocking { createRoom(PartyMedia("tv", 201, 1, 1, "Starlight Academy", null), "Ann") } }
        val code = host.session.value!!.code
        // FlyApp's own party joins as the guest, so the launched activity follows the host's room.
        runBlocking { FlyApp.instance.party.joinRoom(code, "Bob") }
        // Turns Int extras into JSON numbers, for example "positionSec" to 0 becomes
        // {"positionSec":0}.
        fun host(action: String, vararg extras: Pair<String, Int>) =
            runBlocking { host.syncPlayback(action, extras.associate { (k, v) -> k to JsonPrimitive(v) }) }
        at("videoapp://party") {
            compose.seen("Room $code")
            host("start", "positionSec" to 0)
            // The guest's player reports its status once it follows the party's title.
            compose.waitFor { PartySession.parseMembers(host.snapshot.value).any { it.name == "Bob" && it.status != null } }
            // Switching to episode 2 must be shown at the guest as "S1 E2".
            host("episode", "season" to 1, "episode" to 2)
            compose.seen("S1 E2", substring = true)
            // Returning to the lobby must take the guest back to the room screen.
            host("lobby")
            compose.seen("Room $code")
        }
    }

    @Test @Config(qualifiers = TV) fun tvGuestMarksReadyAndTheRoomCountsIt() {
        val tv = startAsTv()
        val host = member("party-host").apply { runBlocking { createRoom(media, "Ann") } }
        // The TV joins as a guest, so it can mark itself ready.
        runBlocking { tv.party.joinRoom(host.session.value!!.code, "Living room") }
        at("videoapp://party") {
            compose.seen("In the room (2)  ·  0 ready")
            compose.onNodeWithText("Ready").performClick()
            // Tapping Ready moves the room's count from 0 ready to 1 ready.
            compose.seen("In the room (2)  ·  1 ready")
        }
    }

    @Test fun phoneListsTheTvOpenForCastingOnItsSyncAndClaimsIt() {
        // The phone and the TV share FlyApp's sync code, which is how the TV is listed on the
        // phone.
        syncOn(FlyApp.instance)
        val tv = member("party-tv").apply { runBlocking { openCast("Living room") } }
        at("videoapp://party") {
            compose.seen("Living room")
            compose.onNodeWithText("Living room").performClick()
            // The check mark shows once the claim has gone through.
            compose.seen("✓")
            // Claiming makes the phone's remote session take the TV's room code.
            assertEquals(tv.session.value!!.code, FlyApp.instance.remote.session.value!!.code)
        }
    }

    @Test fun remoteLinkWithAWrongCodeIsRefused() = at("https://videoapp.example/remote?code=123456") {
        compose.seen("That code doesn't match a TV. Check the code on the TV.")
        // The pairing form stays on screen after the refusal.
        compose.seen("Pair as remote")
    }

    @Test @Config(qualifiers = TV) fun tvCastModeShowsAPhoneCodeThatPairsAPhone() {
        val tv = startAsTv().also(::syncOn)
        at("videoapp://party") {
            // Turning casting on makes the TV show a phone code.
            compose.onNodeWithText("Turn On FlyCast").performClick()
            compose.seen("Control from your phone")
            // The code arrives from the server, so the test waits until a six-digit text exists.
            compose.waitFor { compose.onAllNodes(sixDigits).fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithContentDescription("Phone remote").assertExists()
            // Reads the first text entry of the matched node, which is the bare six-digit code.
            val code = compose.onNode(sixDigits).fetchSemanticsNode().config[SemanticsProperties.Text].first().text
            val phone = member("party-phone").apply { runBlocking { claimPairCode(code) } }
            // Claiming the code puts the phone into the TV's own room.
            assertEquals(tv.party.session.value!!.code, phone.session.value!!.code)
        }
    }

    @Test @Config(qualifiers = TV) fun tvLinksByItsPairingCodeAndSyncsThePhonesLibrary() {
        // A separate device with its own store plays the phone. It saves movie 9 and pairs with
        // the shared sync code.
        val phone = otherDevice("phone")
        phone.userStore.addToWatchlist(9)
        runBlocking { phone.pair(SYNC_CODE, "Phone") }
        val tv = startAsTv()
        at("videoapp://settings") {
            compose.onNodeWithText("Link with a phone").performScrollTo().performClick()
            compose.seen("Pairing code: ", substring = true)
            val code = compose.onNode(hasText("Pairing code: ", substring = true)).fetchSemanticsNode()
                .config[SemanticsProperties.Text].first().text.removePrefix("Pairing code: ")
            approve(tv, code)
            compose.seen("Sync is on.")
            // The TV's watchlist must hold just the phone's movie once sync is on.
            assertEquals(listOf("movie:9"), tv.store.getWatchlist().map { it.key() })
        }
    }

    /** A sync code on [app]'s account: its cast key finds the TVs open for casting on that account. */
    private fun syncOn(app: FlyApp) {
        // The stored code is this fixed core followed by the checksum CrockfordBase32 computes
        // over it.
        val core = "0123456789ABCDEFGHJKMNPQ"
        // commit() writes synchronously, so the code is in the prefs before the next step reads
        // them.
        app.store.prefs.edit().putString("sync_code", core + CrockfordBase32.computeChecksum(core)).commit()
    }

    /** The phone approves [code]: ECDH with the TV's key, AES-GCM over the sync code (as the sync API wants). */
    private fun approve(app: FlyApp, code: String) {
        // With no body the call is a GET, and with one it POSTs the object as JSON. The reply body
        // is parsed as a JSON object and closed by use.
        fun call(body: JsonObject? = null) = app.http.client.newCall(
            Request.Builder().url("https://sync.example/api/tv-pair/$code")
                .apply { body?.let { post(it.toString().toRequestBody("application/json".toMediaType())) } }.build()
        ).execute().use { Json.parseToJsonElement(it.body!!.string()).jsonObject }
        // The TV's public key arrives as a JWK with base64url x and y coordinates.
        val jwk = call().optObject("publicKey")!!
        // Signum 1 reads the decoded bytes as a positive number, so a high first bit does not make
        // a coordinate negative.
        val int = { s: String -> BigInteger(1, Base64.getUrlDecoder().decode(s)) }
        val curve = app.sync.listener
        val tvKey = KeyFactory.getInstance("EC")
            .generatePublic(ECPublicKeySpec(ECPoint(int(jwk.optString("x")!!), int(jwk.optString("y")!!)), curve.curve.value))
        // The phone side uses a fresh P-256 pair, so the agreement has a matching curve.
        val mine = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
        // A P-256 ECDH secret is 32 bytes, so the AES key below is 256 bits.
        val shared = KeyAgreement.getInstance("ECDH").run { init(mine.private); doPhase(tvKey, true); generateSecret() }
        // GCM takes a 12-byte IV here, filled from the app's random source.
        val iv = ByteArray(12).also { app.sync.random.nextBytes(it) }
        val ct = Cipher.getInstance("AES/GCM/NoPadding").run {
            // 128 is the tag length in bits, appended to the ciphertext by doFinal.
            init(Cipher.ENCRYPT_MODE, SecretKeySpec(shared, "AES"), GCMParameterSpec(128, iv))
            // The plaintext is JSON carrying the sync code, the device name and a 24-character
            // device id.
            doFinal(obj("syncCode" to SYNC_CODE, "deviceName" to "Living room", "deviceId" to UserStore.generate(24)).toString().toByteArray())
        }
        val w = (mine.public as ECPublicKey).w
        // Each coordinate is turned into bytes through the curve's toUnsignedBytes and written as
        // base64url without padding, to match the JWK form the TV sent.
        val coord = { v: BigInteger -> Base64.getUrlEncoder().withoutPadding().encodeToString(curve.toUnsignedBytes(v)) }
        val key = obj("kty" to "EC", "crv" to "P-256", "x" to coord(w.affineX), "y" to coord(w.affineY))
        val b64 = Base64.getEncoder()
        // The IV and ciphertext use standard Base64, unlike the key's coordinates, and the server
        // must answer with an approved status.
        assertEquals("approved", call(obj("envelope" to obj("ephemeralKey" to key, "iv" to b64.encodeToString(iv), "ct" to b64.encodeToString(ct)))).optString("status"))
    }
}
