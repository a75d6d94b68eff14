package app.home

import app.party.Title

/**
 * Loads trending TV shows for the Home screen.
 */
class TrendingTvLoader(private val api: HomeViewModel) {
    /**
     * Any exception from the fetch yields an empty list instead of propagating.
     */
    suspend fun load(): List<Title> = runCatching {
        api.fetchTitles("/trending/tv/day", "tv", emptyMap())
    }.getOrElse { emptyList() }
}
