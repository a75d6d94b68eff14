/*
 * Draws an "Off" choice inside a lazy list item. Kind 0 shows it as an option row and any other
 * kind as a labeled button. Either way it shows as selected while no subtitle track is chosen.
 */
package app.player2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.foundation.lazy.LazyItemScope
import app.home.labeledButton
import app.party.SubtitleTrack
import app.player3.StreamPlayer
import app.ui.rows.OptionRow

internal class OffItemContent(
    private val model: StreamPlayer,
    private val onClick: () -> Unit,
    private val selectionState: State<SubtitleTrack?>,
    private val kind: Int
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        when (kind) {
            0 -> {
                val enabled = selectionState.value == null
                // Keyed on model and onClick, so the same click callback survives recompositions
                // until either of them changes.
                val cb = remember(model, onClick) {
                    PlayerHideAction(model, onClick, 1) as () -> Unit
                }
                OptionRow(
                    title = "Off",
                    selected = enabled,
                    onClick = cb
                )
            }
            else -> {
                val cb = remember(model, onClick) {
                    // Uses variant 2 of PlayerHideAction, where the row form above uses 1.
                    PlayerHideAction(model, onClick, 2) as () -> Unit
                }
                val selected = selectionState.value == null
                labeledButton(
                    onClick = cb,
                    text = "Off",
                    selected = selected
                )
            }
        }
    }
}
