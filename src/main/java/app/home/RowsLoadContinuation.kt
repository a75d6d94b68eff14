package app.home

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

@Suppress("RedundantSuspendModifier", "UNUSED_VALUE")
suspend fun MediaApi.rowsLoad(
) = coroutineScope {
    // One pipe-separated with_genres value, shared by the fifth and sixth rows.
    val genreIds = "16|10751"
    val parameters = mapOf(
        "with_genres" to genreIds,
        "sort_by" to "popularity.desc",
    )
    // The first two rows only feed later rows and are not in the returned list.
    val movies = async { loadFirstRow() }
    val shows = async { loadSecondRow() }
    // This row starts only after both the movies and the shows rows finish. The sixth row waits
    // only for the shows row.
    val familyPicks = async {
        loadFifthRow(
            movies = movies.await(),
            shows = shows.await(),
            parameters = parameters,
        )
    }
    val trending = async { loadFourthRow() }
    val popularWatchNow = async {
        loadSixthRow(
            shows = shows.await(),
            parameters = parameters,
        )
    }
    // Each genre row loads in parallel. Results keep list order, not the order they finish in.
    val genreRows = ServiceInfoList.items.map { genre ->
        async {
            loadGenreRow(
                genre = genre,
            )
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
