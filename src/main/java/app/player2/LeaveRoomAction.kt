/*
 * Leaves the party session and, once that suspending call returns, pops one screen off the back
 * stack.
 */
package app.player2

import androidx.navigation.NavController
import app.party.PartySession

class LeaveRoomAction(
    private val session: PartySession,
    private val navigator: NavController
) {
    suspend fun run() {
        session.leave()
        navigator.popBackStack()
    }
}
