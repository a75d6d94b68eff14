package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.player3.StreamPlayer

/**
 * Lazy-list item content. Kind 0 draws a list row showing the followed flag. Any other kind draws
 * a labeled button.
 */
class EndOfMediaItem(
    val mediaType: String,
    val navigator: StreamPlayer,
    val state: MutableState<Boolean>,
    val kind: Int,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Composable
    override operator fun invoke(item: LazyItemScope, composer: Composer, flags: Int) {
        when (kind) {
            0 -> {
                // Any mediaType other than "tv", including empty, gets the movie label.
                val label    = if (mediaType == "tv") "End of episode" else "End of movie"
                val followed = state.value
                // Keyed on navigator, so the action is rebuilt only when the player instance
                // changes.
                val onFollow = remember(navigator) { PlayerCommandAction(navigator, 3) }
                ListItem(label, followed, null, false, onFollow)
            }
            else -> {
                val label    = if (mediaType == "tv") "End of episode" else "End of movie"
                val onClick  = remember(navigator) { PlayerCommandAction(navigator, 18) }
                labeledButton(label, onClick, null, state.value, null, null)
            }
        }
    }
}
