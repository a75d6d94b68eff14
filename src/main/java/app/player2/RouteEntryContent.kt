/*
 * Renders the screen for a navigation back-stack entry, choosing the details, watch party, remote
 * or person screen by type and taking each screen's arguments from the entry.
 */
package app.player2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.home.PersonScreen
import app.ui.compose.UiHelpers

class RouteEntryContent(private val type: Int, private val nav: NavController, private val entry: NavBackStackEntry) {
    @Composable
    operator fun invoke() {
        when (type) {
            // A missing argument bundle or type string throws at the !!.
            0 -> UiHelpers.DetailsScreen(nav, entry.arguments!!.getString("type")!!, entry.arguments!!.getInt("id"), currentComposer, 0)
            // The code argument is optional here and for the remote screen, so null is passed
            // through when it is absent.
            1 -> WatchPartyScreen(nav = nav, code = entry.arguments?.getString("code"))
            2 -> RemoteScreen(nav = nav, initialCode = entry.arguments?.getString("code"))
            else -> PersonScreen(nav = nav, personId = entry.arguments!!.getInt("id"))
        }
    }
}
