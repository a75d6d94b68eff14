package app.home

import app.tv.flow.ActionSuspendLambda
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
        val networkEntries =
            ProviderScreens.providers.map { provider ->
                RowEntry(
                    provider.label,
                    ActionSuspendLambda(viewModel, provider, null, 10),
                )
            }
        val staticEntries =
            listOf(
                RowEntry("Movies", TopRatedListLoader(viewModel, null, 0)),
                RowEntry("Series", TopRatedListLoader(viewModel, null, 1)),
            )
        // All nine loads start before any is awaited, so they run concurrently in scope.
        val deferreds =
            listOf(
                scope.async(block = TrendingMoviesCoroutine(viewModel, null)),
                scope.async(block = TrendingSeriesCoroutine(viewModel, null)),
                scope.async(block = NetworkRowCoroutine(networkEntries, null)),
                scope.async(block = LoadFeaturedCoroutine(viewModel, null)),
                scope.async(block = NowPlayingCoroutine(viewModel, null)),
                scope.async(block = UpcomingCoroutine(viewModel, null)),
                scope.async(block = LatestEpisodesLoader(viewModel, null)),
                scope.async(block = TopRatedLoader(staticEntries, null)),
                scope.async(block = MovieLoader(viewModel, null)),
            )
        // Results keep the order of deferreds, not completion order, so this list fixes row order.
        // An exception rethrown by await, or a result that is not a HomeRow, becomes null and is
        // dropped.
        val sectionOrder =
            deferreds
                .map { runCatching { it.await() as HomeRow? }.getOrNull() }
                .filterNotNull()
        // Rows that loaded but carry no titles are removed last.
        return sectionOrder.filter { it.titles.isNotEmpty() }
    }
}
