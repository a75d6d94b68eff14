package app.player2

import app.party.PartySession

private class LobbyJoiner (
    private val repository: PartySession
) {
    suspend fun join() {
        // A failed lobby command is swallowed, so join never throws.
        runCatching {
            repository.syncPlayback("lobby", emptyMap())
        }
    }
}
