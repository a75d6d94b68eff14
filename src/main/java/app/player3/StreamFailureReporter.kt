package app.player3

import app.party.postStatusJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Sends a stream start failure and, when a detail is given, an HLS startup diagnostic to the backend.
 */
suspend fun streamFailureReporter(
    isError: Boolean,
    player: StreamPlayer,
    sessionId: String,
    reason: String,
    detail: String?,
    status: Int,
) {
    // The start failure is reported only when isError is false.
    if (!isError) {
        val app = player.app
        val partyToken = player.activeSession?.session?.value?.token
        val failureEndpoint = "/api/stream-start-failure/$sessionId"

        // The two posts run one after the other, so the diagnostic waits for the failure report to
        // finish.
        withContext(Dispatchers.IO) {
            postStatusJob(
                url = failureEndpoint,
                payloadJson =
                    buildJsonObject {
                        put("sessionId", player.id)
                        partyToken?.let { put("partyToken", it) }
                        // The reason is cut to 120 characters. partyToken is added only when the
                        // session mirror holds one.
                        put("reason", reason.take(120))
                    }.toString(),
                app = app,
            )
        }
    }

    // The HLS startup diagnostic is sent only when a detail is present.
    if (detail != null) {
        val app = player.app
        withContext(Dispatchers.IO) {
            postStatusJob(
                url = "/api/hls-startup-diagnostic/$sessionId",
                payloadJson =
                    buildJsonObject {
                        // The detail is cut to 80 characters. The status is sent as given.
                        put("detail", detail.take(80))
                        put("status", status)
                    }.toString(),
                app = app,
            )
        }
    }
}
