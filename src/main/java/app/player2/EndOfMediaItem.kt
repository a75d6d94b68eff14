/*
 * Renders one lazy-list row labelled for the end of an episode or movie, as an option row for kind
 * 0 or a labeled button for any other kind. Both variants pass the current value of the boolean
 * state to the row or button. Clicks go to a PlayerCommandAction built for the navigator, with
 * command 3 for the option row and 18 for the button.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import app.home.labeledButton
import app.player3.StreamPlayer
import app.ui.rows.OptionRow

class EndOfMediaItem(
    val mediaType: String,
    val navigator: StreamPlayer,
    val state: MutableState<Boolean>,
    val kind: Int,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override operator fun invoke(item: LazyItemScope, composer: Composer, flags: Int) {
        (@Composable {
        when (kind) {
            0 -> {
                // Only an exact "tv" match gives the episode label; every other media type reads
                // as a movie.
                val label    = if (mediaType == "tv") "End of episode" else "End of movie"
                val followed = state.value
                // Keyed on navigator, so the same action instance is reused across recompositions
                // until the navigator changes.
                val onFollow = remember(navigator) { PlayerCommandAction(navigator, 3) }
                OptionRow(label, null, followed, onClick = onFollow as () -> Unit)
            }
            else -> {
                val label    = if (mediaType == "tv") "End of episode" else "End of movie"
                val onClick  = remember(navigator) { PlayerCommandAction(navigator, 18) }
                labeledButton(label, onClick as () -> Unit, Modifier, state.value, null, null)
            }
        }
        } as (Composer, Int) -> Unit)(composer, 0)
    }
}
