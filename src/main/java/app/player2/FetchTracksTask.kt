package app.player2

import app.download.PasskeyDownloadClient
import app.home.SessionState
import app.party.Title
import androidx.compose.runtime.MutableState

internal suspend fun fetchTracksTask(
    tracks: MutableState<List<*>?>,
    error: MutableState<String?>,
    player: PasskeyDownloadClient,
    result: Title,
    request: DownloadTarget
) {
    tracks.value = null
    error.value = null
    val outcome = runCatching {
        SessionState.runWithSession {
            fetchAction(player, result, request)
        } as List<*>
    }
    outcome.exceptionOrNull()?.let { e ->
        error.value = e.message
    }
    tracks.value = outcome.getOrNull()
}
