package app.home

import androidx.compose.runtime.MutableState
import app.party.PartySession

private suspend fun joinParty(
    repository: PartySession,
    partyCode: MutableState<String>,
    joined: MutableState<Boolean>,
    error: MutableState<String?>,
) {
    // Cleared on success, otherwise set to the failure's message
    val message = try {
        SessionState.runWithSession {
            repository.joinRoom(partyCode.value, repository.currentName())
            // joined is set only after joinRoom returns without throwing.
            joined.value = true
        }
        null
    } catch (t: Throwable) {
        // This fallback is used when the failure has no message.
        t.message ?: "Couldn't join that party."
    }
    error.value = message
}
