/*
 * Unit tests for the sync rules that need no device: CrockfordBase32 validation, normalising and
 * decoding of a sync code, and merge, which combines a local and a remote JSON state. The merge
 * cases are built from small JSON strings through item, and ids reads back list order. They check
 * that the newer copy wins and lists stay newest first, that tombstones and clearedAt times drop
 * older records, and that a revoked device entry is removed and reported through __revoked only
 * when its id matches the local id passed as the third argument.
 */
package app.sync

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class SyncRulesTest {
    private val code = "7K2M9QXHT4BW0RDJ5NZ8F1GSKG"

    private fun obj(text: String) = Json.parseToJsonElement(text).jsonObject
    /**
     * One list record identified by mediaType and id, with one timestamp field: addedAt for the
     * watchlist, watchedAt for history.
     */
    private fun item(id: Int, field: String, t: Long) = """{"mediaType":"movie","id":$id,"$field":$t}"""
    private fun JsonObject.ids(list: String) = this[list]!!.jsonArray.map { it.jsonObject["id"]!!.jsonPrimitive.content.toInt() }

    @Test fun codeWithItsChecksumIsValid() = assertTrue(CrockfordBase32.isValid(code))

    @Test fun badChecksumIsInvalid() = assertFalse(CrockfordBase32.isValid(code.dropLast(1) + "H"))

    @Test fun normalizeFoldsCaseSeparatorsAndLookalikes() =
        assertEquals(code, CrockfordBase32.normalize("7k2m-9qxh-t4bw-ordj 5nz8-fIgs-kg"))

    @Test fun decodesCrockfordAndRejectsOtherCharacters() {
        // decodeBase32 takes upper case only: the same text in lower case gives null rather than
        // being folded.
        assertArrayEquals("hello".toByteArray(), CrockfordBase32.decodeBase32("D1JPRV3F"))
        assertNull(CrockfordBase32.decodeBase32("d1jprv3f"))
    }

    @Test fun listsKeepTheNewerRecordNewestFirst() {
        val local = obj("""{"watchlist":[${item(1, "addedAt", 10)},${item(2, "addedAt", 5)}]}""")
        val remote = obj("""{"watchlist":[${item(1, "addedAt", 20)},${item(3, "addedAt", 15)}]}""")
        // Item 1 is in both states, and the remote copy at 20 beats the local one at 10; sorting
        // by time then gives 1 (20), 3 (15), 2 (5).
        val merged = merge(local, remote, null)
        assertEquals(listOf(1, 3, 2), merged.ids("watchlist"))
        assertEquals(JsonPrimitive(20), merged["watchlist"]!!.jsonArray[0].jsonObject["addedAt"])
    }

    @Test fun tombstoneDropsRecordsAddedBeforeIt() {
        val local = obj("""{"watchlist":[${item(1, "addedAt", 10)},${item(2, "addedAt", 30)}]}""")
        // Both tombstones are at 20, so item 1, added at 10, is dropped and item 2, added at 30,
        // survives.
        val remote = obj("""{"deletedItems":{"watchlist":{"movie:1":20,"movie:2":20}}}""")
        assertEquals(listOf(2), merge(local, remote, null).ids("watchlist"))
    }

    @Test fun clearedListDropsOlderRecords() {
        val local = obj("""{"history":[${item(1, "watchedAt", 50)},${item(2, "watchedAt", 150)}]}""")
        // History cleared at 100 drops item 1, watched at 50, and keeps item 2, watched at 150.
        val remote = obj("""{"clearedAt":{"history":100}}""")
        assertEquals(listOf(2), merge(local, remote, null).ids("history"))
    }

    @Test fun revokedDeviceIsDroppedAndSignalled() {
        val local = obj("""{"devices":{"entries":[{"id":"d1","lastSeen":1},{"id":"d2","lastSeen":1}]}}""")
        val remote = obj("""{"devices":{"revoked":{"d1":5}}}""")
        // d1 is revoked at 5 and is the local id, so its entry goes and __revoked is true. With d2
        // as the local id the d1 entry still goes, but no flag is set.
        val merged = merge(local, remote, "d1")
        assertEquals(listOf("d2"), merged["devices"]!!.jsonObject["entries"]!!.jsonArray.map { it.jsonObject["id"]!!.jsonPrimitive.content })
        assertEquals(JsonPrimitive(true), merged["__revoked"])
        assertNull(merge(local, remote, "d2")["__revoked"])
    }
}
