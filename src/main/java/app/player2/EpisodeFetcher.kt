/*
 * Sends the season and episode numbers as an episode playback sync to the session and ignores any
 * failure.
 */
package app.player2

import app.party.PartySession
import kotlinx.serialization.json.JsonPrimitive

internal suspend fun episodeFetcher(repo: PartySession, seasonNumber: Int, episodeNumber: Int) {
    try {
        repo.syncPlayback("episode", mapOf(
            "season" to JsonPrimitive(seasonNumber),
            "episode" to JsonPrimitive(episodeNumber)))
    } catch (_: Throwable) {}
}
