/*
 * Assembles the home rows by launching nine row loaders concurrently in the given scope and
 * gathering their results. Provider rows and the two top-rated rows are first wrapped as RowChoice
 * entries, then passed to NetworkRowCoroutine and TopRatedLoader.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Loads all home rows in parallel. Rows whose loading fails or that come back
 * without titles are left out.
 */
class BuildRowsCoroutine(
    private val viewModel: HomeViewModel,
) : suspend (CoroutineScope) -> List<HomeRow> {
    override suspend fun invoke(scope: CoroutineScope): List<HomeRow> {
        // The fetch stays inside a lambda, so building these entries makes no request.
        val networkEntries =
            providers.map { provider ->
                RowChoice(
                    provider.label,
                ) { viewModel.fetch(provider.id, emptyMap(), provider.network) }
            }
        val staticEntries =
            listOf(
                RowChoice("Movies", TopRatedListLoader(0, viewModel)::load),
                RowChoice("Series", TopRatedListLoader(1, viewModel)::load),
            )
        val deferreds =
            listOf(
                scope.async { TrendingMoviesCoroutine(viewModel)() },
                scope.async { TrendingSeriesCoroutine(viewModel)() },
                scope.async { NetworkRowCoroutine(networkEntries)() },
                scope.async { LoadFeaturedCoroutine(viewModel)() },
                scope.async { NowPlayingCoroutine(viewModel)() },
                scope.async { UpcomingCoroutine(viewModel)() },
                scope.async { LatestEpisodesLoader(viewModel).load() },
                scope.async { TopRatedLoader(staticEntries).load() },
                scope.async { MovieLoader(viewModel).load() },
            )
        // Awaiting in list order keeps the rows in launch order, not finish order; an await that
        // throws, or a result that is not a HomeRow, becomes null and is dropped.
        val sectionOrder =
            deferreds
                .map { runCatching { it.await() as HomeRow? }.getOrNull() }
                .filterNotNull()
        return sectionOrder.filter { it.titles.isNotEmpty() }
    }
}
