/*
 * Queries the discover endpoint for TV shows on one network that first aired on or after a given
 * date, sorted by popularity. It returns an empty list on failure.
 */
package app.home

import api.MediaApi
import app.party.Title

internal class NetworkShowsFetcher(
    private val api: MediaApi,
    private val networkId: String?,
    private val firstAirDate: String,
    private val extraParams: Map<String, String>,
) {
    suspend fun fetch(): List<Title> {
        // A null network id skips the request entirely.
        val id = networkId ?: return emptyList()
        val params = buildMap {
            put("with_networks", id)
            put("sort_by", "popularity.desc")
            put("first_air_date.gte", firstAirDate)
            // Added last, so extraParams override any of the three fixed keys above.
            putAll(extraParams)
        }
        return runCatching { api.fetchMediaList("/discover/tv", "tv", params) }.getOrDefault(emptyList())
    }
}
