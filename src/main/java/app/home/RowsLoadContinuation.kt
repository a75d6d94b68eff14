/*
 * Builds the home screen rows in parallel under a supervisor scope, so one failing child does not
 * cancel the others. The family picks and shows loaders are handed the trending movie and TV
 * deferreds, and each entry of kidsProviders gets its own row. Results keep a fixed order: family
 * picks, trending, popular, then the genre rows.
 */
package app.home

import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

@Suppress("RedundantSuspendModifier", "UNUSED_VALUE")
suspend fun HomeViewModel.rowsLoad(
) = supervisorScope {
    // The same parameters go to both the family picks and shows loaders.
    val genreIds = "16|10751"
    val parameters = mapOf(
        "with_genres" to genreIds,
        "sort_by" to "popularity.desc",
    )
    val movies = async { TrendingMoviesLoader(this@rowsLoad).load() }
    val shows = async { TrendingTvLoader(this@rowsLoad).load() }
    val familyPicks = async {
        BuildTop10Kids(
            movies = movies,
            tv = shows,
            repo = this@rowsLoad,
            discoverSecondaryParams = parameters,
        ).build()
    }
    val trending = async { LoadComingSoon(this@rowsLoad)() }
    val popularWatchNow = async {
        DiveIntoShowsLoader(
            api = this@rowsLoad,
            flow = { shows.await() },
            discoverParams = parameters,
        ).load()
    }
    val genreRows = kidsProviders.map { genre ->
        async {
            FamilyPicksLoader(
                genre,
                this@rowsLoad,
            ).load()
        }
    }
    (
        listOf(
            familyPicks,
            trending,
            popularWatchNow,
        ) + genreRows
        )
        // A row whose request failed is left out.
        .map { runCatching { it.await() }.getOrNull() }
        .filterNotNull()
        .filter { it.titles.isNotEmpty() }
}
