/*
 * Builds a row of up to 20 shows by starting three fetches concurrently in the caller's scope:
 * network shows, recent titles and a general discover query. Network and recent results are joined
 * and title-sorted. Discover results are appended only when that list is short. Duplicates by key
 * are then dropped.
 */
package app.home

import api.MediaApi
import app.party.Title
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import java.time.LocalDate

internal class ShowListMerger(
    private val providerId: String,
    private val extraParams: Map<String, String>,
    private val networkId: String?,
    private val viewModel: HomeViewModel,
) {
    private val api: MediaApi get() = viewModel.getRepository()

    suspend fun merge(scope: CoroutineScope): List<Title> {
        val params = buildMap {
            put("with_watch_providers", providerId)
            put("watch_region", "US")
            put("sort_by", "popularity.desc")
            putAll(extraParams)
        }
        // ISO date three years before today, used as the lower bound on first air date for the
        // network query.
        val firstAirDate = LocalDate.now().minusYears(3).toString()

        val netDeferred = scope.async {
            NetworkShowsFetcher(api, networkId, firstAirDate, extraParams).fetch()
        }
        val recentDeferred = scope.async {
            RecentMoviesCoroutine(viewModel, params)(this)
        }
        // Started eagerly like the others, but its result is awaited only when fewer than 10
        // network and recent titles came back.
        val discoverDeferred = scope.async {
            DiscoverShowsFetcher(api, params).fetch()
        }

        val net = netDeferred.await()
        val recent = recentDeferred.await()
        var merged = sortByTitle(net + recent)

        if (merged.size < 10) {
            merged = merged + sortByTitle(discoverDeferred.await())
        }

        // The size check above runs before deduplication, so the result can hold fewer than 10
        // entries. distinctBy keeps the first occurrence, so network and recent entries win over
        // discover duplicates.
        return merged.distinctBy { it.key }.take(20)
    }
}
