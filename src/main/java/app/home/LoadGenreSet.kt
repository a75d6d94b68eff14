/*
 * When the title is a movie, replaces the state with the set of movie genre ids. Other media types
 * leave the set unchanged, and fetch errors propagate.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.party.Title
import net.alvenex.tv.FlyApp

internal class LoadGenreSet(
    private val request: Title,
    private val output: MutableState<Set<Int>>
) {
    suspend operator fun invoke() {
        if (request.mediaType == "movie") {
            output.value = FlyApp.instance.api.fetchGenreList("movie").map { it.id }.toSet()
        }
    }
}
