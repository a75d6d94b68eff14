/*
 * Packs many small callbacks into one function object whose constructor id picks the behaviour:
 * JSON setup, byte-to-hex text, field getters, navigation options, route argument types and screen
 * transitions. Each branch casts the single argument to the type it expects, so a wrong id and
 * argument pairing throws ClassCastException. Some branches build more instances of this class or
 * NavActionHandler and cast them to typed lambdas, so those ids must stay matched to what they
 * feed.
 */
package app.party

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import app.download.FileOption
import app.player2.NavActionHandler
import app.player2.NavDestinations
import app.player2.transitionEasing
import app.player3.Cue
import kotlinx.serialization.json.JsonBuilder
import net.alvenex.tv.download.DownloadItem

/**
 * These casts to generic and receiver function types cannot be checked at runtime because of
 * erasure.
 */
@Suppress("UNCHECKED_CAST")
class NavigationLambda(val id: Int) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? {
        val stringType = NavType.StringType
        val intType = NavType.IntType
        return when (id) {
            // Unknown JSON keys are skipped and non-strict input is accepted. With explicitNulls
            // off, null properties are not written, and missing nullable fields decode as null.
            0 -> { val b = arg as JsonBuilder; b.ignoreUnknownKeys = true; b.isLenient = true; b.explicitNulls = false; Unit }
            // Gives two lowercase hex digits per byte. For example, 10 becomes "0a", and -1
            // becomes "ff" because the formatter reads a negative Byte as unsigned.
            1 -> { val b = arg as Byte; "%02x".format(b) }
            2 -> (arg as DownloadItem).id
            3 -> { arg as Boolean; Unit }
            4 -> (arg as DownloadItem).season
            5 -> (arg as DownloadItem).episode
            6 -> (arg as FileOption).fileName
            // Pops back to the "offline/{id}" entry, and because of branch 8 that entry is removed
            // as well. Branch 12 does the same, using branch 13.
            7 -> { (arg as NavOptionsBuilder).popUpTo("offline/{id}", NavigationLambda(8) as PopUpToBuilder.() -> Unit); Unit }
            8 -> { (arg as PopUpToBuilder).inclusive = true; Unit }
            9 -> (arg as DownloadItem).season
            10 -> (arg as DownloadItem).episode
            11 -> (arg as Cue).text
            12 -> { (arg as NavOptionsBuilder).popUpTo("offline/{id}", NavigationLambda(13) as PopUpToBuilder.() -> Unit); Unit }
            13 -> { (arg as PopUpToBuilder).inclusive = true; Unit }
            // Pops to "home" using NavActionHandler(3). It reuses the top entry instead of
            // stacking a duplicate, and brings back any saved state of the destination.
            14 -> { val b = arg as NavOptionsBuilder; b.popUpTo("home", NavActionHandler(3) as PopUpToBuilder.() -> Unit); b.launchSingleTop = true; b.restoreState = true; Unit }
            // Enter transition. If containsBothRoutes reports true for the two routes, it does a
            // 220 ms fade. Otherwise it slides in from a full width to the right, using branch 19,
            // together with a 200 ms fade.
            15 -> { val h = (arg as AnimatedContentTransitionScope<NavBackStackEntry>).initialState; val f = arg.targetState; if (NavDestinations.containsBothRoutes(h.destination.route, f.destination.route)) fadeIn(tween(220, 0, transitionEasing)) else slideInHorizontally(tween(420, 0, transitionEasing), NavigationLambda(19) as (Int) -> Int).plus(fadeIn(tween(200))) }
            // Exit transition that fades for 160 ms, or slides out using NavActionHandler(1) while
            // fading down to 35% opacity.
            16 -> { val h = (arg as AnimatedContentTransitionScope<NavBackStackEntry>).initialState; val f = arg.targetState; if (NavDestinations.containsBothRoutes(h.destination.route, f.destination.route)) fadeOut(tween(160)) else slideOutHorizontally(tween(420, 0, transitionEasing), NavActionHandler(1) as (Int) -> Int).plus(fadeOut(tween(420, 0, transitionEasing), 0.35f)) }
            17 -> { val h = (arg as AnimatedContentTransitionScope<NavBackStackEntry>).initialState; val f = arg.targetState; if (NavDestinations.containsBothRoutes(h.destination.route, f.destination.route)) fadeIn(tween(220, 0, transitionEasing)) else slideInHorizontally(tween(420, 0, transitionEasing), NavActionHandler(2) as (Int) -> Int).plus(fadeIn(tween(420, 0, transitionEasing), 0.35f)) }
            // Pop exit transition. It slides out by a full width to the right for 380 ms, or fades
            // for 160 ms when the routes match.
            18 -> { val h = (arg as AnimatedContentTransitionScope<NavBackStackEntry>).initialState; val f = arg.targetState; if (NavDestinations.containsBothRoutes(h.destination.route, f.destination.route)) fadeOut(tween(160)) else slideOutHorizontally(tween(380, 0, transitionEasing), NavigationLambda(19) as (Int) -> Int).plus(fadeOut(tween(300))) }
            // Returns the slide offset unchanged. Given the full width, such as 1080, the offset
            // is 1080, which puts the content just off the right edge.
            19 -> arg as Int
            20 -> { (arg as NavArgumentBuilder).type = intType; Unit }
            21 -> { (arg as NavArgumentBuilder).type = stringType; Unit }
            22 -> { (arg as NavArgumentBuilder).type = stringType; Unit }
            23 -> { (arg as NavArgumentBuilder).type = intType; Unit }
            24 -> { (arg as NavArgumentBuilder).type = stringType; Unit }
            25 -> { (arg as NavArgumentBuilder).type = intType; Unit }
            // A default of -1 lets the route omit this integer argument.
            26 -> { val b = arg as NavArgumentBuilder; b.type = intType; b.defaultValue = -1; Unit }
            27 -> { val b = arg as NavArgumentBuilder; b.type = intType; b.defaultValue = -1; Unit }
            // Any id above 28, and any negative id, falls through to a nullable string argument
            // that defaults to null.
            28 -> { val b = arg as NavArgumentBuilder; b.type = intType; b.defaultValue = 0; Unit }
            else -> { val b = arg as NavArgumentBuilder; b.type = stringType; b.nullable = true; b.defaultValue = null; Unit }
        }
    }
}
