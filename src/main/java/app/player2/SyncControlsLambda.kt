/*
 * Renders one piece of the party and subtitle controls chosen by variant. Each piece wires its
 * click to a PlayerCommandAction on the shared StreamPlayer with a fixed command number. Variants
 * 0, 1 and 3 take obj1 as a dismiss callback and hand it to a panel or menu; the others ignore
 * obj1. The two Find 4K labels follow viewModel.notice, and the play toggle reads the player's
 * playWhenReady.
 */
package app.player2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.home.labeledButton
import app.home.selectableChip
import app.player3.StreamPlayer
import app.ui.rows.OptionRow

class SyncControlsLambda(
    private val viewModel: StreamPlayer,
    private val variant: Int,
) : @Composable (Any?) -> Unit {
    /**
     * remember, keyed on viewModel, keeps each click action stable across recompositions and
     * builds a new one only when the StreamPlayer instance changes.
     */
    @Composable
    override fun invoke(obj1: Any?) {
        when (variant) {
            0 -> {
                // Here obj1 must be a non-null no-argument function, or the cast throws.
                val onDismiss = obj1 as () -> Unit
                PartyPanel(
                    onSync = remember(viewModel) { PlayerCommandAction(viewModel, 4) as () -> Unit },
                    onClose = onDismiss
                )
            }

            1 -> {
                showSubtitleMenu(
                    viewModel,
                    obj1 as () -> Unit
                )
            }

            2 -> {
                // collectAsState subscribes to notice and recomposes the row when it changes.
                // While it holds null, the title falls back to Find 4K.
                val pendingLabel by viewModel.notice.collectAsState()

                OptionRow(
                    title = pendingLabel ?: "Find 4K",
                    onClick = remember(viewModel) { PlayerCommandAction(viewModel, 5) as () -> Unit }
                )
            }

            3 -> {
                showServerList(
                    viewModel,
                    obj1 as () -> Unit
                )
            }

            4 -> {
                // Variant 4 puts the −0.5s, +0.5s and Reset chips in one row, using commands 6 to
                // 8. Variants 5 to 9 render similar steps as separate buttons, using commands 10
                // to 14.
                Row(
                    modifier = Modifier.padding(horizontal = 18.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    selectableChip(
                        text = "\u22120.5s",
                        onClick = remember(viewModel) { PlayerCommandAction(viewModel, 6) as () -> Unit }
                    )
                    selectableChip(
                        text = "+0.5s",
                        onClick = remember(viewModel) { PlayerCommandAction(viewModel, 7) as () -> Unit }
                    )
                    selectableChip(
                        text = "Reset",
                        onClick = remember(viewModel) { PlayerCommandAction(viewModel, 8) as () -> Unit }
                    )
                }
            }

            5 -> {
                labeledButton(
                    text = "Show earlier (\u22120.5s)",
                    onClick = remember(viewModel) { PlayerCommandAction(viewModel, 10) as () -> Unit }
                )
            }

            6 -> {
                labeledButton(
                    text = "Show later (+0.5s)",
                    onClick = remember(viewModel) { PlayerCommandAction(viewModel, 11) as () -> Unit }
                )
            }

            7 -> {
                labeledButton(
                    text = "Earlier (\u22120.1s)",
                    onClick = remember(viewModel) { PlayerCommandAction(viewModel, 12) as () -> Unit }
                )
            }

            8 -> {
                labeledButton(
                    text = "Later (+0.1s)",
                    onClick = remember(viewModel) { PlayerCommandAction(viewModel, 13) as () -> Unit }
                )
            }

            9 -> {
                labeledButton(
                    text = "Reset",
                    onClick = remember(viewModel) { PlayerCommandAction(viewModel, 14) as () -> Unit }
                )
            }

            10 -> {
                // Same null fallback as variant 2, but as a labeled button using command 15
                // instead of 5.
                val pendingLabel by viewModel.notice.collectAsState()
                labeledButton(
                    text = pendingLabel ?: "Find 4K",
                    onClick = remember(viewModel) { PlayerCommandAction(viewModel, 15) as () -> Unit }
                )
            }

            else -> {
                // Any variant below 0 or above 10 lands here. playWhenReady is read directly, not
                // collected as state, so the label changes only when this composable recomposes
                // for some other reason.
                val label = if (viewModel.exoPlayer.playWhenReady) "Pause for Everyone" else "Play for Everyone"
                labeledButton(
                    text = label,
                    onClick = remember(viewModel) { PlayerCommandAction(viewModel, 16) as () -> Unit }
                )
            }
        }
    }
}
