/*
 * Turns one four-argument call into the body of a navigation destination, chosen by caseIndex.
 * Cases 0 to 26 treat the arguments as an AnimatedContentScope, a NavBackStackEntry, a Composer
 * and changed flags. They read any route arguments from the entry and call a screen composable
 * with the NavController held in state. Any other index treats the arguments as an image scope, a
 * painter state, a Composer and flags, and runs state as a composable lambda. Each branch wraps
 * its call in a composable lambda, casts it to (Composer, Int) -> Unit and invokes it with the
 * given composer and 0.
 */
package app.player2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambda
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import app.components.ListScreen
import app.details.showDetails
import app.home.EmptyScreenComposables
import app.home.PersonScreen
import app.player.PlayerScreen
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageScope

/**
 * caseIndex fixes which branch invoke runs for the life of the object. state is cast differently
 * per branch: NavController for 0 to 26, a (Composer, Int) -> Unit otherwise. So a mismatched pair
 * fails only when invoked, with a ClassCastException.
 */
class NavRouteContent(
    val caseIndex: Int,
    val state: Any?,
) : (Any?, Any?, Any?, Any?) -> Any? {
    /**
     * Parameters are cast by position in every branch, so a null or non-Number fourth throws
     * before anything is composed. Every branch evaluates to Unit: case 0 and else say so
     * explicitly, and the others return the Unit result of the invoked lambda.
     */
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? = when (caseIndex) {
        0 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            // This cast is what ties cases 0, 3, 4 and 12 to a NavController state.
            // RouteEntryContent also receives the entry, so it can read route arguments itself.
            val navController = state as NavController
            // RouteEntryContent's first argument selects the page for the entry's arguments.
            (@Composable { ContentContainer { RouteEntryContent(0, navController, entry)() } } as (Composer, Int) -> Unit)(composer, 0)
            Unit
        }

        1 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            // arguments!! throws NullPointerException when the entry has no arguments bundle.
            // getString("type")!! throws the same way when type is absent, so this route must
            // always supply type.
            val args = entry.arguments!!

            val type = args.getString("type")!!

            // Int args — NOTE: args.getInt returns default if missing, not null
            val id = args.getInt("id")

            // Values of 0 or below become null, so a missing key (read as 0) and an explicit 0
            // look the same downstream. For example, s = 3 passes 3, while s = 0 or s = -2 passes
            // null; e follows the same rule.
            val s = args.getInt("s")
            val sNullable = if (s > 0) s else null

            val e = args.getInt("e")
            val eNullable = if (e > 0) e else null

            // t gets no such mapping: a missing or non-positive t is passed as the raw number.
            val t = args.getInt("t")

            (@Composable { showPlayerScreen(state as NavController, type, id, sNullable, eNullable, t) } as (Composer, Int) -> Unit)(composer, 0)
        }

        // ContentContainer gets a composableLambda built with a fixed key that differs per case.
        // It wraps ScreenContentLambda, whose second argument picks the content. Cases 2 and 6 to
        // 11 use indices 0 to 6 in order.
        2 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val navController = state as NavController
            (@Composable { ContentContainer(composableLambda(composer, 788517643, true, ScreenContentLambda(navController, 0)) as @Composable () -> Unit) } as (Composer, Int) -> Unit)(composer, 0)
        }

        3 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val navController = state as NavController
            // The same RouteEntryContent as case 0, with type 1. The entry is passed along so
            // that type can read its own arguments.
            (@Composable { ContentContainer { RouteEntryContent(1, navController, entry)() } } as (Composer, Int) -> Unit)(composer, 0)
        }

        // Same shape as cases 0 and 3, with RouteEntryContent type 2.
        4 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val navController = state as NavController
            (@Composable { ContentContainer { RouteEntryContent(2, navController, entry)() } } as (Composer, Int) -> Unit)(composer, 0)
        }

        5 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val args = entry.arguments!!
            // Unlike case 15, this id is a required string: a missing id throws at !! instead of
            // defaulting to 0.
            val id = args.getString("id")!!
            (@Composable { PlayerScreen.renderDownloadPlayer(state as NavController, id) } as (Composer, Int) -> Unit)(composer, 0)
        }

        // Index 1 here; cases 7 to 11 continue with indices 2 to 6, each with its own key.
        6 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val navController = state as NavController
            (@Composable { ContentContainer(composableLambda(composer, 96780674, true, ScreenContentLambda(navController, 1)) as @Composable () -> Unit) } as (Composer, Int) -> Unit)(composer, 0)
        }

        7 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val navController = state as NavController
            (@Composable { ContentContainer(composableLambda(composer, -797154237, true, ScreenContentLambda(navController, 2)) as @Composable () -> Unit) } as (Composer, Int) -> Unit)(composer, 0)
        }

        8 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val navController = state as NavController
            (@Composable { ContentContainer(composableLambda(composer, -1691089148, true, ScreenContentLambda(navController, 3)) as @Composable () -> Unit) } as (Composer, Int) -> Unit)(composer, 0)
        }

        9 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val navController = state as NavController
            (@Composable { ContentContainer(composableLambda(composer, 1709943237, true, ScreenContentLambda(navController, 4)) as @Composable () -> Unit) } as (Composer, Int) -> Unit)(composer, 0)
        }

        10 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val navController = state as NavController
            (@Composable { ContentContainer(composableLambda(composer, 816008326, true, ScreenContentLambda(navController, 5)) as @Composable () -> Unit) } as (Composer, Int) -> Unit)(composer, 0)
        }

        11 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val navController = state as NavController
            (@Composable { ContentContainer(composableLambda(composer, -77926585, true, ScreenContentLambda(navController, 6)) as @Composable () -> Unit) } as (Composer, Int) -> Unit)(composer, 0)
        }

        // Type 3 is the last RouteEntryContent variant, after cases 0, 3 and 4.
        12 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val navController = state as NavController
            (@Composable { ContentContainer { RouteEntryContent(3, navController, entry)() } } as (Composer, Int) -> Unit)(composer, 0)
        }

        13 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            // ListScreen receives the NavController and a keyed composableLambda around
            // ScreenContentLambda. Cases 13, 14, 17, 19, 20 and 22 to 26 follow this shape, each
            // with its own key and index.
            val navController = state as NavController
            (@Composable { ListScreen(
                navController,
                composableLambda(composer, 1124429088, true, ScreenContentLambda(navController, 9)) as @Composable () -> Unit,
                ) } as (Composer, Int) -> Unit)(composer, 0)
        }

        // Index 10 here; the indices do not follow case order, for example case 17 uses 8 and case
        // 19 uses 11.
        14 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val navController = state as NavController
            (@Composable { ListScreen(
                navController,
                composableLambda(composer, -924738876, true, ScreenContentLambda(navController, 10)) as @Composable () -> Unit,
                ) } as (Composer, Int) -> Unit)(composer, 0)
        }

        15 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val args = entry.arguments!!
            // A missing "id" reads as 0 and is passed to PersonScreen unchanged.
            val id = args.getInt("id")
            (@Composable { PersonScreen(state as NavController, id) } as (Composer, Int) -> Unit)(composer, 0)
        }

        16 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val args = entry.arguments!!
            // type is required and throws at !! when absent. id is read from the same bundle a
            // second time and falls back to 0 when missing.
            val type = args.getString("type")!!
            val id = entry.arguments!!.getInt("id")
            (@Composable { showDetails(state as NavController, type, id) } as (Composer, Int) -> Unit)(composer, 0)
        }

        17 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val navController = state as NavController
            (@Composable { ListScreen(
                navController,
                composableLambda(composer, -1595775839, true, ScreenContentLambda(navController, 8)) as @Composable () -> Unit,
                ) } as (Composer, Int) -> Unit)(composer, 0)
        }

        // Argument handling matches case 1 exactly, with the same s and e to null mapping and the
        // same raw t. The values go to PlayerScreen.renderPlayerHost instead of showPlayerScreen.
        18 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val args = entry.arguments!!
            val type = args.getString("type")!!
            val id = args.getInt("id")

            val s = args.getInt("s")
            val sNullable = if (s > 0) s else null
            val e = args.getInt("e")
            val eNullable = if (e > 0) e else null
            val t = args.getInt("t")

            (@Composable { PlayerScreen.renderPlayerHost(
                state as NavController,
                type,
                id,
                sNullable,
                eNullable,
                t,
            ) } as (Composer, Int) -> Unit)(composer, 0)
        }

        19 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val navController = state as NavController
            (@Composable { ListScreen(
                navController,
                composableLambda(composer, 621669656, true, ScreenContentLambda(navController, 11)) as @Composable () -> Unit,
                ) } as (Composer, Int) -> Unit)(composer, 0)
        }

        20 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val navController = state as NavController
            (@Composable { ListScreen(
                navController,
                composableLambda(composer, 147643673, true, ScreenContentLambda(navController, 12)) as @Composable () -> Unit,
                ) } as (Composer, Int) -> Unit)(composer, 0)
        }

        21 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            // Unlike the other ListScreen cases, the content is a shared lambda from
            // EmptyScreenComposables rather than a new keyed composableLambda. The NavController
            // cast happens inside the composable.
            val emptyContent = EmptyScreenComposables.emptyScreenLambda
            (@Composable { ListScreen(state as NavController, emptyContent as @Composable () -> Unit) } as (Composer, Int) -> Unit)(composer, 0)
        }

        22 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val navController = state as NavController
            (@Composable { ListScreen(
                navController,
                composableLambda(composer, -800408293, true, ScreenContentLambda(navController, 13)) as @Composable () -> Unit,
                ) } as (Composer, Int) -> Unit)(composer, 0)
        }

        23 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val navController = state as NavController
            (@Composable { ListScreen(
                navController,
                composableLambda(composer, -1274434276, true, ScreenContentLambda(navController, 14)) as @Composable () -> Unit,
                ) } as (Composer, Int) -> Unit)(composer, 0)
        }

        24 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val navController = state as NavController
            (@Composable { ListScreen(
                navController,
                composableLambda(composer, -1748460259, true, ScreenContentLambda(navController, 15)) as @Composable () -> Unit,
                ) } as (Composer, Int) -> Unit)(composer, 0)
        }

        25 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val navController = state as NavController
            (@Composable { ListScreen(
                navController,
                composableLambda(composer, 2072481054, true, ScreenContentLambda(navController, 16)) as @Composable () -> Unit,
                ) } as (Composer, Int) -> Unit)(composer, 0)
        }

        26 -> {
            @Suppress("UNUSED_VARIABLE") val it = first as AnimatedContentScope
            val entry = second as NavBackStackEntry
            @Suppress("UNUSED_VARIABLE") val composer = third as Composer
            @Suppress("UNUSED_VARIABLE") val changed = (fourth as Number).toInt()
            val navController = state as NavController
            (@Composable { ListScreen(
                navController,
                composableLambda(composer, 1598455071, true, ScreenContentLambda(navController, 17)) as @Composable () -> Unit,
                ) } as (Composer, Int) -> Unit)(composer, 0)
        }

        else -> {
            // This branch serves image-loading content, so state must be a (Composer, Int) -> Unit
            // here. The painter state is read for its cast only, and the result does not depend on
            // it.
            @Suppress("UNUSED_VARIABLE") val imageScope = first as SubcomposeAsyncImageScope
            val painterState = second as AsyncImagePainter.State
            val composer = third as Composer
            val changed = (fourth as Number).toInt()
            // Skip when nothing relevant changed and the composer allows skipping
            if ((changed and 0x81) == 128 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The wrapped lambda is always invoked with the fixed value 6 rather than the
                // incoming changed flags.
                @Suppress("UNCHECKED_CAST")
                (state as (Composer, Int) -> Unit).invoke(composer, 6)
            }
            Unit
        }
    }
}
