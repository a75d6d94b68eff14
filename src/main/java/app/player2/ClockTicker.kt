/*
 * Twice a second, sets the time state to device time shifted by the session's server offset,
 * looping until the coroutine is cancelled.
 */
package app.player2

import androidx.compose.runtime.MutableState
import app.party.PartySession
import kotlinx.coroutines.delay

internal suspend fun clockTicker(prefs: PartySession, timeState: MutableState<Long>) {
    while (true) {
        val server = System.currentTimeMillis() + prefs.serverOffsetMs
        timeState.value = server
        delay(500)
    }
}
