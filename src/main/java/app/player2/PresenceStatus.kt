/*
 * Sends "here" or "ready" as the session status, chosen by the here flag given at construction.
 */
package app.player2

import app.party.PartySession

class PresenceStatus(
    private val session: PartySession,
    private val here: Boolean,
) {
    suspend fun run() {
        val prefix = if (here) {
            "here"
        } else {
            "ready"
        }
        session.sendStatus(prefix)
    }
}
