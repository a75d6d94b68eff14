/*
 * Runs sync between two devices paired with one code against a StandInServer. The phone is
 * FlyApp's own SyncManager, and the tablet is one built by otherDevice over separate files and
 * prefs. Each test pairs both devices, edits their UserStores and calls syncNow in a fixed order.
 * It then checks the merged watchlist, history, continue-watching and device list, or the sign-out
 * that follows a revocation. The server counts requests and conflicts, and its beforeNextPush hook
 * lets a test slip another device's write between one device's pull and its push.
 */
package app.sync

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import androidx.test.core.app.ApplicationProvider
import app.json.optArray
import app.json.optObject
import app.json.optString
import app.ledger.UserStore
import app.party.Title
import java.io.File
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import net.alvenex.tv.FlyApp
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

/**
 * Passes CrockfordBase32.isValid, as SyncRulesTest checks for the same value; swapping the last
 * character for H makes pair refuse it before any request reaches the server.
 */
const val SYNC_CODE = "7K2M9QXHT4BW0RDJ5NZ8F1GSKG"

/** Another device: its own user.json and prefs (a ContextWrapper), its own SyncManager on the app's client. */
fun otherDevice(name: String): SyncManager {
    val base = ApplicationProvider.getApplicationContext<Context>()
    // Files go to a subdirectory named after the device, and prefs files get the name as a prefix,
    // so the second device never reads the phone's user.json or prefs; it still shares FlyApp's
    // HTTP client and so reaches the same StandInServer.
    val ctx = object : ContextWrapper(base) {
        // mkdirs runs on every call, so the directory exists before anything is written into it.
        override fun getFilesDir(): File = File(base.filesDir, name).apply { mkdirs() }
        override fun getSharedPreferences(prefs: String, mode: Int): SharedPreferences =
            base.getSharedPreferences("$name-$prefs", mode)
    }
    return SyncManager(ctx, FlyApp.instance.http, UserStore(ctx))
}

/**
 * A minimal movie Title whose key is movie:<id>, the form every assertion compares.
 */
fun title(id: Int) = Title("movie", id, "Movie $id", null, null, "2020", emptyList(), null)

/**
 * Prepends the entry with addedAt set to now, so the list stays newest first: adding 1, 2 and then
 * 3 gives movie:3, movie:2, movie:1.
 */
fun UserStore.addToWatchlist(id: Int) = update {
    it["watchlist"] = JsonArray(listOf(JsonObject(UserStore.titleJson(title(id)) + ("addedAt" to JsonPrimitive(System.currentTimeMillis())))) + getList("watchlist"))
}

/** Sync between devices through FlyApp's SyncManager and the stand-in sync host. */
@RunWith(RobolectricTestRunner::class)
class SyncDevicesTest {
    /**
     * A new server for each test instance, closed in stop, so counters such as requests and
     * conflicts start fresh in every test.
     */
    private val server = StandInServer().start()
    private val phone = FlyApp.instance.sync
    private val tablet = otherDevice("tablet")

    @After fun stop() = server.close()

    /**
     * Watchlist keys in stored order, which is the order the merge produced.
     */
    private fun keys(s: SyncManager) = s.userStore.getWatchlist().map { it.key() }

