/*
 * Turns a NavController and a kind number into one function object that either builds a route
 * graph or navigates to a picked item. Kinds 0 and 6 take a NavGraphBuilder and register two
 * different route sets. Each destination's page is a NavRouteContent that shares the same
 * navController. Every other kind takes a Title or SavedItem and builds a route string that must
 * match a pattern registered here. The caller must pass the argument type its kind expects,
 * because each branch casts p1 without checking it first.
 */
package app.player2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import app.ledger.SavedItem
import app.party.NavigationLambda
import app.party.Title

// A route's page and a route argument's builder, as the graph builder takes them.
private typealias RouteContent = @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
private typealias ArgBuilder = NavArgumentBuilder.() -> Unit

// A ComposableLambda is every FunctionN at once, which an arity-checked `as` rejects; this cast
// is unchecked.
@Suppress("UNCHECKED_CAST")
private fun <T> composableAs(lambda: Any): T = lambda as T

/** Builds the NavHost route graphs and navigates to the title and player routes. */
@Suppress("UNCHECKED_CAST")
class NavGraphRoutes(val navController: NavController, val kind: Int) : (Any?) -> Any? {
    /**
     * Every branch returns Unit. A null p1, or one that is not the type a branch casts to, fails
     * its cast and throws, and nothing is built or navigated.
     */
    override operator fun invoke(p1: Any?): Any? {
        // Kinds 0 and 6 build the two route graphs; the others navigate to the item that was picked.
        when (kind) {
            0 -> {
                // Registering several destinations with the same route string would make them
                // collide, so each route string appears only once within this branch.
                val graph = p1 as NavGraphBuilder
                // Each page wraps a NavRouteContent, chosen by its own number, in a tracked
                // composable lambda. composableAs then lets the graph builder accept it as a
                // RouteContent.
                graph.composable("home", content = composableAs<RouteContent>(composableLambdaInstance(-973080686, true, NavRouteContent(2, navController))))
                graph.composable("search", content = composableAs<RouteContent>(composableLambdaInstance(-582098871, true, NavRouteContent(6, navController))))
                graph.composable("browse", content = composableAs<RouteContent>(composableLambdaInstance(-1476033782, true, NavRouteContent(7, navController))))
                graph.composable("downloads", content = composableAs<RouteContent>(composableLambdaInstance(1924998603, true, NavRouteContent(8, navController))))
                graph.composable("list", content = composableAs<RouteContent>(composableLambdaInstance(1031063692, true, NavRouteContent(9, navController))))
                graph.composable("settings", content = composableAs<RouteContent>(composableLambdaInstance(137128781, true, NavRouteContent(10, navController))))
                graph.composable("history", content = composableAs<RouteContent>(composableLambdaInstance(-756806130, true, NavRouteContent(11, navController))))
                // The {id} placeholder is a path argument, so a route like person/7 is needed to
                // reach this page.
                graph.composable("person/{id}", listOf(navArgument("id", NavigationLambda(20) as ArgBuilder)), content = composableAs<RouteContent>(composableLambdaInstance(-1650741041, true, NavRouteContent(12, navController))))
                // Kinds 1, 3, 4, 5, 7, 9, 10 and 11 build strings for this pattern. For example, a
                // mediaType of movie with id 42 gives title/movie/42.
                graph.composable("title/{type}/{id}", listOf(navArgument("type", NavigationLambda(22) as ArgBuilder), navArgument("id", NavigationLambda(23) as ArgBuilder)), content = composableAs<RouteContent>(composableLambdaInstance(1750291344, true, NavRouteContent(0, navController))))
                // type and id are path segments, while s, e and t come after the ? as query
                // parameters. Kinds 2 and 8 always fill all three query values.
                graph.composable("play/{type}/{id}?s={s}&e={e}&t={t}", listOf(navArgument("type", NavigationLambda(24) as ArgBuilder), navArgument("id", NavigationLambda(25) as ArgBuilder), navArgument("s", NavigationLambda(26) as ArgBuilder), navArgument("e", NavigationLambda(27) as ArgBuilder), navArgument("t", NavigationLambda(28) as ArgBuilder)), content = composableAs<RouteContent>(composableLambdaInstance(856356433, true, NavRouteContent(1, navController))))
                // The code value is a query parameter, so the route can be opened both as party
                // and as party?code=….
                graph.composable("party?code={code}", listOf(navArgument("code", NavigationLambda(29) as ArgBuilder)), content = composableAs<RouteContent>(composableLambdaInstance(1459674941, true, NavRouteContent(3, navController))))
                graph.composable("remote?code={code}", listOf(navArgument("code", NavActionHandler(0) as ArgBuilder)), content = composableAs<RouteContent>(composableLambdaInstance(565740030, true, NavRouteContent(4, navController))))
                graph.composable("offline/{id}", listOf(navArgument("id", NavigationLambda(21) as ArgBuilder)), content = composableAs<RouteContent>(composableLambdaInstance(-328194881, true, NavRouteContent(5, navController))))
                return Unit
            }
            1 -> {
                val item = p1 as Title
                // Only the type and id segments are filled, so the string fits the
                // title/{type}/{id} pattern registered in both graphs.
                navController.navigate("title/${item.mediaType}/${item.id}")
                return Unit
            }
            2 -> {
                val item = p1 as SavedItem
                // toInt makes the t query value a whole number. For a floating-point position such
                // as 125.9, it truncates to 125.
                val t = item.positionSec.toInt()
                // A missing season or episode is sent as -1 rather than left out. For example, no
                // season, no episode and t of 125 gives play/movie/42?s=-1&e=-1&t=125.
                navController.navigate("play/${item.mediaType}/${item.id}?s=${item.season ?: -1}&e=${item.episode ?: -1}&t=$t")
                return Unit
            }
            3 -> {
                val item = p1 as SavedItem
                navController.navigate("title/${item.mediaType}/${item.id}")
                return Unit
            }
            4 -> {
                val item = p1 as Title
                navController.navigate("title/${item.mediaType}/${item.id}")
                return Unit
            }
            5 -> {
                val item = p1 as SavedItem
                navController.navigate("title/${item.mediaType}/${item.id}")
                return Unit
            }
            6 -> {
                // This second graph shares home, search, list, settings, browse, history, person,
                // title and play with kind 0's graph. It adds calendar, leaks, party, alerts and
                // wrapped. Here party takes no code argument, and there are no downloads, remote
                // or offline routes.
                val graph = p1 as NavGraphBuilder
                graph.composable("home", content = composableAs<RouteContent>(composableLambdaInstance(-1107751875, true, NavRouteContent(17, navController))))
                graph.composable("search", content = composableAs<RouteContent>(composableLambdaInstance(1461263796, true, NavRouteContent(19, navController))))
                graph.composable("list", content = composableAs<RouteContent>(composableLambdaInstance(987237813, true, NavRouteContent(20, navController))))
                graph.composable("settings", content = composableAs<RouteContent>(composableLambdaInstance(513211830, true, NavRouteContent(21, navController))))
                graph.composable("browse", content = composableAs<RouteContent>(composableLambdaInstance(39185847, true, NavRouteContent(22, navController))))
                graph.composable("calendar", content = composableAs<RouteContent>(composableLambdaInstance(-434840136, true, NavRouteContent(23, navController))))
                graph.composable("leaks", content = composableAs<RouteContent>(composableLambdaInstance(-908866119, true, NavRouteContent(24, navController))))
                graph.composable("party", content = composableAs<RouteContent>(composableLambdaInstance(-1382892102, true, NavRouteContent(25, navController))))
                graph.composable("alerts", content = composableAs<RouteContent>(composableLambdaInstance(-1856918085, true, NavRouteContent(26, navController))))
                graph.composable("history", content = composableAs<RouteContent>(composableLambdaInstance(1964023228, true, NavRouteContent(13, navController))))
                graph.composable("wrapped", content = composableAs<RouteContent>(composableLambdaInstance(-667124312, true, NavRouteContent(14, navController))))
                // The argument builders here are named in full from app.player3. The unqualified
                // NavigationLambda in this file is the imported app.party one.
                graph.composable("person/{id}", listOf(navArgument("id", app.player3.NavigationLambda(23) as ArgBuilder)), content = composableAs<RouteContent>(composableLambdaInstance(-1141150295, true, NavRouteContent(15, navController))))
                graph.composable("title/{type}/{id}", listOf(navArgument("type", app.player3.NavigationLambda(24) as ArgBuilder), navArgument("id", app.player3.NavigationLambda(25) as ArgBuilder)), content = composableAs<RouteContent>(composableLambdaInstance(-1615176278, true, NavRouteContent(16, navController))))
                // The play pattern is the same as in kind 0's graph, so the strings built by kinds
                // 2 and 8 match either graph.
                graph.composable("play/{type}/{id}?s={s}&e={e}&t={t}", listOf(navArgument("type", app.player3.NavigationLambda(12) as ArgBuilder), navArgument("id", app.player3.NavigationLambda(13) as ArgBuilder), navArgument("s", app.player3.NavigationLambda(14) as ArgBuilder), navArgument("e", app.player3.NavigationLambda(15) as ArgBuilder), navArgument("t", app.player3.NavigationLambda(16) as ArgBuilder)), content = composableAs<RouteContent>(composableLambdaInstance(-2089202261, true, NavRouteContent(18, navController))))
                return Unit
            }
            7 -> {
                val item = p1 as Title
                navController.navigate("title/${item.mediaType}/${item.id}")
                return Unit
            }
            8 -> {
                val item = p1 as SavedItem
                val t = item.positionSec.toInt()
                // This builds the same play string as kind 2, with -1 standing in for a null
                // season or episode.
                navController.navigate("play/${item.mediaType}/${item.id}?s=${item.season ?: -1}&e=${item.episode ?: -1}&t=$t")
                return Unit
            }
            9 -> {
                val item = p1 as SavedItem
                navController.navigate("title/${item.mediaType}/${item.id}")
                return Unit
            }
            10 -> {
                val item = p1 as Title
                navController.navigate("title/${item.mediaType}/${item.id}")
                return Unit
            }
            11 -> {
                val item = p1 as Title
                navController.navigate("title/${item.mediaType}/${item.id}")
                return Unit
            }
            else -> {
                // Any kind above 11, and any negative kind, lands here and is treated as a
                // SavedItem that opens its title page.
                val item = p1 as SavedItem
                navController.navigate("title/${item.mediaType}/${item.id}")
                return Unit
            }
        }
    }
}
