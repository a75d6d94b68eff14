/*
 * Renders one labeled button for each row of a lazy list. Clicking a row stores its id in the
 * status state, clears any earlier error and sets the busy flag, so code watching those states can
 * react to the choice.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.home.labeledButton

private class DeviceRowContent(
    private val kind: Int,
    // rows are Triple(id, name, …): the name is shown, the id is taken on click
    private val rows: List<Triple<String, String, *>>,
    private val statusState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val busyState: MutableState<Boolean>,
) : @Composable (LazyItemScope, Int) -> Unit {

    @Composable
    override fun invoke(self: LazyItemScope, index: Int) {
        when (kind) {
            0 -> {
                // Only the first two Triple parts are destructured, so the third part is ignored.
                val (id, name) = rows[index]
                labeledButton(text = name,
                    onClick = { statusState.value = id; errorState.value = null; busyState.value = true }) }
            else -> {
                val (id, name) = rows[index]
                labeledButton(text = name,
                    onClick = { statusState.value = id; errorState.value = null; busyState.value = true }) }
        }
    }
}
