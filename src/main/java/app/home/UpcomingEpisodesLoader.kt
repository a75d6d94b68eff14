/*
 * Builds episode alerts for saved TV shows and publishes them to a Compose state, newest date
 * first. The list can first pass through an adult-content filter. Each show's details load through
 * MediaCache. A show gets its last aired episode if that aired within the past 21 days, or else
 * its next scheduled episode.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.ledger.SavedItem
import app.party.AirDateInfo
import net.alvenex.tv.FlyApp
import java.time.LocalDate
import kotlin.coroutines.cancellation.CancellationException

/** Finds recently aired (or else next) episodes for the given TV shows. */
internal class UpcomingEpisodesLoader(
    private val filterEnabled: Boolean,
    private val shows: List<SavedItem>,
) {
    suspend fun load(resultState: MutableState<List<EpisodeAlert>>) {
        // If filtering fails for any reason other than cancellation, no shows are processed and
        // the state becomes an empty list.
        val candidates = if (filterEnabled)
            runCatching { FlyApp.instance.api.filterAdultContent(shows, { it.id }, { it.title }, { it.mediaType }) }
                .onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
        else shows
        val today = LocalDate.now()
        val out = ArrayList<EpisodeAlert>()
        // Only the first 40 candidates are checked, and each detail load runs one after another.
        for (show in candidates.take(40)) {
            // A show whose details fail to load is skipped, while cancellation is rethrown.
            val detail = runCatching { MediaCache.loadPage(show.id, "tv") }
                .onFailure { if (it is CancellationException) throw it }
                .getOrNull() ?: continue
            val lastPair = detail.lastEpisode.parse()
            val nextPair = detail.nextEpisode.parse()
            val alert = when {
                // The check is "not before today minus 21 days". An episode aired exactly 21 days
                // ago still qualifies, and so does a future-dated last episode. Its alert carries
                // true, while the next-episode branch passes false.
                lastPair != null && !lastPair.second.isBefore(today.minusDays(21)) ->
                    EpisodeAlert(
                        show.id, show.title, show.posterPath,
                        lastPair.first.season, lastPair.first.episode, lastPair.first.name,
                        lastPair.second, true
                    )
                // A last episode older than 21 days, or one with an unparseable date, falls
                // through to this branch.
                nextPair != null ->
                    EpisodeAlert(
                        show.id, show.title, show.posterPath,
                        nextPair.first.season, nextPair.first.episode, nextPair.first.name,
                        nextPair.second, false
                    )
                else -> null
            }
            if (alert != null) out.add(alert)
        }
        // Assigned once, after all shows are checked, so observers never see a partial list.
        resultState.value = out.sortedByDescending { it.date }
    }

    /**
     * Returns null for null info or for an airDate that LocalDate.parse rejects, such as a blank
     * or non-ISO string; the caller treats that as no episode.
     */
    private fun AirDateInfo?.parse(): Pair<AirDateInfo, LocalDate>? {
        if (this == null) return null
        val d = runCatching { LocalDate.parse(airDate) }.getOrNull() ?: return null
        return this to d
    }
}
