/*
 * Loads the genre list for a query inside a session and publishes it to the output state after
 * kids and anime filtering. For the horror genre it clears the output without fetching.
 */
package app.player2

import androidx.compose.runtime.MutableState
import api.MediaApi
import app.party.Genre
import app.home.SessionState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

class FilteredSourcesLoader(
    val genreState: MutableState<String>,
    val repository: MediaApi,
    val query: String,
    val kidsOnly: Boolean,
    val output: MutableState<List<Genre>>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (genreState.value == "horror") {
            output.value = emptyList()
            return
        }
        // Any failure thrown by the call, other than cancellation, gives an empty list instead of propagating.
        val loaded = try {
            SessionState.runWithSession {
                repository.fetchGenreList(query)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (_: Throwable) {
            emptyList()
        }
        // Kids mode keeps only genres 16 and 10751
        val kids = if (kidsOnly) loaded.filter { it.id == 16 || it.id == 10751 } else loaded
        // genreState is read again after the suspending fetch, so a change meanwhile affects this
        // filter. With kids mode on, anime leaves only genre 10751.
        val result = if (genreState.value == "anime") kids.filter { it.id != 16 } else kids
        output.value = result
    }
}
