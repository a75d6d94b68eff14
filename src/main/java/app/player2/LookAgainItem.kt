package app.player2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.party.PartySession
import kotlinx.coroutines.CoroutineScope

class LookAgainItem(
    val searchingState: MutableState<Boolean>,
    val state: MutableState<Boolean>,
    scope: AppState,
    val target: PartySession,
    val flag: Boolean
) : @Composable LazyItemScope.() -> Unit {
    /**
     * It is kept under the CoroutineScope type. The cast back to AppState in invoke holds because
     * the constructor only accepts AppState.
     */
    val scope: CoroutineScope = scope

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        listItem(
            text = if (searchingState.value) "Looking" else "Look Again",
            null,
            modifier = Modifier.padding(top = 8.dp),
            remember(scope, target) { LookAgainClick(searchingState, state, scope as AppState, target, flag) }
        )
    }

}
