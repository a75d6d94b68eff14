package app.home

import androidx.compose.runtime.MutableState
import api.MediaApi
import app.ledger.UserStore
import java.time.LocalDate
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class HomeContentLoader(private val source: UserStore, private val repository: MediaApi, private val resultState: MutableState<List<Airing>>) {

    suspend fun load(coroutineScope: CoroutineScope) {
                val today = LocalDate.now()
                // The window covers seven days inclusive: starting on a Monday, it ends on the
                // following Sunday.
                val end = today.plusDays(6)
                // Only "tv" entries are kept, and toSet merges a show saved in several lists into
                // one id.
                val localTvIds = (source.getReminders() + source.getWatchlist() + source.getContinueWatching())
                    .filter { it.mediaType == "tv" }
                    .map { it.id }
                    .toSet()
                // A page that fails to load contributes nothing instead of aborting the whole load.
                val discovered = (1..2).flatMap { page ->
                    runCatching {
                        SessionState.runWithSession { DiscoverTvPageRequest(repository, today, end, page).invoke() }
                    }.getOrElse { emptyList() }
                }
                // Saved shows come first, capped at 30. distinct keeps the first occurrence, so
                // discovered shows fill the rest up to 60.
                val candidates = (localTvIds.take(30) + discovered.map { title -> title.id }).distinct().take(60)
                // Filled concurrently by the per-show loaders.
                val airings = Collections.synchronizedList(mutableListOf<Airing>())
                coroutineScope {
                    AiringShowsLoader(candidates, today, end, airings, localTvIds).run { load() }
                }
                // Keyed on show, air date and season so a repeated airing appears once, then
                // sorted by date and title.
                resultState.value = airings.distinctBy { item -> "${item.detail.title.id}:${item.air.airDate}:${item.air.season}" }.sortedWith(compareBy<Airing> { item -> item.air.airDate }.thenBy { item -> item.detail.title.name })
    }
}
