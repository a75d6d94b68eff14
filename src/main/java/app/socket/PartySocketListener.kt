package app.socket

import app.party.PartySession
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * Feeds a party room socket into its [PartySession]: each JSON object the server pushes is a room
 * update, and a close or a failure ends the socket so the session can reconnect.
 */
class PartySocketListener(private val session: PartySession) : WebSocketListener() {
    override fun onMessage(webSocket: WebSocket, text: String) {
        // Text that is not a JSON object carries no room update and is skipped.
        val payload = runCatching { Json.parseToJsonElement(text) as? JsonObject }.getOrNull() ?: return
        session.onRoomUpdate(payload)
    }

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        // The close is answered at once; the session sees the server's code (4001 means no reconnect).
        webSocket.close(1000, null)
        session.onSocketClosed(webSocket, code)
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // 1006 is the code for a connection lost without a close frame.
        session.onSocketClosed(webSocket, 1006)
    }
}
