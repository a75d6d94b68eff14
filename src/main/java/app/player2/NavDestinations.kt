package app.player2

import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.party.NavigationLambda
import app.home.ColorPalette
import app.home.color

/** Easing of the slide between pages of the phone's nav graph. */
val transitionEasing: Easing = FastOutSlowInEasing

/** Route builders for destinations that take an argument. */
object NavDestinations {
    /** The offline player's route ("offline/{id}") for the downloaded item [id]. */
    @JvmStatic
    fun offlinePath(id: String): String = "offline/$id"

    /** True when both routes are bottom-bar tabs: moving between tabs fades instead of sliding. */
    @JvmStatic
    fun containsBothRoutes(from: String?, to: String?): Boolean =
        NavTab.entries.any { it.route == from } && NavTab.entries.any { it.route == to }

    /** The phone's bottom bar; [route] is the current route, whose tab shows as selected. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    @Composable
    fun BottomBar(nav: NavController, route: String?) {
        NavigationBar(containerColor = ColorPalette.gray.color) {
            for (tab in NavTab.entries) {
                NavigationBarItem(
                    selected = route == tab.route,
                    // Tapping the active tab does nothing; other tabs keep one entry each, restored on return.
                    onClick = remember(route, nav, tab) {
                        { if (route != tab.route) nav.navigate(tab.route, NavigationLambda(14) as NavOptionsBuilder.() -> Unit) }
                    },
                    icon = { Icon(tab.icon, contentDescription = null) },
                    label = { Text(tab.label, maxLines = 1, softWrap = false, fontSize = 10.sp) },
                    alwaysShowLabel = false,
                    colors = NavigationBarItemDefaults.colors(
                        selectedIconColor = ColorPalette.white.color,
                        selectedTextColor = ColorPalette.white.color,
                        indicatorColor = ColorPalette.accent.color,
                        unselectedIconColor = ColorPalette.textSecondary.color,
                        unselectedTextColor = ColorPalette.textSecondary.color,
                    ),
                )
            }
        }
    }
}
