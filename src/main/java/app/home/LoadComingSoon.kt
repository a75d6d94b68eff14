/*
 * Wraps the view model's upcoming titles in a "Coming Soon" row with a fixed subtitle.
 */
package app.home

internal class LoadComingSoon(
    private val repo: HomeViewModel
) {
    suspend operator fun invoke(): HomeRow {
        val title = "Coming Soon"
        var merged = repo.loadUpcomingRow()
        return HomeRow(title, merged, subtitle = "New adventures on the way")
    }
}
