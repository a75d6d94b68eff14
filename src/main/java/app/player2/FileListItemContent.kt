/*
 * Draws one row of a lazy list from an untyped shared list. The constructor's index picks the
 * layout for every row, and invoke casts items[i] to the type that layout expects. Message layouts
 * color the messagePreview text by message kind, while the pair layout shows two strings in a
 * fixed 200 by 110 dp card whose click does nothing.
 */
package app.player2

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.ColorPalette
import app.home.color
import androidx.compose.ui.graphics.Color
import app.home.scalableCard
import app.home.NoOpAction
import app.home.messagePreview
import app.party.PartyMember
import app.party.PartyMessage

/** Lazy-list item content; [index] selects the layout:
 *   - 0: a party member row.
 *   - 1 / 2 / 3: a chat message.
 *   - 4: a message preview line, dimmed for system messages.
 *   - 5: a card showing a pair of strings.
 *   - other: a compact message preview line. */
class FileListItemContent(
    private val index: Int,
    private val items: List<Any?>
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, i: Int) {
        // Each item must match the type its branch casts to; a mismatch throws a
        // ClassCastException during composition.
        when (index) {
            0 -> MemberRow(items[i] as PartyMember)
            1, 2, 3 -> ChatMessage(items[i] as PartyMessage)
            4 -> {
                val message = items[i] as PartyMessage
                val preview = messagePreview(message)
                // Only a kind exactly equal to "system" gets smoke; any other value, including
                // other casing, gets silver.
                val color = if (message.kind == "system") ColorPalette.smoke.color else ColorPalette.silver.color
                Text(
                    text = preview,
                    fontSize = 12.sp,
                    color = color,
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 2.dp)
                )
            }
            5 -> {
                // A pair whose halves are not both String, including null, fails at these casts.
                val pair = items[i] as Pair<*, *>
                val label = pair.first as String
                val detail = pair.second as String
                // Remembered without keys, so the same no-op callback is handed to scalableCard on
                // each recomposition.
                val noAction = remember { NoOpAction.INSTANCE as () -> Unit }
                scalableCard(
                    onClick = noAction,
                    modifier = Modifier.width(200.dp).height(110.dp)
                ) {
                    Text(text = label)
                    Text(text = detail)
                }
            }
            else -> {
                // Same rendering as index 4, apart from the missing horizontal padding.
                val message = items[i] as PartyMessage
                val preview = messagePreview(message)
                val color = if (message.kind == "system") ColorPalette.smoke.color else ColorPalette.silver.color
                Text(
                    text = preview,
                    fontSize = 12.sp,
                    color = color,
                    modifier = Modifier.padding(vertical = 2.dp)
                )
            }
        }
    }
}
