/*
 * Fetches profile details for the id within a session. Success stores the result, which may be
 * null, and failure sets the loading flag.
 */
package app.player2

import androidx.compose.runtime.MutableState
import app.home.SessionState
import app.party.PersonDetail

internal suspend fun requestLoader(id: Int, resultState: MutableState<PersonDetail?>, loadingState: MutableState<Boolean>) {
    val body = runCatching { SessionState.runWithSession { ProfileFetcher(id).fetch() } }
    if (body.isSuccess) resultState.value = body.getOrNull()
    // The loading flag is only ever set to true here, never cleared.
    if (body.exceptionOrNull() != null) loadingState.value = true
}
