/*
 * Wraps one HomeViewModel.fetchTitles call on the /discover/movie path, adding a lower
 * release-date bound to the caller's filters.
 */
package app.home

import app.party.Title
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope

/** Discovers movies released in the last 180 days; any failure yields an empty list. */
internal class RecentMoviesCoroutine(
    private val viewModel: HomeViewModel,
    private val extra: Map<String, String>,
) : suspend (CoroutineScope) -> List<Title> {
    override suspend fun invoke(scope: CoroutineScope): List<Title> =
        runCatching {
            val since = LocalDate.now().minusDays(180).toString()
            // The date key is added last, so it replaces any primary_release_date.gte already in
            // extra.
            viewModel.fetchTitles(
                "/discover/movie",
                "movie",
                extra + ("primary_release_date.gte" to since),
            )
        }.getOrDefault(emptyList())
}
