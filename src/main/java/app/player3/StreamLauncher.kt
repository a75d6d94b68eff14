package app.player3

import O.i0_2
import androidx.compose.runtime.MutableState
import app.party.PartySession
import kotlinx.coroutines.CoroutineScope

/**
 * Collects the party session's command flow into the player while the player has an active party session.
 */
suspend fun streamLauncher(
    player: StreamPlayer?,
    source: PartySession,
    scope: CoroutineScope,
    visibleState: MutableState<Any?>,
    bufferState: MutableState<Any?>,
    errorState: MutableState<Any?>,
    timeState: i0_2,
    qualityState: MutableState<Any?>,
) {
    // With no player or no active session, nothing is collected and the function returns at once.
    val currentPlayer = player ?: return
    currentPlayer.activeSession ?: return

    // This suspends until the command flow completes or the calling coroutine is cancelled. Each
    // command goes to the DownloadUi collector.
    source.commandsMirror.collect(
        DownloadUi(
            player = currentPlayer,
            scope = scope,
            visibleState = visibleState,
            bufferState = bufferState,
            errorState = errorState,
            timeState = timeState,
            qualityState = qualityState,
        ),
    )
}
