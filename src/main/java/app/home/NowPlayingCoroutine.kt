/*
 * Fetches now-playing movies for region US through HomeViewModel.fetchTitles. It returns a row of
 * at most the first 12 titles after sortByTitle orders them.
 */
package app.home

class NowPlayingCoroutine(private val source: HomeViewModel) {
    suspend operator fun invoke(): HomeRow {
        val params = mapOf("region" to "US")
        val titles = source.fetchTitles("/movie/now_playing", "movie", params)
        return HomeRow(
            header = "Now Playing",
            titles = sortByTitle(titles).take(12),
            subtitle = "In theaters now",
        )
    }
}
