/*
 * Puts the titles from HomeViewModel.loadUpcomingRow into an "Upcoming Movies" HomeRow without
 * reordering or trimming them.
 */
package app.home

class UpcomingCoroutine(private val source: HomeViewModel) {
    suspend operator fun invoke(): HomeRow {
        val titles = source.loadUpcomingRow()
        return HomeRow(
            header = "Upcoming Movies",
            titles = titles,
            subtitle = "Coming soon to theaters",
        )
    }
}
