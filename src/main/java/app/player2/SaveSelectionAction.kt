package app.player2

import app.party.PartySession
import androidx.compose.runtime.MutableState

internal suspend fun saveSelectionAction(
    viewModel: PartySession,
    domainState: MutableState<Any?>,
    nameState: MutableState<Any?>
) {
    viewModel.joinRoom(domainState.value as String, nameState.value as String)
}
