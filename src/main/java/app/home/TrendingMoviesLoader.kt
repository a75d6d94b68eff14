package app.home

import app.party.Title

/**
 * Loads trending movies for the Home screen.
 */
class TrendingMoviesLoader(private val api: HomeViewModel) {
    /**
     * Any exception from the fetch yields an empty list instead of propagating.
     */
    suspend fun load(): List<Title> = runCatching {
        api.fetchTitles("/trending/movie/day", "movie", emptyMap())
    }.getOrElse { emptyList() }
}
