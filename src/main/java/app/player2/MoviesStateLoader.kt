/*
 * Only for titles whose media type is "movie", fetches release waiver ids from the app API into
 * the shared state; other titles leave it unchanged.
 */
package app.player2

import androidx.compose.runtime.MutableState
import app.party.Title
import net.alvenex.tv.FlyApp

internal class MoviesStateLoader (
    private val moviesState: MutableState<Set<Int>>,
    private val sourceInfo: Title,
    private val app: FlyApp
) {
    suspend fun load() {
        if (sourceInfo.mediaType != "movie") return

        val data = app.api.fetchReleaseWaiverIds()
        moviesState.value = data
    }
}
