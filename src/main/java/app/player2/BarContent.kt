package app.player2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavController

/** The phone root's bottom bar slot: the tab bar, hidden on the player pages. */
class BarContent(
    private val nav: NavController,
    private val route: String?,
    private val isPlayer: Boolean,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else if (!isPlayer) {
            (@Composable { NavDestinations.BottomBar(nav, route) } as (Composer, Int) -> Unit)(composer, 0)
        }
    }
}
