package app.player2

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import net.alvenex.tv.download.DownloadItem

// Clears the given state, then opens the item's offline route or its title page
class DownloadAction(private val type: Int, private val nav: NavController, private val item: DownloadItem, private val menuState: MutableState<Boolean?>) : () -> Unit {
    override fun invoke() {
        when (type) {
            // Type 0 goes by itemId; any other type goes by mediaType and tmdbId.
            0 -> { menuState.value = null; nav.navigate(NavDestinations.offlinePath(item.id)) }
            else -> { menuState.value = null; nav.navigate("title/${item.mediaType}/${item.tmdbId}") }
        }
    }
}
