/*
 * Builds the Latest Episodes home row from the first 12 titles the TV feed loader returns for the
 * view model's repository.
 */
package app.home

import app.party.Title
import kotlinx.coroutines.coroutineScope

class LatestEpisodesLoader(private val repository: HomeViewModel) {
    suspend fun load(): HomeRow {
        val featured: List<Title> = coroutineScope { with(TvFeedLoader(repository.getRepository())) { load() } }.take(12)
        return HomeRow(header = "Latest Episodes", titles = featured, subtitle = "New episodes this month")
    }
}
