package app.player2

import app.party.PartySession

class RefreshCoroutine(val repository: PartySession) {
    /**
     * Invoking only calls leaveRoom; nothing is reloaded.
     */
    suspend operator fun invoke() {
        repository.leave()
    }
}
