/*
 * Builds the Top Rated row, filling its titles from the first choice; first() throws
 * NoSuchElementException if shows is empty.
 */
package app.home

class TopRatedLoader(private val shows: List<RowChoice>) {
    suspend fun load(): HomeRow =
        HomeRow(
            header = "Top Rated",
            titles = shows.first().load(),
            subtitle = "Critically acclaimed, audience approved",
            id = "top-rated",
            choices = shows
        )
}
