package app.home

import androidx.compose.runtime.MutableState
import app.party.PartySession

class FlyCastOpener(
    private val source: PartySession,
    private val urlState: MutableState<String?>,
    private val errorState: MutableState<String?>,
) {
    /** Opens FlyCast; the error state gets the failure message, or null on success. */
    suspend fun open() {
        // Any failure, including one from the session wrapper, becomes a message.
        val err = try {
            SessionState.runWithSession {
                source.openCast(source.currentName())
                urlState.value = source.session.value?.code
            }
            null
        } catch (t: Throwable) {
            t.message ?: "Couldn't open FlyCast."
        }
        // Success writes null, clearing an earlier error.
        errorState.value = err
    }
}
