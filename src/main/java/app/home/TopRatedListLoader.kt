/*
 * Loads up to 20 top-rated titles. Kind 0 fetches movies and sorts them with sortByTitle; any
 * other kind fetches TV titles and sorts them with SortComparator(5).
 */
package app.home

import app.party.Title

class TopRatedListLoader(private val kind: Int, private val repository: HomeViewModel) {
    suspend fun load(): List<Title> =
        when (kind) {
            0 -> sortByTitle(repository.fetchTitles("/movie/top_rated", "movie", emptyMap())).take(20)
            else -> repository
                .fetchTitles("/tv/top_rated", "tv", emptyMap())
                .sortedWith(SortComparator(5))
                .take(20)
        }
}
