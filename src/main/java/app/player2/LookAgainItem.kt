/*
 * Renders a lazy-list button that reads "Looking" while searchingState is true and "Look Again"
 * otherwise. Its click handler is a SetFlagAndInvokeAction built from the same states, scope,
 * target and flag.
 */
package app.player2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.home.labeledButton
import app.party.PartySession
import kotlinx.coroutines.CoroutineScope

class LookAgainItem(
    val searchingState: MutableState<Boolean>,
    val state: MutableState<List<Any?>?>,
    scope: CoroutineScope,
    val target: PartySession,
    val flag: Boolean
) : Function3<LazyItemScope, Composer, Int, Unit> {
    val scope: CoroutineScope = scope

    /**
     * The composable lambda runs with the caller's composer. The handler is remembered on scope,
     * target and flag, so a new one is built only when one of those changes.
     */
    override fun invoke(itemScope: LazyItemScope, composer: Composer, changed: Int) = (@Composable {
        labeledButton(
            text = if (searchingState.value) "Looking" else "Look Again",
            remember(scope, target, flag) { SetFlagAndInvokeAction(searchingState, state, scope, target, flag) as () -> Unit },
            modifier = Modifier.padding(top = 8.dp),
        )
    } as (Composer, Int) -> Unit)(composer, 0)

}
