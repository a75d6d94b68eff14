/*
 * Renders one of four pieces of the downloads screen, chosen by variant, each reading or writing
 * the shared state. Variant 0 draws a header row with a title and an add button, 1 draws a locked
 * info card with a redeem button, 2 draws a label from a Boolean held in state, and every other
 * value draws an "All" chip. Because state is typed Any?, each variant assumes its own content
 * type, and the caller must supply a matching value.
 */
package app.player2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Color
import app.home.ColorPalette
import app.home.color
import app.home.edgePadding
import app.home.ProviderChip

/**
 * Pieces of the downloads screen that read or change [state]; [variant] picks the piece.
 */
class DownloadsContentLambda(
    val state: MutableState<Any?>,
    val variant: Int
) : @Composable (Any) -> Unit {
    @Composable
    override operator fun invoke(scope: Any) {
        when (variant) {
            0 -> {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = edgePadding, top = 8.dp, end = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the title all the width the icon button leaves, which
                    // pushes the button to the row's end.
                    Text(
                        "Downloads",
                        Modifier.weight(1f),
                        color = ColorPalette.accent.color,
                        fontSize = 26.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The click action is a BooleanStateAction built over the same state with 7,
                    // while the info card below uses 8.
                    IconButton(onClick = BooleanStateAction(state, 7) as () -> Unit) {
                        Icon(Icons.Default.Add, contentDescription = null)
                    }
                }
            }
            1 -> {
                InfoCard(
                    Icons.Default.Lock,
                    "Unlock downloads",
                    "Downloads need a download key, the same one the website uses. Ask for one in the Discord, then redeem it here.",
                    "Redeem a key",
                    BooleanStateAction(state, 8) as () -> Unit
                )
            }
            2 -> {
                // The cast throws if state holds null or a non-Boolean: true shows "Working" and
                // false shows "Redeem".
                Text(if (state.value as Boolean) "Working" else "Redeem", color = ColorPalette.accent.color)
            }
            else -> {
                // The chip counts as selected only while state is null, and clicking it sets state
                // to null, so it selects itself.
                ProviderChip("All", state.value == null, { state.value = null })
            }
        }
    }
}
