/*
 * Fetches a show's TMDB details and keeps the show only if its last aired episode date falls
 * inside the given range, pairing it with whether any genre id is 10767 or 10763. A missing date
 * or any failed fetch gives null.
 */
package app.home

import api.MediaApi
import app.party.Title
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull

@Suppress("RedundantSuspendModifier", "UNUSED_VALUE")
suspend fun MediaApi.showFilter(
    rangeStart: String,
    rangeEnd: String,
    show: Title,
): Pair<Title, Boolean>? = runCatching {
    val currentDetails = fetchTmdb("/tv/${show.id}")
    val lastEpisode = currentDetails["last_episode_to_air"] as? JsonObject
    val currentAirDate = (lastEpisode?.get("air_date") as? JsonPrimitive)?.contentOrNull
    val genres = currentDetails["genres"] as? JsonArray
    val hasMatchingGenre = genres?.any { genre ->
        val id = ((genre as? JsonObject)?.get("id") as? JsonPrimitive)?.intOrNull
        // An entry without an integer id gives null, which is not in the list, so it never
        // matches.
        id in listOf<Int?>(10767, 10763)
    } ?: false
    // Dates are compared as strings against the inclusive range.
    if (
        currentAirDate != null &&
        currentAirDate >= rangeStart &&
        currentAirDate <= rangeEnd
    ) {
        show to hasMatchingGenre
    } else {
        null
    }
}.getOrNull()
