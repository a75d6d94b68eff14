package app.home

import app.ledger.SavedItem
import app.party.Title

internal object ItemMapper {
    fun toMovieItem(title: Title) =
        DetailState(
            key = title.key,
            title = title.name,
            backdropPath = title.backdropPath,
            overview = title.overview,
            meta = listOf(title.year, if (title.mediaType == "tv") "Series" else "Movie"),
            voteAverage = title.vote,
        )

    fun toSeasonItem(item: SavedItem): DetailState {
        // With no season the overview is empty. The episode title is appended only when present.
        val episodeText = item.season?.let { "Season $it · Episode ${item.episode}" + (item.episodeTitle?.let { " · $it" } ?: "") } ?: ""
        // For example, 3600 s at progress 0.25 gives 45 minutes. A zero duration puts null in
        // meta.
        val remainingMinutes = if (item.durationSec > 0) ((item.durationSec * (1 - item.progress)) / 60).toInt() else null
        return DetailState(
            key = item.key,
            title = item.title,
            backdropPath = item.backdropPath,
            overview = episodeText,
            meta = listOf(item.year, remainingMinutes?.let { "$it min left" }),
            voteAverage = null,
        )
    }
}
