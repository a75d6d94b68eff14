package app.player3

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import app.party.PartySession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

/**
 * Collects the party session's command flow into the player while the player has an active party session.
 */
suspend fun streamLauncher(
    player: StreamPlayer?,
    source: PartySession,
    scope: CoroutineScope,
    visibleState: MutableState<Boolean>,
    bufferState: MutableState<Job?>,
    errorState: MutableState<Boolean>,
    timeState: MutableLongState,
    qualityState: MutableState<String?>,
) {
    // With no player or no active session, nothing is collected and the function returns at once.
    val currentPlayer = player ?: return
    currentPlayer.activeSession ?: return

    // This suspends until the command flow completes or the calling coroutine is cancelled. Each
    // command goes to the PlayerEventCollector.
    source.commands.collect(
        PlayerEventCollector(currentPlayer, scope, visibleState, bufferState, errorState, timeState, qualityState),
    )
}
