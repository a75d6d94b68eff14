package app.party

import app.sync.CrockfordBase32
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import net.alvenex.tv.FlyApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

/** Watch party, remote and cast through FlyApp's sessions against the party stand-in. */
@RunWith(RobolectricTestRunner::class)
class PartyTest {
    /**
     * Each test instance starts its own server, and `stop` closes it.
     */
    private val server = StandInServer().start()
    private val app = FlyApp.instance
    private val media = PartyMedia("movie", 550, null, null, "Fight Club", null)

    @After fun stop() = server.close()

    /**
     * Each prefs name gives a session its own saved state, apart from FlyApp's own party session.
     */
    private fun session(prefs: String) = PartySession(app, app.http, app.store, app.sync, prefs)

    /** Socket pushes arrive on OkHttp's threads: polls until [read] gives a value, for at most 20 s. */
    private fun <T : Any> waitFor(what: String, read: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            read()?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("no $what within 20 s")
    }

    /**
     * Collects member names into a set, so order and duplicates do not matter.
     */
    private fun names(s: PartySession) = PartySession.parseMembers(s.snapshot.value).map { it.name }.toSet()

    /** FlyApp's party hosts "Ann"; a second session ("Bob") joins by the room's code. */
    private fun party(): Pair<PartySession, PartySession> = runBlocking {
        val host = app.party.apply { createRoom(media, "Ann") }
        // The code is lowercased before joining, so the join must accept a lowercase code.
        val guest = session("party-guest").apply { joinRoom(host.session.value!!.code.lowercase(), "Bob") }
        host to guest
    }

    @Test fun guestJoinsByCodeAndBothSeeEachOther() {
        val (host, guest) = party()
        assertTrue(host.isHost())
        assertFalse(guest.isHost())
        assertEquals("Fight Club", PartySession.parseMedia(guest.snapshot.value)?.title)
        // The roster comes by push, so the host may at first see only itself.
        waitFor("both on the host's roster") { names(host).takeIf { it == setOf("Ann", "Bob") } }
    }

    @Test fun chatAndReactionReachTheOtherSide() {
        val (host, guest) = party()
        guest.sendMessage("hello")
        host.sendReaction("🎉")
        val message = waitFor("chat at the host") { host.messages.value.firstOrNull() }
        assertEquals(listOf("Bob", "hello"), listOf(message.name, message.body))
        waitFor("reaction at the guest") {
            PartySession.parseMembers(guest.snapshot.value).firstOrNull { it.isHost && it.reaction == "🎉" }
        }
    }

    @Test fun hostPlayPauseSeekReachTheGuest() = runBlocking {
        val (host, guest) = party()
        host.syncPlayback("start", mapOf("positionSec" to JsonPrimitive(0)))
        // The guest's state reaches playing only through the host's start.
        waitFor("play at the guest") { guest.currentState().takeIf { it == "playing" } }
        host.syncPlayback("pause", mapOf("positionSec" to JsonPrimitive(42)))
        // Both the paused state and a position of 42.0 must hold at once.
        waitFor("pause at 42 s") { guest.positionSec().takeIf { guest.currentState() == "paused" && it == 42.0 } }
        host.syncPlayback("seek", mapOf("positionSec" to JsonPrimitive(90)))
        waitFor("seek to 90 s") { guest.positionSec().takeIf { it == 90.0 } }
        // A guest only follows.
        val refused = assertThrows(ApiException::class.java) { runBlocking { guest.syncPlayback("play", emptyMap()) } }
        assertEquals(403, refused.statusCode)
    }

    @Test fun leavingEndsMembership() {
        val (host, guest) = party()
        // The token is kept before leaving, because leave() clears the session.
        val token = guest.session.value!!.token
        runBlocking { guest.leave() }
        assertNull(guest.session.value)
        waitFor("the host alone") { names(host).takeIf { it == setOf("Ann") } }
        val gone = assertThrows(ApiException::class.java) {
            // The old token is reused on a status call after leaving and must be refused with 401.
            runBlocking { guest.request("status", buildJsonObject { put("token", token); put("status", "synced") }, false) }
        }
        assertEquals(401, gone.statusCode)
    }

    @Test fun phoneClaimsTheTvRemoteCodeAndItsCommandReachesTheTv() = runBlocking {
        val tv = app.party.apply { createRoom(media, "Living room") }
        val (code, url) = tv.requestPairCode()!!
        // For example, code 123456 gives a URL ending in code=123456.
        assertTrue(code.matches(Regex("\\d{6}")) && url.endsWith("code=$code"))
        // The code is claimed with a space inserted, as "123 456", and must still be accepted.
        app.remote.claimPairCode("${code.take(3)} ${code.drop(3)}")
        // UNDISPATCHED starts collecting before the command is sent, so first() cannot miss it.
        val command = async(start = CoroutineStart.UNDISPATCHED) { withTimeout(20_000) { tv.commands.first() } }
        app.remote.sendPlayback("nudge", mapOf("deltaSec" to JsonPrimitive(10)))
        // A nudge of 10 arrives at the TV as the delta 10.0.
        assertEquals("nudge" to 10.0, command.await().let { it.action to it.deltaSec })
    }

    @Test fun wrongRemoteCodeIsRefused() {
        val refused = assertThrows(ApiException::class.java) { runBlocking { app.remote.claimPairCode("123456") } }
        assertEquals(404, refused.statusCode)
        // A refused claim leaves the remote with no session.
        assertNull(app.remote.session.value)
    }

    @Test fun tvOpenForCastingIsFoundAndClaimedNearby() = runBlocking {
        val core = "0123456789ABCDEFGHJKMNPQ"
        // The stored code is the core plus its checksum. commit() writes it before openCast reads
        // it.
        app.store.prefs.edit().putString("sync_code", core + CrockfordBase32.computeChecksum(core)).commit()
        val tv = app.party.apply { openCast("Den") }
        // single() also checks that exactly one TV is open for casting.
        val receiver = app.remote.nearbyReceivers().single()
        assertEquals("Den", receiver.name)
        app.remote.claimCast(receiver.code)
        // Both sides must report casting, and the remote's session must be a cast session.
        assertTrue(tv.castingId.value && app.remote.castingId.value && app.remote.isCastSession())
    }

    @Test fun roomIsRestoredAfterRestart() {
        val (host, guest) = party()
        // A new session on the same prefs name must load the saved room, as after a restart.
        val restored = session("party-guest")
        assertEquals(guest.session.value, restored.session.value)
        waitFor("the restored room's roster") { names(restored).takeIf { it == setOf("Ann", "Bob") } }
        restored.sendMessage("back")
        // A message from the restored session must reach the host, so the session is live and not
        // just read back.
        waitFor("chat from the restored session") { host.messages.value.firstOrNull { it.body == "back" } }
    }
}
