/*
 * Both layouts wrap the caller's onClick in a PlayerHideAction together with the player, passing 0
 * for the row and 3 for the button. The quality label is read straight from the player on every
 * recomposition.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.home.labeledButton
import app.player3.StreamPlayer
import app.ui.rows.OptionRow

/** Lazy-list "Auto" entry showing the player's current source label;
 *  [kind] 0 renders a list item, any other value a labeled button. */
 class AutoEntryItem(private val kind: Int, private val source: StreamPlayer, private val onClick: () -> Unit) : @Composable (LazyItemScope) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope) {
        when (kind) {
            0 -> {
                val label = source.currentQuality()
                // Keyed on source and onClick, so the wrapper is rebuilt only when the player or
                // the callback changes; otherwise recomposition reuses the same instance.
                val onClick = remember(source, onClick) { PlayerHideAction(source, onClick, 0) as () -> Unit }
                OptionRow(
                    title = "Auto",
                    subtitle = label,
                    onClick = onClick
                )
            }
            else -> {
                val onClick = remember(source, onClick) { PlayerHideAction(source, onClick, 3) as () -> Unit }
                labeledButton(
                    text = "Auto",
                    onClick = onClick,
                    value = source.currentQuality()
                )
            }
        }
    }
}
