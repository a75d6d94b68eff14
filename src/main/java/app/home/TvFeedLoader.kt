/*
 * Builds a TV feed from three concurrently fetched title lists, runs each title through showFilter
 * for the last 45 days, and sorts the titles that remain.
 */
package app.home

import api.MediaApi
import app.party.Title
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class TvFeedLoader(private val repo: MediaApi) {
    suspend fun CoroutineScope.load(): List<Title> {
        // Duplicates keep their first occurrence, in trending, popular, then on-the-air order, and
        // at most 20 titles remain.
        val trending = awaitAll(async { TrendingWeekLoader(repo)() }, async { PopularShowsLoader(repo)() }, async { OnTheAirLoader(repo).load() }).flatten().distinctBy { it.id }.take(20)
        val today = LocalDate.now().toString()
        val cutoff = LocalDate.now().minusDays(45).toString()
        return trending.map { title ->
            async { repo.showFilter(cutoff, today, title) }
        }.awaitAll().filterNotNull().sortedWith(SortComparator(4)).map { it.first }
    }
}
