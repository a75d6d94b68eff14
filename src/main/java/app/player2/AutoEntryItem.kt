package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.home.MovieComposables
import app.player3.StreamPlayer

/** Lazy-list "Auto" entry showing the player's current source label;
 *  [kind] 0 renders a list item, any other value a labeled button. */
 class AutoEntryItem(private val kind: Int, private val source: StreamPlayer, private val onClick: () -> Unit) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        when (kind) {
            0 -> {
                // The label is read during composition.
                val label = source.currentSourceLabel()
                // Keyed on both source and onClick, so the action is rebuilt when either changes.
                val onClick = remember(source, onClick) { PlayerHideAction(source, onClick, 0) }
                ListItemComposable.item(
                    label = "Auto",
                    caption = label,
                    onClick = onClick
                )
            }
            else -> {
                // This branch passes 3 instead of 0, with the same remember keys as the list-item
                // branch.
                val onClick = remember(source, onClick) { PlayerHideAction(source, onClick, 3) }
                MovieComposables.labeledButton(
                    label = "Auto",
                    onClick = onClick,
                    caption = source.currentSourceLabel()
                )
            }
        }
    }
}
