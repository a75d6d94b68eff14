package app.player2

import app.party.PartySession

class LeaveRoomAction(
    private val session: PartySession,
    private val navigator: T2.E_2
) {
    suspend fun run() {
        // Leaves the session first, so navigation happens only after leave returns.
        session.leave()
        navigator.o()
    }
}
