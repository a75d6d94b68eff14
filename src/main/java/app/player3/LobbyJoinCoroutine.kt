package app.player3

import app.party.PartySession

internal class LobbyJoinCoroutine(private val repository: PartySession) {
    suspend fun join() {
        // Failures are swallowed; the command is best-effort.
        runCatching {
            // The lobby command sends only its name, with no arguments.
            repository.syncPlayback("lobby", emptyMap())
        }
    }
}
