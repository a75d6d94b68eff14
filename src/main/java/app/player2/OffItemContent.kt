package app.player2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import app.components.ListItem
import app.home.MovieComposables
import app.party.SubtitleTrack
import app.player3.StreamPlayer

internal class OffItemContent(
    private val model: StreamPlayer,
    private val onClick: () -> Unit,
    private val selectionState: State<SubtitleTrack?>,
    private val kind: Int
) {
    @Composable
    operator fun w.c_2.invoke() {
        // Kind 0 draws a list row with hide variant 1; any other kind draws a labeled button with
        // variant 2.
        when (kind) {
            0 -> {
                // Off is highlighted only while no subtitle track is selected.
                val enabled = selectionState.value == null
                // The callback is rebuilt only when model or onClick change, not when the
                // selection changes.
                val cb = remember(model, onClick) {
                    PlayerHideAction(model, onClick, 1)
                }
                ListItem(
                    label = "Off",
                    color = enabled,
                    onClick = cb
                )
            }
            else -> {
                val cb = remember(model, onClick) {
                    PlayerHideAction(model, onClick, 2)
                }
                val selected = selectionState.value == null
                MovieComposables.labeledButton(
                    onClick = cb,
                    label = "Off",
                    enabled = selected
                )
            }
        }
    }
}
