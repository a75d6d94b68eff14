/*
 * Acts as many small lambdas in one class, with [caseId] picking the behaviour when it is invoked.
 * Some cases return a value, such as a list key, a hex string or an enter/exit transition. The
 * others change the builder passed in (pop-up, nav-argument or focus settings) and return Unit.
 * Cases 9, 17 and 27 create new instances for cases 10, 18 and 29 and pass them on as typed
 * receiver or focus lambdas.
 */
package app.player3

import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusProperties
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.PopUpToBuilder
import app.party.Episode
import app.party.PartyMessage

/** Small shared lambdas (navigation options, list keys, transitions, focus), chosen by [caseId]. */
@Suppress("UNCHECKED_CAST")
@OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
internal class NavigationLambda(private val caseId: Int) : Function1<Any?, Any?> {
    /**
     * Each case casts arg1 to the type it expects, so invoking a case with a different argument
     * type throws ClassCastException.
     */
    override fun invoke(arg1: Any?): Any? {
        val stringType = NavType.StringType
        val intType = NavType.IntType
        when (caseId) {
            0 -> {
                (arg1 as PopUpToBuilder).inclusive = true
            }

            1 -> {
                (arg1 as PopUpToBuilder).inclusive = true
            }

            2 -> return (arg1 as Episode).number

            3 -> return "chat:" + (arg1 as PartyMessage).id

            4 -> return (arg1 as AudioOption).index

            5 -> return (arg1 as QualityOption).height

            6 -> return (arg1 as ControlsPanel).name

            7 -> return (arg1 as Cue).text

            // Integer division groups three consecutive values under one result; for example 0, 1
            // and 2 give 0, and 7 gives 2.
            8 -> return (arg1 as Int) / 3

            // The popUpTo is inclusive through case 10, so the current play entry is also removed
            // from the back stack.
            9 -> (arg1 as NavOptionsBuilder).popUpTo(
                "play/{type}/{id}?s={s}&e={e}&t={t}",
                NavigationLambda(10) as PopUpToBuilder.() -> Unit
            )

            10 -> {
                (arg1 as PopUpToBuilder).inclusive = true
            }

            // %x formats a negative byte as its unsigned value, so -1 gives "ff" and 10 gives
            // "0a".
            11 -> return String.format("%02x", arg1 as Byte)

            12 -> {
                val b0 = arg1 as NavArgumentBuilder
                b0.type = stringType
            }

            13 -> {
                val b1 = arg1 as NavArgumentBuilder
                b1.type = intType
            }

            14 -> {
                val b2 = arg1 as NavArgumentBuilder
                b2.type = intType
                // -1 is also the value PlaybackTracker puts in the route for a missing season or
                // episode.
                b2.defaultValue = -1
            }

            15 -> {
                val b3 = arg1 as NavArgumentBuilder
                b3.type = intType
                b3.defaultValue = -1
            }

            16 -> {
                val b4 = arg1 as NavArgumentBuilder
                b4.type = intType
                b4.defaultValue = 0
            }

            17 -> {
                val nb0 = arg1 as NavOptionsBuilder
                // Case 18 saves the popped state, and restoreState brings it back, so going back
                // to home restores it instead of stacking duplicates.
                nb0.popUpTo("home", NavigationLambda(18) as PopUpToBuilder.() -> Unit)
                nb0.launchSingleTop = true
                nb0.restoreState = true
            }

            18 -> (arg1 as PopUpToBuilder).saveState = true

            // The screen fades in over 240 ms while growing from 98.5% scale.
            19 -> return fadeIn(tween(240)) + scaleIn(tween(240), initialScale = 0.985f)

            20 -> return fadeOut(tween(180))

            21 -> return fadeIn(tween(240))

            22 -> return fadeOut(tween(180)) + scaleOut(tween(180), targetScale = 0.985f)

            23 -> {
                val b5 = arg1 as NavArgumentBuilder
                b5.type = intType
            }

            24 -> {
                val b6 = arg1 as NavArgumentBuilder
                b6.type = stringType
            }

            25 -> {
                val b7 = arg1 as NavArgumentBuilder
                b7.type = intType
            }

            26 -> return Unit
            // Leaving this focus group is decided by the else branch below through instance 29.
            27 -> (arg1 as FocusProperties).exit = NavigationLambda(29) as (FocusDirection) -> FocusRequester
            28 -> return Unit
            else -> {
                // Left/right moves are cancelled; every other direction keeps the default behaviour.
                val direction = arg1 as FocusDirection?
                return if (direction != FocusDirection.Left && direction != FocusDirection.Right) {
                    FocusRequester.Default
                } else FocusRequester.Cancel
            }
        }
        // Cases that only set up a builder reach this line and return Unit.
        return Unit
    }
}
