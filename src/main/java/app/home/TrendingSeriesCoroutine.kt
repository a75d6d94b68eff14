/*
 * Builds the Trending Series row by fetching the daily tv trending path with media type tv.
 */
package app.home

class TrendingSeriesCoroutine(private val owner: HomeViewModel) {
    suspend operator fun invoke(): HomeRow {
                val title = "Trending Series"
                return HomeRow(title, owner.fetchTitles("/trending/tv/day", "tv", emptyMap()), subtitle = "Popular series right now")
    }
}
