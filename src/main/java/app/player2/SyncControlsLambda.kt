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
import app.player3.StreamPlayer

/**
 * The variant picks which control is drawn. obj1 is read only by variants 0, 1 and 3, as the
 * dismiss callback; other variants ignore it.
 */
class SyncControlsLambda(
    private val viewModel: StreamPlayer,
    private val variant: Int,
) : @Composable (Any?) -> Unit {
    @Composable
    override fun invoke(obj1: Any?) {
        when (variant) {
            0 -> {
                // A null or non-function obj1 fails this cast at runtime.
                val onDismiss = obj1 as () -> Unit
                RoomMembersPanel(
                    members = remember(viewModel) { PlayerCommandAction(viewModel, 4) },
                    onDismiss = onDismiss
                )
            }

            1 -> {
                showSubtitleMenu(
                    viewModel = viewModel,
                    onDismiss = obj1 as () -> Unit
                )
            }

            2 -> {
                // collectAsState recomposes this branch whenever pendingStream emits. A null value
                // falls back to "Find 4K".
                val pendingLabel by viewModel.pendingStream.collectAsState()

                ListItemComposable(
                    item = pendingLabel ?: "Find 4K",
                    section = remember(viewModel) { PlayerCommandAction(viewModel, 5) }
                )
            }

            3 -> {
                showServerList(
                    viewModel = viewModel,
                    onDismiss = obj1 as () -> Unit
                )
            }

            4 -> {
                // The three chips send commands 6, 7 and 8 for -0.5s, +0.5s and reset.
                Row(
                    modifier = Modifier.padding(horizontal = 18.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    iconRow(
                        text = "\u22120.5s",
                        icon = null,
                        modifier = remember(viewModel) { PlayerCommandAction(viewModel, 6) }
                    )
                    iconRow(
                        text = "+0.5s",
                        icon = null,
                        modifier = remember(viewModel) { PlayerCommandAction(viewModel, 7) }
                    )
                    iconRow(
                        text = "Reset",
                        icon = null,
                        modifier = remember(viewModel) { PlayerCommandAction(viewModel, 8) }
                    )
                }
            }

            5 -> {
                MovieComposables.labeledButton(
                    text = "Show earlier (\u22120.5s)",
                    icon = remember(viewModel) { PlayerCommandAction(viewModel, 10) }
                )
            }

            6 -> {
                MovieComposables.labeledButton(
                    text = "Show later (+0.5s)",
                    icon = remember(viewModel) { PlayerCommandAction(viewModel, 11) }
                )
            }

            7 -> {
                MovieComposables.labeledButton(
                    text = "Earlier (\u22120.1s)",
                    icon = remember(viewModel) { PlayerCommandAction(viewModel, 12) }
                )
            }

            8 -> {
                MovieComposables.labeledButton(
                    text = "Later (+0.1s)",
                    icon = remember(viewModel) { PlayerCommandAction(viewModel, 13) }
                )
            }

            9 -> {
                MovieComposables.labeledButton(
                    text = "Reset",
                    icon = remember(viewModel) { PlayerCommandAction(viewModel, 14) }
                )
            }

            // This is the same pending-stream label as variant 2, shown as a labeled button that
            // sends command 15.
            10 -> {
                val pendingLabel by viewModel.pendingStream.collectAsState()
                MovieComposables.labeledButton(
                    text = pendingLabel ?: "Find 4K",
                    icon = remember(viewModel) { PlayerCommandAction(viewModel, 15) }
                )
            }

            else -> {
                // Variant 11 and any higher or negative value fall through here.
                val label = if (viewModel.exoPlayer.isPlaying) "Pause for Everyone" else "Play for Everyone"
                MovieComposables.labeledButton(
                    text = label,
                    icon = remember(viewModel) { PlayerCommandAction(viewModel, 16) }
                )
            }
        }
    }
}
