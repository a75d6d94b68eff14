/*
 * Supplies focus rules for a lazy list. Kind 0 sets a FocusProperties so that entering focus goes
 * through a kind-1 instance and exiting goes through MappingFunction(0), which cancels Left and
 * Right exits. Kind 1 picks the focus target when focus enters.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester

@OptIn(ExperimentalComposeUiApi::class)
class FocusPropertiesAction(
    private val scope: LazyListState,
    private val fallback: FocusRequester,
    private val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            // Kind 0 expects FocusProperties and returns Unit, while any other kind returns a FocusRequester.
            0 -> {
                val panel = obj as FocusProperties
                // The enter lambda reads firstVisibleItemIndex each time focus enters, not once
                // when the properties are set. For example, at index 0 it returns fallback, and at
                // index 3 it returns Default.
                panel.enter = FocusPropertiesAction(scope, fallback, 1) as (androidx.compose.ui.focus.FocusDirection) -> FocusRequester
                panel.exit = MappingFunction(0) as (androidx.compose.ui.focus.FocusDirection) -> FocusRequester
                Unit
            }
            else -> {
                val combined = scope.firstVisibleItemIndex == 0
                if (combined) fallback else FocusRequester.Default
            }
        }
    }
}
