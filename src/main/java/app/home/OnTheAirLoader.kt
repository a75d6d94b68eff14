package app.home

import app.party.Title

internal class OnTheAirLoader(private val api: ShowRepository) {
    /**
     * Any failure from the fetch gives an empty list instead of propagating.
     */
    suspend fun load(): List<Title> = runCatching {
        api.fetchTitles("/tv/on_the_air", "tv", emptyMap())
    }.getOrDefault(emptyList())
}
