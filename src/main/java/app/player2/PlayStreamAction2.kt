/*
 * Turns a hit into a media type and numeric id, then navigates to the play route. A direct tmdb id
 * is used when present; otherwise the imdb id is resolved on the IO dispatcher.
 */
package app.player2

import androidx.navigation.NavController
import api.MediaApi
import app.party.ImdbIdResolver
import app.party.QuoteHit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PlayStreamAction2(
    source: QuoteHit,
    navigator: NavController,
    repository: MediaApi,
) {
    val (mediaType, tmdbId) =
        if (source.tmdbId != null) {
            // The Long id is narrowed to Int.
            source.mediaType to (source.tmdbId ?: 0L).toInt()
        } else {
            val imdbId = source.imdbId ?: return
            // With no imdb id, or no resolved result, the function returns without navigating.
            withContext(Dispatchers.IO) { ImdbIdResolver(repository, imdbId).resolve() } ?: return
        }
    // Season and episode go through only for "tv" with positive values, and are sent as -1
    // otherwise; e.g. "play/tv/123?s=2&e=5&t=90".
    val season = if (mediaType == "tv" && source.season > 0) source.season else null
    val episode = if (mediaType == "tv" && source.episode > 0) source.episode else null
    navigator.navigate(
        "play/$mediaType/$tmdbId" +
            "?s=${season ?: -1}&e=${episode ?: -1}&t=${source.startSec}",
    )
}
