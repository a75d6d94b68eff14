/*
 * Builds the Trending Movies home row from owner.fetchTitles on the daily movie trending path.
 */
package app.home

class TrendingMoviesCoroutine(private val owner: HomeViewModel) {
    suspend operator fun invoke(): HomeRow {
                val title = "Trending Movies"
                return HomeRow(title, owner.fetchTitles("/trending/movie/day", "movie", emptyMap()), subtitle = "Popular movies right now")
    }
}
