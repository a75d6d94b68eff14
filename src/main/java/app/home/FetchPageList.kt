/*
 * Fills a Compose state with the trailers for a title's IMDb id. Any exception from the fetch sets
 * the state to an empty list.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.party.TitleDetail
import net.alvenex.tv.FlyApp

internal class FetchPageList(
    private val request: TitleDetail,
    private val result: MutableState<List<Pair<String, String>>>
) {
    suspend operator fun invoke() {
        result.value = runCatching { FlyApp.instance.api.fetchTrailers(request.imdbId) }
            .getOrDefault(emptyList())
    }
}
