/*
 * Maps a Title or a SavedItem to a Spotlight, where listOfNotNull drops any null parts of meta.
 */
package app.home

import app.ledger.SavedItem
import app.party.Title

internal object ItemMapper {
    /**
     * Meta ends with "Series" only when mediaType is exactly "tv"; any other value gives "Movie".
     */
    fun toMovieItem(title: Title) =
        Spotlight(
            key = title.key,
            name = title.name,
            backdrop = title.backdropPath,
            overview = title.overview,
            meta = listOfNotNull(title.year, if (title.mediaType == "tv") "Series" else "Movie"),
            vote = title.vote,
        )

    fun toSeasonItem(item: SavedItem): Spotlight {
        // Season 2, episode 5 and title "Pilot" give "Season 2 · Episode 5 · Pilot"; without a
        // season the overview is empty.
        val episodeText = item.season?.let { "Season $it · Episode ${item.episode}" + (item.episodeTitle?.let { " · $it" } ?: "") } ?: ""
        // For example, 3600 s at progress 0.25 gives 45 minutes. A zero duration leaves it out of
        // meta.
        val remainingMinutes = if (item.durationSec > 0) ((item.durationSec * (1 - item.progress())) / 60).toInt() else null
        return Spotlight(
            key = item.key(),
            name = item.title,
            backdrop = item.backdropPath,
            overview = episodeText,
            meta = listOfNotNull(item.year, remainingMinutes?.let { "$it min left" }),
            vote = null,
        )
    }
}
