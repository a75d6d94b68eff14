/*
 * After a 1.5-second wait, connects the socket only when a session exists without one.
 */
package app.party

import kotlinx.coroutines.delay

class ConnectAfterDelay(private val client: PartySession) {
    suspend fun run() {
        delay(1_500)
        if (client.socketCall == null && client.sessionState.value != null) client.connectSocket()
    }
}
