package app.player2

import api.MediaApi
import app.home.SessionState
import app.party.Title
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal suspend fun mergeTracksAction(
    id: Int, repository: MediaApi, imdbId: String, loadCursor: MutableIntState,
    state: MutableState<Any?>, labels: MutableState<Any?>, episodes: MutableState<Any?>, titles: MutableState<Any?>,
    trackType: MutableState<Any?>, revision: MutableIntState,
    endReached: MutableState<Boolean>,
    tracks: MutableState<List<Title>>,
) {
    val events = runCatching {
        SessionState.runWithSession {
            loadTracksAction( repository, imdbId, loadCursor,
                state,
                labels,
                episodes,
                titles,
                trackType)
        } as List<Title>
    }.getOrNull() ?: return

    if (id != revision.intValue) return

    if (events.isEmpty()) {
        endReached.value = true
    }
    tracks.value = (tracks.value + events).distinctBy { it.key }
    loadCursor.intValue++
}
