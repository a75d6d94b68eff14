package app.home

import androidx.compose.runtime.MutableState
import app.party.PartySession

suspend fun setReadyState(party: PartySession, here: Boolean, stateHolder: MutableState<String?>) {
    val s = if (here) "here" else "ready"
    // Null on success, clearing any earlier error; otherwise the failure message.
    val e = runCatching { party.sendStatus(s) }.exceptionOrNull()?.message
    stateHolder.value = e
}
