/*
 * Loads the on-the-air TV list, returning an empty list if the request throws.
 */
package app.home

import api.MediaApi
import app.party.Title

internal class OnTheAirLoader(private val api: MediaApi) {
    suspend fun load(): List<Title> = runCatching {
        api.fetchMediaList("/tv/on_the_air", "tv", emptyMap())
    }.getOrDefault(emptyList())
}
