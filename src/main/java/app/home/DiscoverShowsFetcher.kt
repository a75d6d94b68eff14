/*
 * Fetches TV titles from the discover endpoint with the given parameters, yielding an empty list
 * on any failure.
 */
package app.home

import api.MediaApi
import app.party.Title

internal class DiscoverShowsFetcher(
    private val api: MediaApi,
    private val params: Map<String, String>,
) {
    suspend fun fetch(): List<Title> =
        runCatching { api.fetchMediaList("/discover/tv", "tv", params) }.getOrDefault(emptyList())
}
