package app.player3

import app.party.PartySession
import kotlinx.coroutines.delay

/**
 * Every two seconds publishes the player's snapshot while this device is the party host, and clears the published
 * snapshot when the loop ends.
 */
suspend fun statusPoller(
    player: StreamPlayer?,
    session: PartySession,
) {
    val currentPlayer = player ?: return
    currentPlayer.activeSession ?: return

    try {
        while (true) {
            if (session.isHost()) {
                // Only the host publishes playback metadata.
                session.publishSnapshot(currentPlayer.menuState())
            }
            // Cancellation during this delay ends the loop and runs the finally block.
            delay(2_000)
        }
    } finally {
        // This also runs on cancellation or on a failed publish, so the last snapshot is not left
        // published.
        session.publishSnapshot(null)
    }
}
