/*
 * Renders a lazy-list item for download targets by kind. Kind 0 shows a continue-watching row of
 * the current items. Any other kind wraps a SectionLambda, built from the same nav controller and
 * states, in a ContentBox.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.navigation.NavController

class TargetListItem(
    val onDownload: NavController,
    val itemsState: MutableState<List<DownloadTarget>>,
    val selectedState: MutableState<DownloadTarget?>,
    val kind: Int,
) : Function3<LazyItemScope, Composer, Int, Unit> {
    @Composable
    override operator fun invoke(item: LazyItemScope, composer: Composer, flags: Int) {
        if (kind == 0) {
            val items = itemsState.value
            // remember has no key, so the setter stays bound to the first selectedState across
            // recompositions.
            val onSelect = remember { SettingFieldSetter(selectedState, 3) }
            // Rebuilt only when the nav controller changes.
            val onNavigate = remember(onDownload) { NavGraphRoutes(onDownload, 2) }
            continueWatchingRow(items, onSelect, onNavigate)
        } else {
            ContentBox(
                composableLambda(
                    composer,
                    1215669115,
                    SectionLambda(onDownload, itemsState, selectedState, 4),
                )
            )
        }
    }
}
