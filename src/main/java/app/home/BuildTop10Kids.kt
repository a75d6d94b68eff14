/*
 * Awaits the movie fetch and then the TV fetch, merges them and sorts with SortComparator(2). If
 * fewer than ten titles result, it appends both discover queries before the final sort with
 * SortComparator(3) and the cut to ten.
 */
package app.home

import app.party.Title
import kotlinx.coroutines.Deferred

/**
 * Builds the kids' top-ten row, topping it up from discover when fewer than ten titles came back.
 */
internal class BuildTop10Kids(
    private val movies: Deferred<List<Title>>,
    private val tv: Deferred<List<Title>>,
    private val repo: HomeViewModel,
    private val discoverSecondaryParams: Map<String, String>
) {
    suspend fun build(): HomeRow {
        val base = movies.await() + tv.await()
        var merged = base.sortedWith(SortComparator(2))
        
        // Example: 6 base titles plus 20 from each discover call give 46 before deduplication.
        // Only ten of them survive the take below.
        if (merged.size < 10) {
            val more = merged +
                repo.fetchTitles("/discover/movie", "movie", discoverSecondaryParams) +
                repo.fetchTitles("/discover/tv", "tv", discoverSecondaryParams)
            // distinctBy keeps the first title for each key. Titles already in the base list
            // therefore win over their discover copies.
            merged = more.distinctBy { it.key }
        }
        
        return HomeRow(
            "Top 10 for Kids",
            merged.sortedWith(SortComparator(3)).take(10),
            subtitle = "The movies and series everybody is talking about"
        )
    }
}
