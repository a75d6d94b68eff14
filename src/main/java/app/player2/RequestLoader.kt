package app.player2

import app.home.SessionState
import app.party.PersonDetail

internal suspend fun requestLoader(id: Int, resultState: O.b0_2<PersonDetail?>, loadingState: O.b0_2<Boolean>) {
    val body = runCatching { SessionState.instance.runWithSession { profileFetcher(id) } }
    if (body.isSuccess) resultState.value = body.getOrNull()
    // Only a failure touches loadingState, setting it true; success leaves it as is.
    if (body.exceptionOrNull() != null) loadingState.value = true
}
