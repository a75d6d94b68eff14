/*
 * Checks that UserStore keeps its state across separate instances built on the same application
 * context, and how that state survives a merge and a history codec round trip. Each test writes
 * through one store and then reads back through a fresh `UserStore(ctx)` or the merged JSON.
 */
package app.ledger

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.party.Title
import net.alvenex.tv.FlyApp
import app.sync.merge
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LedgerTest {
    /**
     * The application context is shared by every UserStore in these tests, so each new instance
     * reads what earlier ones saved.
     */
    private val ctx: Context = ApplicationProvider.getApplicationContext()
    /**
     * A movie with id 42 serves as the fixture for the progress and history tests.
     */
    private val title = Title("movie", 42, "Movie", null, null, "2020", emptyList(), null)

    @Test fun editIsSavedAndReadByAFreshStore() {
        // The write goes through FlyApp's store, and the read comes from a newly built UserStore,
        // so the flag has to reach storage and not just memory.
        FlyApp.instance.store.putSetting("kidsMode", JsonPrimitive(true))
        assertTrue(UserStore(ctx).isKidsMode)
    }

    @Test fun recordedProgressReadsBack() {
        // Progress is recorded as 600 s into a 6000 s runtime, with an episode title, through one
        // instance.
        UserStore(ctx).recordProgress(title, 600.0, 6000.0, 1, 2, "Pilot", null)
        // single() also requires that exactly one continue-watching entry exists after one
        // recording.
        val item = UserStore(ctx).getContinueWatching().single()
        assertEquals(listOf(600.0, 6000.0), listOf(item.positionSec, item.durationSec))
        assertEquals("Pilot", item.episodeTitle)
    }

    @Test fun clearedHistoryStaysClearedAfterMerge() {
        val store = UserStore(ctx)
        store.recordHistory(title, 1_000L)
        // The state is captured while it still holds the history entry, and it plays the other
        // side of the merge.
        val remote = store.stateRef.value
        store.clearHistory()
        // Merging the cleared local state with the older remote one must keep history empty, not
        // bring the entry back.
        assertTrue(merge(store.stateRef.value, remote, null)["history"]!!.jsonArray.isEmpty())
    }

    @Test fun historyCodecRoundTrip() {
        // These are the 24 values 0 to 23, one for each hour.
        val hours = (0 until 24).joinToString(",")
        val ledger = Json.parseToJsonElement(
            """{"v":1,"d":{"a1b2c3d4e5f6":{"20240115":{"m42":3600,"t7":90}}},
            "h":{"a1b2c3d4e5f6":{"202401":[$hours]}},"j":{"a1b2c3d4e5f6":{"20240115":{"m42":2}}},
            "e":{"a1b2c3d4e5f6":{"202401":{"sw":5,"ps":60}}},
            "m":{"m42":{"n":"Movie","p":"/x.jpg","u":123},"t7":{"n":"Show","u":5}},"c":20240101}"""
        )
        // JsonElement equality is structural, so decoding and then encoding must reproduce every
        // key and number of the parsed ledger.
        assertEquals(ledger, HistoryCodec.encode(HistoryCodec.decode(ledger)))
    }
}
