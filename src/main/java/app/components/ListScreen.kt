/*
 * Lays out a TV page as a row: a fixed 200dp scrolling column of menu buttons, one per menuPages
 * entry in list order, and the given content filling the rest. The route of the back stack's
 * current entry marks which button is selected and keeps a click from navigating to the page
 * already shown. Because that route is read as state, both the selection and the click handlers
 * follow navigation made from anywhere, not only from this menu.
 */
package app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.currentBackStackEntryAsState
import app.home.ColorPalette
import app.home.color
import app.home.labeledButton
import app.player3.NavigationLambda

// The TV menu's pages, in menu order: (route, label).
private val menuPages = listOf(
    "home" to "Home",
    "search" to "Search",
    "browse" to "Browse",
    "list" to "My List",
    "calendar" to "Calendar",
    "leaks" to "New Releases",
    "alerts" to "Alerts",
    "party" to "Watch Party",
    "history" to "Watch History",
    "wrapped" to "Wrapped",
    "settings" to "Settings",
)

/** A TV page: the menu of the TV graph's pages down the left, [content] beside it. */
@Suppress("UNCHECKED_CAST")
@Composable
fun ListScreen(nav: NavController, content: @Composable () -> Unit) {
    // The state delegate recomposes this screen whenever the back stack changes.
    val entry by nav.currentBackStackEntryAsState()
    // Null while no destination is on the back stack; then no button is selected and every click
    // navigates.
    val current = entry?.destination?.route
    Row(Modifier.fillMaxSize()) {
        // verticalScroll lets the eleven buttons scroll when the screen is too short, and
        // focusGroup treats them as one focus group.
        Column(
            modifier = Modifier
                .width(200.dp)
                .fillMaxHeight()
                .background(ColorPalette.surface.color)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp, vertical = 24.dp)
                .focusGroup(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            // Each route is compared with the current one; for example, on "search" only the
            // Search button is selected and pressing it does nothing.
            for ((route, label) in menuPages) {
                // A page already shown is not opened again; the others keep one entry each.
                val onClick = remember(nav, current, route) {
                    { if (current != route) nav.navigate(route, NavigationLambda(17) as NavOptionsBuilder.() -> Unit) }
                }
                // The click lambda is remembered against current, so it is rebuilt after each
                // navigation and never compares against an old route.
                labeledButton(text = label, onClick = onClick, selected = current == route)
            }
        }
        // weight(1f) gives the content all the width left after the 200dp menu.
        Box(Modifier.weight(1f).fillMaxHeight()) {
            content()
        }
    }
}
