/*
 * For TV titles, loads episodes from MediaCache using the current page size and puts them into the
 * state. A failed load stores an empty list, and non-TV titles return without changes.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.party.Episode
import app.party.Title

internal class LoadTvPage(
    private val request: Title,
    private val pageSize: State<Int>,
    private val result: MutableState<List<Episode>>
) {
    suspend operator fun invoke() {
        if (request.mediaType != "tv") return
        result.value = runCatching { MediaCache.loadList(request.id, pageSize.value) }
            .getOrDefault(emptyList())
    }
}
