/*
 * Loads a PersonDetail through ProfileFetcher(kind) inside SessionState.runWithSession and writes
 * it to successState. Any thrown error sets errorState to true and leaves successState unchanged.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.party.PersonDetail
import app.player2.ProfileFetcher

class LoadStatusCoroutine(
    private val kind: Int,
    private val successState: MutableState<PersonDetail?>,
    private val errorState: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        runCatching {
            val session = SessionState
            val fetchHub = ProfileFetcher(kind)
            // The cast throws when the result is not a PersonDetail, null included, so that case
            // also goes to onFailure.
            session.runWithSession(fetchHub::fetch) as PersonDetail
        }
            .onSuccess { successState.value = it }
            .onFailure { errorState.value = true }
    }
}
