package app.home

import androidx.compose.runtime.MutableState
import api.MediaApi
import app.party.Genre

/**
 * Loads the set of genres available for filtering the catalog.
 *
 * Genres are not loaded while horror or people mode is active.
 */
class GenreFilterLoader(
    private val genreState: MutableState<String>,
    private val repository: MediaApi,
    private val filterByGenre: Boolean,
    private val resultState: MutableState<List<Genre>>,
) {
    suspend fun load() {
        // Returning early leaves resultState at its previous value instead of clearing it.
        if (genreState.value == "horror" || genreState.value == "people") return
        val flow = runCatching {
            SessionState.runWithSession { repository.fetchGenreList(genreState.value) }
        }.getOrElse { emptyList() }
        // Only ids 16 and 10751 are kept, matching FamilyPicksLoader's genres.
        val filtered = if (filterByGenre) flow.filter { it.id == 16 || it.id == 10751 } else flow
        resultState.value = filtered
    }
}
