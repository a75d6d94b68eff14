package app.player2

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.screens.MediaDetailScreen
import app.screens.MemberRow

class RouteEntryContent(private val type: Int, private val nav: NavController, private val entry: NavBackStackEntry) {
    @Composable
    operator fun invoke() {
        when (type) {
            // Types 0 and else need arguments; a missing bundle or "type" value throws here.
            0 -> MediaDetailScreen(nav = nav, type = entry.arguments!!.getString("type")!!, id = entry.arguments!!.getInt("id"))
            // Types 1 and 2 pass a null code when the argument is absent.
            1 -> JoinPartyScreen(nav = nav, code = entry.arguments?.getString("code"))
            2 -> PartyRoomScreen(nav = nav, code = entry.arguments?.getString("code"))
            else -> MemberRow(nav = nav, id = entry.arguments!!.getInt("id"))
        }
    }
}
