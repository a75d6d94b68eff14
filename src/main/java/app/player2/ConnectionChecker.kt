/*
 * Tries to claim the pair code with the key and stores the failure message, or a fallback text
 * when the exception has none, in errorState; success resets it to null.
 */
package app.player2

import androidx.compose.runtime.MutableState
import app.party.PartySession

internal class ConnectionChecker(private val repository : PartySession, private val key : String ,
                                 private val errorState: MutableState<String?>) {
    suspend fun check() {
        errorState.value =
            runCatching { repository.claimPairCode(key) }.exceptionOrNull()
                ?.let { it.message ?: "Couldn't connect." }
    }
}
