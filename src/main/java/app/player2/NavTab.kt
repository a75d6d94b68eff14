/*
 * Lists the seven tabs of the phone's bottom bar. NavDestinations.BottomBar draws one item per
 * entry in declaration order, and containsBothRoutes compares routes against these entries to
 * choose a fade over a slide.
 */
package app.player2

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Bookmark
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Explore
import androidx.compose.material.icons.rounded.History
import androidx.compose.material.icons.rounded.Home
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.ui.graphics.vector.ImageVector

/** The phone's bottom-bar destinations, in bar order. */
enum class NavTab(val route: String, val label: String, val icon: ImageVector) {
    /**
     * A route is matched by equality with the current route to mark its tab as selected, so it
     * must match the destination's route string exactly.
     */
    Home("home", "Home", Icons.Rounded.Home),
    Search("search", "Search", Icons.Rounded.Search),
    Browse("browse", "Browse", Icons.Rounded.Explore),
    Downloads("downloads", "Downloads", Icons.Rounded.Download),
    MyList("list", "My List", Icons.Rounded.Bookmark),
    History("history", "History", Icons.Rounded.History),
    Settings("settings", "Settings", Icons.Rounded.Settings),
}
