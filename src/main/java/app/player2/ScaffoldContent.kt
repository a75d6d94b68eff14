package app.player2

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.home.UpdateDialog
import app.party.NavigationLambda

/**
 * The phone root's page area: the phone nav graph [graph] (NavGraphRoutes kind 0) from "home",
 * with the update prompt over it.
 */
@Suppress("UNCHECKED_CAST")
class ScaffoldContent(
    private val nav: NavHostController,
    private val isPlayer: Boolean,
    private val loading: State<Boolean>,
    private val graph: NavGraphBuilder.() -> Unit,
) : (PaddingValues, Composer, Int) -> Unit {
    override fun invoke(padding: PaddingValues, composer: Composer, changed: Int) {
        (@Composable {
            // The player pages draw edge to edge; the others keep clear of the bottom bar.
            Box(Modifier.fillMaxSize().padding(if (isPlayer) PaddingValues() else padding)) {
                NavHost(
                    navController = nav,
                    startDestination = "home",
                    enterTransition = NavigationLambda(15) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
                    exitTransition = NavigationLambda(16) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
                    popEnterTransition = NavigationLambda(17) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
                    popExitTransition = NavigationLambda(18) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
                    builder = graph,
                )
                // The update prompt stays off the player and off a session load.
                if (!isPlayer && !loading.value) UpdateDialog()
            }
        } as (Composer, Int) -> Unit)(composer, 0)
    }
}
