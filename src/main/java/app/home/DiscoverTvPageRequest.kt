/*
 * Fetches one page of TV titles, limited to air dates from startDate to endDate inclusive and
 * sorted by descending popularity.
 */
package app.home

import api.MediaApi
import java.time.LocalDate

internal class DiscoverTvPageRequest(private val api: MediaApi, private val startDate: LocalDate, private val endDate: LocalDate, private val page: Int) {
    suspend operator fun invoke() = api.discoverTitles(
        "tv",
        mapOf(
            "air_date.gte" to startDate.toString(),
            "air_date.lte" to endDate.toString(),
            "sort_by" to "popularity.desc",
            "page" to page.toString(),
        )
    )
}
