/*
 * Keeps title details and episode lists in two in-memory maps and fetches through
 * SessionState.runWithSession only on a miss.
 */
package app.home

import app.party.Episode
import app.party.TitleDetail
import net.alvenex.tv.FlyApp

object MediaCache {
    // Keyed by "<first>:<second>" of the request arguments.
    @JvmField val pageCache = mutableMapOf<String, TitleDetail?>()
    private val listCache = mutableMapOf<String, List<Episode>?>()

    suspend fun loadPage(mode: Int, query: String): TitleDetail? {
        // The key puts query first, e.g. mode 2 with query "abc" gives "abc:2".
        val key = "$query:$mode"
        pageCache[key]?.let { return it }
        // If the fetch or the cast fails, the exception propagates and nothing is cached.
        val loaded = SessionState.runWithSession { FlyCastFetch(query, mode, 0).invoke() as TitleDetail }
        pageCache[key] = loaded
        return loaded
    }

    suspend fun loadList(category: Int, page: Int): List<Episode> {
        val key = "$category:$page"
        listCache[key]?.let { return it }
        // The list key is category then page, e.g. category 5, page 1 gives "5:1".
        val loaded = SessionState.runWithSession { fetchList(category, page) }
        listCache[key] = loaded
        return loaded
    }
}
