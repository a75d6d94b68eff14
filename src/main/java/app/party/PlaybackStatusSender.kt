/*
 * Sends one status string through PartySession.sendStatus and swallows any failure, so the
 * fire-and-forget launch in sendIfChanged never fails the caller.
 */
package app.party

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import kotlin.coroutines.cancellation.CancellationException

// Reports player state to the backend.
class PlaybackStatusSender(
    private val client: PartySession,
    private val status: String,
) {
    suspend fun send() {
        try {
            client.sendStatus(status)
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still stops the job.
            throw e
        } catch (e: Throwable) { /* best-effort */ }
    }
}
