package app.home

import androidx.compose.runtime.MutableState
import app.core.AppGraph
import app.party.GenreRequest

internal class FetchPageList(
    private val request: GenreRequest,
    private val result: MutableState<List<Genre>>
) {
    suspend operator fun invoke() {
        // Any failure from the repository leaves the result as an empty list instead of
        // propagating.
        result.value = runCatching { AppGraph.get().getTmdbRepository().fetchTrailers(request.id) }
            .getOrDefault(emptyList())
    }
}
