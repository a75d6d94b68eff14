package app.party

import androidx.compose.runtime.mutableStateOf
import app.home.messagePreview
import app.home.qrBitmap
import app.json.optArray
import app.json.optObject
import app.json.optString
import app.player2.MenuPick
import app.player2.joinParty
import app.player2.parseRemoteMenuOptions
import app.player2.playOnTv
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import net.alvenex.tv.FlyApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import stubs.server.StandInServer

/** Rules the party, remote and TV screens rest on, against the party stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PartyScreenRulesTest {
    private val server = StandInServer().start()
    private val app = FlyApp.instance
    private val film = Title("movie", 101, "Some Film", null, null, null, emptyList(), null)

    @After fun stop() = server.close()

    /**
     * Polls every 20 ms and returns the first non-null value, failing with the given description
     * after 20 s.
     */
    private fun <T : Any> waitFor(what: String, read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no $what within 20 s")
    }

    @Test fun chatPreviewNamesTheSenderExceptOnSystemLines() {
        assertEquals("Bob: hi", messagePreview(PartyMessage(1, "Bob", "text", "hi")))
        assertEquals("Ann joined", messagePreview(PartyMessage(2, "Ann", "system", "Ann joined")))
        assertEquals("Bob sent a GIF", messagePreview(PartyMessage(3, "Bob", "gif", "https://x/y.gif")))
        assertEquals("Bob sent a picture", messagePreview(PartyMessage(4, "Bob", "image", "https://x/y.png")))
        // A blank name gives the body alone, with no "name:" prefix.
        assertEquals("hi", messagePreview(PartyMessage(5, " ", "text", "hi")))
    }

    @Test fun qrCodeReadsBackAsTheLink() {
        val link = "https://videoapp.example/party/Q5G6BN"
        val bitmap = qrBitmap(link, 256)
        // Copies all 256 × 256 pixels in rows of 256, which is the layout RGBLuminanceSource
        // expects.
        val pixels = IntArray(256 * 256).also { bitmap.getPixels(it, 0, 256, 0, 0, 256, 256) }
        // HybridBinarizer turns the luminance into black and white, and the decoded text must
        // equal the encoded link.
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(256, 256, pixels))))
        assertEquals(link, read.text)
    }

    @Test fun joinNeedsCodeAndNameAndShowsTheServersRefusal() {
        val scope = CoroutineScope(Dispatchers.IO)
        val status = mutableStateOf<String?>(null)
        // The two-letter code is refused at once, before any request, so the status is set on
        // return.
        joinParty(scope, mutableStateOf("AB"), mutableStateOf("Bob"), status, app.party)
        assertEquals("Enter the party code and your name.", status.value)
        joinParty(scope, mutableStateOf("ZZZZZZ"), mutableStateOf("Bob"), status, app.party)
        // Joining first sets "Joining", so the test waits for any other value.
        waitFor("the refusal") { status.value?.takeIf { it != "Joining" } }
        assertEquals("No party with that code.", status.value)

        val host = PartySession(app, app.http, app.store, app.sync, "party-host")
        runBlocking { host.createRoom(PartyMedia("movie", 101, null, null, "Some Film", null), "Ann") }
        // With a real room's code the join succeeds.
        joinParty(scope, mutableStateOf(host.session.value!!.code), mutableStateOf("Bob"), status, app.party)
        waitFor("the room") { app.party.session.value }
        // Maps a cleared status to true, because waitFor only returns on a non-null value.
        waitFor("the status cleared") { if (status.value == null) true else null }
    }

    @Test fun remotePlaysATitleOnTheTvAndReadsTheTvsMenu() = runBlocking {
        // With no paired TV the call returns a message instead of null.
        assertEquals("Connect to a TV first.", playOnTv(film, null, null))
        val tv = app.party.apply { createRoom(PartyMedia("movie", 7, null, null, "Before", null), "Living room") }
        // The remote claims the TV's six-digit code from the same app, so playOnTv has a target.
        app.remote.claimPairCode(tv.requestPairCode()!!.first)
        // A null result means the request was sent.
        assertNull(playOnTv(film, 2, 3))
        waitFor("the title playing on the TV") {
            // Only counts once the TV is playing, so media left over from the room's first title
            // is not taken as the answer.
            PartySession.parseMedia(tv.snapshot.value)?.takeIf { tv.currentState() == "playing" }
        }.let { assertEquals(listOf("movie", 101, null, "Some Film"), listOf(it.mediaType, it.tmdbId, it.season, it.title)) }

        // The TV's player publishes its menus; the remote reads them from the TV's roster entry.
        tv.publishSnapshot(Json.parseToJsonElement(
            """{"quality":[{"v":"auto","l":"Auto","a":true,"g":"Main"},{"v":"h:720","l":"720p","a":"0"},{"v":"h:480"}]}""",
        ).jsonObject)
        // The TV's entry is the member whose id matches the paired TV.
        val menu = waitFor("the TV's menu at the remote") {
            app.remote.snapshot.value?.optArray("members")?.map { it.jsonObject }
                ?.firstOrNull { it.optString("id") == app.remote.pairedTv.value?.id }?.optObject("playerMenu")
        }
        // "a":"0" reads as false and a missing "g" as null. The entry with only "v" gives no pick,
        // so two picks come out of three entries.
        assertEquals(
            listOf(MenuPick("auto", "Auto", true, "Main"), MenuPick("h:720", "720p", false, null)),
            parseRemoteMenuOptions(menu, "quality"),
        )
    }
}
