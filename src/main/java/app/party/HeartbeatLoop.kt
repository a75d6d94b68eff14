/*
 * Polls the server with heartbeat requests carrying the last seen message id, applying each reply,
 * until the scope is cancelled or the session becomes null.
 */
package app.party

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class HeartbeatLoop(private val client: PartySession) {
    suspend fun run(scope: CoroutineScope) {
        while (scope.isActive && client.sessionState.value != null) {
            try {
                val payload = client.request("heartbeat", JsonObject(mapOf("lastMessageId" to JsonPrimitives.number(client.lastMessageId))), showError = true)
                client.applyPayload(payload)
            } catch (error: Throwable) {
                // Only these HTTP codes clear the session; any other error is swallowed and
                // polling continues.
                if (error is ApiException && error.code in listOf(401, 403, 404, 410)) client.clearSession()
            }
            delay(if (client.castingState.value) 15_000L else 4_000L)
        }
    }
}