    /**
     * The tablet drops movie:1 with a tombstone, adds progress on movie:8 and clears history, then
     * syncs. The phone adds movie:3 and syncs, which pulls those edits in. The tablet syncs once
     * more to receive movie:3, so both end with movie:3, movie:2, no history and only movie:8 in
     * continue watching.
     */
    @Test fun twoDevicesWithOneCodeConverge() = runBlocking {
        phone.userStore.addToWatchlist(1)
        phone.userStore.addToWatchlist(2)
        phone.userStore.recordHistory(title(7), 100)
        assertTrue(phone.pair(SYNC_CODE, "Phone"))
        assertTrue(tablet.pair(SYNC_CODE, "Tablet"))
        tablet.userStore.update {
            // Removes movie:1 from the list and records its deletion in the same update, so the
            // merge on the phone drops it too.
            it["watchlist"] = JsonArray(tablet.userStore.getList("watchlist").filter { e -> recordKey(e) != "movie:1" })
            UserStore.markDeleted(it, "watchlist", "movie:1", 0)
        }
        tablet.userStore.recordProgress(title(8), 60.0, 600.0, null, null, null, null)
        tablet.userStore.clearHistory()
        assertTrue(tablet.syncNow(true))
        phone.userStore.addToWatchlist(3)
        assertTrue(phone.syncNow(true))
        assertTrue(tablet.syncNow(true))
        for (device in listOf(phone, tablet)) {
            assertEquals(listOf("movie:3", "movie:2"), keys(device))
            assertEquals(emptyList<Any>(), device.userStore.getHistory())
            assertEquals(listOf("movie:8"), device.userStore.getContinueWatching().map { it.key() })
        }
        // Each pair call registered a device entry under its name, and the merge keeps both
        // entries.
        val entries = phone.userStore.stateRef.value.optObject("devices")!!.optArray("entries")!!
        assertEquals(setOf("Phone", "Tablet"), entries.map { (it as JsonObject).optString("name") }.toSet())
    }

    @Test fun conflictIsPulledMergedAndPushedAgain() = runBlocking {
        assertTrue(phone.pair(SYNC_CODE, "Phone"))
        assertTrue(tablet.pair(SYNC_CODE, "Tablet"))
        tablet.userStore.addToWatchlist(5)
        phone.userStore.addToWatchlist(6)
        // The tablet's sync lands between the phone's pull and its push.
        server.sync.beforeNextPush.set { runBlocking { tablet.syncNow(true) } }
        assertTrue(phone.syncNow(true))
        assertEquals(1, server.sync.conflicts.get())
        assertEquals(listOf("movie:6", "movie:5"), keys(phone))
        // The state carrying the same lastSyncMillis shows that the retried sync ended as a
        // success.
        assertEquals(Synced(phone.lastSyncMillis), phone.syncStateAlias.value)
    }

    @Test fun revokedDeviceIsSignedOut() = runBlocking {
        assertTrue(phone.pair(SYNC_CODE, "Phone"))
        assertTrue(tablet.pair(SYNC_CODE, "Tablet"))
        // device_id is the key the devices.revoked map is matched against.
        val tabletId = tablet.userStore.prefs.getString("device_id", null)!!
        phone.userStore.update {
            // The phone marks the tablet revoked and pushes it. The tablet's next merge sees its
            // own id revoked (see revokedDeviceIsDroppedAndSignalled) and clears its sync code,
            // while the phone keeps its own code.
            it["devices"] = JsonObject(it["devices"] as JsonObject + ("revoked" to JsonObject(mapOf(tabletId to JsonPrimitive(1L)))))
        }
        assertTrue(phone.syncNow(true))
        assertTrue(tablet.syncNow(true))
        assertNull(tablet.userStore.syncCodeText)
        assertEquals(RetrySearchTask, tablet.syncStateAlias.value)
        assertEquals(SYNC_CODE, phone.userStore.syncCodeText)
    }

    @Test fun revokedRecordAnswers410AndSignsOut() = runBlocking {
        assertTrue(phone.pair(SYNC_CODE, "Phone"))
        val keys = SyncManager.deriveKeys(SYNC_CODE)
        // Deletes the sync record on the server directly, using the id and auth header derived
        // from the code, so the phone's next sync finds the record gone.
        FlyApp.instance.http.client.newCall(
            Request.Builder().url("https://sync.example/api/sync/${keys.recordId}").delete().header("X-Sync-Auth", keys.auth).build()
        ).execute().close()
        // The result is not asserted; only the sign-out that follows matters here.
        phone.syncNow(true)
        assertNull(phone.userStore.syncCodeText)
        assertEquals(RetrySearchTask, phone.syncStateAlias.value)
    }

    @Test fun wrongSyncCodeIsRejectedBeforeAnyRequest() = runBlocking {
        // The altered code fails the local check, so pair returns false, no code is stored and the
        // server counts zero requests.
        assertFalse(phone.pair(SYNC_CODE.dropLast(1) + "H", "Phone"))
        assertNull(phone.userStore.syncCodeText)
        assertEquals(0, server.sync.requests.get())
    }
}
