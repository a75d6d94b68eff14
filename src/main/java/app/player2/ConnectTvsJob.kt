package app.player2

import app.party.CastReceiver
import app.party.PartySession
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Connects to the chosen TV and stores the failure message, or null on success. */
internal class ConnectTvsJob(
    private val client: PartySession,
    private val request: CastReceiver,
    private val errorState: MutableState<String?>,
) {
    suspend fun run(scope: CoroutineScope) {
        // Any failure becomes its message, or fixed text when it has none. Success stores null and
        // clears an earlier error.
        val error = runCatching {
            client.claimCast(request.code)
        }.exceptionOrNull()?.let { it.message ?: "Couldn't connect." }
        errorState.value = error
    }
}
