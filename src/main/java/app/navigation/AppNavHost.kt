/*
 * Hosts the TV root's navigation: Content hands the caller's controller and graph builder to a
 * Compose NavHost that starts at the "home" route. All four transitions come from NavigationLambda
 * instances cast to the function types NavHost expects.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.player3.NavigationLambda

/** The TV root's pages: the TV nav graph [graph] (NavGraphRoutes kind 6) from "home". */
@Suppress("UNCHECKED_CAST")
object AppNavHost {
    @Composable
    fun Content(nav: NavHostController, graph: NavGraphBuilder.() -> Unit) {
        // The caller's builder runs here, so every route it declares is reachable from home.
        NavHost(
            navController = nav,
            startDestination = "home",
            enterTransition = NavigationLambda(19) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
            exitTransition = NavigationLambda(20) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
            popEnterTransition = NavigationLambda(21) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> EnterTransition,
            popExitTransition = NavigationLambda(22) as AnimatedContentTransitionScope<NavBackStackEntry>.() -> ExitTransition,
            builder = graph,
        )
    }
}
