/*
 * Sends an "episode" playback sync through the party session, carrying the episode's season and
 * number as JSON primitives. run must be called from a coroutine, and any exception raised by the
 * sync is discarded.
 */
package app.player3

import app.party.Episode
import app.party.PartySession
import kotlinx.serialization.json.JsonPrimitive

internal class EpisodeNavigationCoroutine(
    private val repository: PartySession,
    private val episode: Episode
) {
    suspend fun run() {
        // Failures are swallowed; the command is best-effort.
        runCatching {
            repository.syncPlayback(
                "episode",
                mapOf(
                    "season" to JsonPrimitive(episode.season),
                    "episode" to JsonPrimitive(episode.number)
                )
            )
        }
    }
}
