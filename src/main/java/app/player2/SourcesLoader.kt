/*
 * Fetches from the repository using the query state's current value. It returns the genre list for
 * kind 1 and the scary lists for every other kind.
 */
package app.player2

import androidx.compose.runtime.MutableState
import api.MediaApi

class SourcesLoader(
    val repository: MediaApi,
    val query: MutableState<String>,
    val kind: Int,
) {
    suspend operator fun invoke(): Any? {
        val value = query.value
        return when (kind) {
            0 -> repository.fetchScaryLists(value)
            1 -> repository.fetchGenreList(value)
            else -> repository.fetchScaryLists(value)
        }
    }
}
