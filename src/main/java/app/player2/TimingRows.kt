/*
 * Draws the subtitle timing rows: index 0 is a header and any other index is a button. Both show
 * state's offset with a sign and one decimal.
 */
package app.player2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.actions.ClickActions
import app.ui.labeledButton
import app.widgets.ListItemComposable

// Subtitle timing header and current offset row.
class TimingRows(
    private val state: MutableState<Double>, private val index: Int
) {
    val content: @Composable Any.() -> Unit = {
        when (index) {
            // An offset of -0.5 reads "Timing  (-0.5s)", and zero reads +0.0s.
            0 -> ListItemComposable.SectionHeader("Timing  (%+.1fs)".format(state.value))
            else -> labeledButton("Current", onSelect = remember { ClickActions(14) },
                value = "%+.1fs".format(state.value))
        }
    }
}
