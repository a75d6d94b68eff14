/*
 * Holds one callable whose variant number picks which part of the search or root UI it draws
 * through a Composer passed in by hand. The first argument is always the Composer and the second
 * the change flags. When the low two bits of the flags equal 2 and the composer is skipping, the
 * body is skipped. Variants 0 and 3 draw a clear button, 2 a counter or hint, 4 a placeholder and
 * 5 a leading icon. Variant 1 and the default build a root screen: they chain LaunchedEffect
 * blocks keyed on session and text state, each stored in its own replace group, then place a Box
 * whose child groups choose between scaffold, nav host, splash, dialog and overlay.
 */
package app.player2

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.FormatQuote
import androidx.compose.material.icons.rounded.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.home.AppStartupTask
import app.home.ColorPalette
import app.home.SessionState
import app.home.UpdateDialog
import app.navigation.AppNavHost
import app.widgets.Widgets
import kotlinx.coroutines.CoroutineScope
import net.alvenex.tv.FlyApp

/**
 * text is read as a String in the counter, placeholder, icon and root variants, and the clear
 * buttons write an empty string to it; variant is fixed for the instance and picks the branch in
 * invoke.
 */
@Suppress("UNCHECKED_CAST")
class SearchScreenLambda(@JvmField val text: MutableState<*>, @JvmField val variant: Int) : (Any?, Any?) -> Any? {

    /**
     * Every branch casts o1 to Composer and o2 to Number, so any other argument types throw
     * ClassCastException; every path returns Unit.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        // Sentinel compared by identity with rememberedValue() to tell a slot that has never been
        // written from one holding a stored value.
        val empty = Composer.Empty
        val state = this.text
        val unit = Unit
        // Any variant outside 0 to 5, negative numbers included, falls to the else branch, the
        // lighter root screen.
        when (this.variant) {
            0 -> {
                val composer = o1 as Composer
                // Flags with (flags and 3) == 2 mean no input changed. For example flags 6 gives 6
                // and 3 = 2, so a skipping composer keeps the earlier output and nothing below
                // runs.
                if (((o2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This group key keeps the remembered slot apart from the matching slot in
                    // variant 3, which uses a different key.
                    composer.startReplaceGroup(1747689127)
                    var remembered = composer.rememberedValue()
                    // The click handler is created only when the slot is empty and reused
                    // afterwards, so TextButton gets the stored instance on later passes.
                    if (remembered === empty) {
                        // Clearing writes an empty string, not null, so the counter variant's cast
                        // of value to a non-null String still succeeds after a clear.
                        remembered = { (state as MutableState<String?>).value = "" }
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    (@Composable { TextButton(onClick) { ButtonStyle.clearButtonStyle.invoke(currentComposer, 0) } } as (Composer, Int) -> Unit)(composer, 0)
                }
                return unit
            }
            // The fuller root: besides the start-up and route effects, it runs a download-queue
            // effect, a ConnectivityPollCoroutine that receives a ready flag, and a
            // DownloadRefresher keyed on that flag, then draws a Scaffold with a bottom bar.
            1 -> {
                val composer = o1 as Composer
                if (((o2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The composed calls run through the same composer in a fixed order. That
                    // order must stay the same on every pass, because each remembered slot is
                    // matched by its position.
                    val navController = composed(composer) { rememberNavController() }
                    val loggedIn = composed(composer) { SessionState.loggedInFlow.collectAsState() }
                    val loading = composed(composer) { SessionState.loadingFlow.collectAsState() }
                    val app: FlyApp = FlyApp.instance
                    composer.startReplaceGroup(-1241969543)
                    // changedInstance compares the FlyApp instance with the one recorded on the
                    // previous pass.
                    val appChanged = composer.changedInstance(app)
                    var startEffect = composer.rememberedValue()
                    // Rebuilt only when changedInstance(app) reports a change or nothing is stored yet.
                    // Otherwise the stored block is reused.
                    if (appChanged || startEffect === empty) {
                        val effect: suspend CoroutineScope.() -> Unit = { downloadQueueChecker(app) }
                        startEffect = effect
                        composer.updateRememberedValue(startEffect)
                    }
                    val startBlock = startEffect as suspend CoroutineScope.() -> Unit
                    composer.endReplaceGroup()
                    (@Composable { LaunchedEffect(unit, startBlock) } as (Composer, Int) -> Unit)(composer, 0)
                    // Read once and used as the LaunchedEffect key, so the start-up effect
                    // restarts each time the logged-in flag changes value.
                    val loggedInKey = readBoolean(loggedIn)
                    composer.startReplaceGroup(-1241956717)
                    // This uses `or` rather than `||` so every changed check runs on every pass. With
                    // `||`, the later checks would be skipped once an earlier one returned true.
                    val sessionChanged = composer.changed(loggedIn) or composer.changedInstance(app)
                    var clearError = composer.rememberedValue()
                    // The block is replaced when loggedIn or app changed. Because the block is
                    // also a LaunchedEffect key, a new block restarts the effect even if
                    // loggedInKey is unchanged.
                    if (sessionChanged || clearError === empty) {
                        // Start-up: sync, session check and update check, once the gate is passed.
                        val effect: suspend CoroutineScope.() -> Unit = { AppStartupTask(loggedIn, app).load() }
                        clearError = effect
                        composer.updateRememberedValue(clearError)
                    }
                    val clearErrorBlock = clearError as suspend CoroutineScope.() -> Unit
                    composer.endReplaceGroup()
                    (@Composable { LaunchedEffect(loggedInKey, clearErrorBlock) } as (Composer, Int) -> Unit)(composer, 0)
                    // loggedInValue and textValue become effect keys, so the route effect restarts
                    // when the session flag or the text changes.
                    val loggedInValue = loggedIn.value as Boolean
                    val textState = this.text
                    val textValue = textState.value as String?
                    composer.startReplaceGroup(-1241946938)
                    val textChanged = composer.changed(textState) or composer.changed(loggedIn) or composer.changed(textState) or composer.changedInstance(navController)
                    var clearEmpty = composer.rememberedValue()
                    if (textChanged || clearEmpty === empty) {
                        // The pending route: navigated to, then cleared.
                        clearEmpty = ClearErrorCoroutine(this.text, textState, loggedIn, navController, null)
                        composer.updateRememberedValue(clearEmpty)
                    }
                    // This effect also takes as a key whether the back stack has an entry, so it
                    // runs again once the first destination exists, going from false to true.
                    val clearEmptyBlock = clearEmpty as suspend CoroutineScope.() -> Unit
                    composer.endReplaceGroup()
                    (@Composable { LaunchedEffect(loggedInValue, textValue, navController.currentBackStackEntry != null, clearEmptyBlock) } as (Composer, Int) -> Unit)(composer, 0)
                    // The Context is one of the inputs whose change rebuilds the poll block below.
                    val context = composed(composer) { LocalContext.current } as Context
                    composer.startReplaceGroup(-1241937721)
                    var rememberedReady = composer.rememberedValue()
                    // Under structural equality, writing the same Boolean again does not
                    // invalidate readers of readyState.
                    val policy = structuralEqualityPolicy<Boolean>()
                    // readyState starts false and is created only once per slot. Both the poll
                    // block and the refresh block receive it.
                    if (rememberedReady === empty) {
                        rememberedReady = mutableStateOf(false, policy)
                        composer.updateRememberedValue(rememberedReady)
                    }
                    val readyState = rememberedReady as MutableState<Boolean>
                    composer.endReplaceGroup()
                    val loggedInForPoll = loggedIn.value as Boolean
                    composer.startReplaceGroup(-1241935244)
                    // The block is rebuilt when loggedIn, app or context changed, but the effect
                    // below is keyed only on the loggedIn value and the block itself.
                    val pollChanged = composer.changed(loggedIn) or composer.changedInstance(app) or composer.changedInstance(context)
                    var poll = composer.rememberedValue()
                    if (pollChanged || poll === empty) {
                        poll = ConnectivityPollCoroutine(app, context, loggedIn, readyState)
                        composer.updateRememberedValue(poll)
                    }
                    val pollBlock = poll as suspend CoroutineScope.() -> Unit
                    composer.endReplaceGroup()
                    (@Composable { LaunchedEffect(loggedInForPoll, pollBlock) } as (Composer, Int) -> Unit)(composer, 0)
                    // readyValue keys the refresh effect, so DownloadRefresher starts again on
                    // each change of the ready flag, for example false to true.
                    val readyValue = readyState.value as Boolean
                    composer.startReplaceGroup(-1241921507)
                    val navChanged = composer.changedInstance(navController)
                    var refresh = composer.rememberedValue()
                    if (navChanged || refresh === empty) {
                        val effect: suspend CoroutineScope.() -> Unit = { DownloadRefresher(readyState, navController).run() }
                        refresh = effect
                        composer.updateRememberedValue(refresh)
                    }
                    val refreshBlock = refresh as suspend CoroutineScope.() -> Unit
                    composer.endReplaceGroup()
                    (@Composable { LaunchedEffect(readyValue, refreshBlock) } as (Composer, Int) -> Unit)(composer, 0)
                    // The splash shows only while logged in and not yet ready: loggedIn true and
                    // ready false gives true, and any other pair shows the scaffold instead.
                    val showSplash = (loggedIn.value as Boolean) && !(readyState.value as Boolean)
                    // collectAsState(null) yields null until the back-stack flow emits, so route
                    // is null on the first pass and isPlayer is then false.
                    val entry = composed(composer) { navController.currentBackStackEntryFlow.collectAsState(null) }.value as NavBackStackEntry?
                    val route: String? = entry?.destination?.route
                    // player and offline screens hide the bars
                    val isPlayer = route == "play/{type}/{id}?s={s}&e={e}&t={t}" || route == "offline/{id}"
                    // The other version's server notices (app.notices(), Notice, UpdateInfo and their
                    // read-flag/reset effects) have no counterpart here: the update prompt is the
                    // UpdateDialog drawn over the scaffold's content, and start-up checks run above.
                    val fill: Modifier = Modifier.fillMaxSize()
                    // ValueMapper(15) serves as the draw-behind block and paints under everything
                    // the Box holds.
                    val modifier = fill.drawBehind(ValueMapper(15) as DrawScope.() -> Unit)
                    // The Box layout node; its children below drive the same composer.
                    (@Composable { Box(modifier) {
                    // Each group is closed before the next one opens. Every branch keeps
                    // its own key, so adding or removing a branch must keep that pairing.
                    composer.startReplaceGroup(-1715501387)
                    // These groups open and close even when their condition is false, so the slot
                    // layout does not depend on showSplash or the loading flags.
                    if (!showSplash) {
                        // A transparent container lets the drawBehind painting show through, and
                        // zero content insets leave only the bottom bar's height in the padding
                        // handed to the content.
                        val background = Color.Transparent
                        val insets = WindowInsets(0, 0, 0, 0)
                        (@Composable { Scaffold(bottomBar = rememberComposableLambda(1420928196, true, BarContent(navController, route, isPlayer)) as @Composable () -> Unit, containerColor = background,
                            contentWindowInsets = insets, content = composableAs<@Composable (PaddingValues) -> Unit>(rememberComposableLambda(-1863894642, true, ScaffoldContent(navController, isPlayer, loading, NavGraphRoutes(navController, 0) as NavGraphBuilder.() -> Unit)))) } as (Composer, Int) -> Unit)(composer, 0)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1715464709)
                    if (showSplash) {
                        (@Composable { Widgets.Splash() } as (Composer, Int) -> Unit)(composer, 0)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1715463539)
                    // The overlay shows while loading and logged out. Box draws its children in
                    // order, so the overlay sits on top of the scaffold placed above it.
                    if ((loading.value as Boolean) && !(loggedIn.value as Boolean)) {
                        (@Composable { Widgets.Overlay() } as (Composer, Int) -> Unit)(composer, 0)
                    }
                    composer.endReplaceGroup()
                    // The Box closes after every child group is closed.
                    } } as (Composer, Int) -> Unit)(composer, 0)
                }
                return unit
            }
            2 -> {
                // state.value must be a non-null String here, because the cast throws on null; the
                // clear buttons write an empty string rather than null.
                val composer = o1 as Composer
                if (((o2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // When the text is not blank a counter shows, for example "abc" gives "3/240".
                    // Otherwise the hint text shows.
                    val hint = if ((state.value as String).isNotBlank()) (state.value as String).length.toString() + "/240"
                            else "Describe the problem in a few words"
                    (@Composable { Text(hint, color = Color(ColorPalette.muted.toULong()), fontSize = 11.sp) } as (Composer, Int) -> Unit)(composer, 0)
                }
                return unit
            }
            3 -> {
                val composer = o1 as Composer
                if (((o2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // This is the same clear button as variant 0, under a different group key, so
                    // each keeps its own remembered handler.
                    composer.startReplaceGroup(532752041)
                    var remembered = composer.rememberedValue()
                    if (remembered === empty) {
                        remembered = { (state as MutableState<String?>).value = "" }
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.endReplaceGroup()
                    (@Composable { TextButton(onClick) { ButtonStyle.clearButtonStyle.invoke(currentComposer, 0) } } as (Composer, Int) -> Unit)(composer, 0)
                }
                return unit
            }
            4 -> {
                val composer = o1 as Composer
                if (((o2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Widgets.isDialogueSearch decides from the state alone, and the same check
                    // chooses the icon in variant 5, so placeholder and icon always agree.
                    val placeholder = if (Widgets.isDialogueSearch(state)) "Type a line of dialogue" else "Search movies and series"
                    (@Composable { Text(placeholder) } as (Composer, Int) -> Unit)(composer, 0)
                }
                return unit
            }
            5 -> {
                val composer = o1 as Composer
                if (((o2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Dialogue search shows the quote icon, any other search the magnifier.
                    val icon: ImageVector = if (Widgets.isDialogueSearch(state)) {
                        Icons.Rounded.FormatQuote
                    } else {
                        Icons.Rounded.Search
                    }
                    (@Composable { Icon(icon, null) } as (Composer, Int) -> Unit)(composer, 0)
                }
                return unit
            }
            else -> {
                // The lighter root: no download-queue, poll or refresh effects and no back-stack
                // key. While logged out the nav host is drawn, and while logged in the splash is
                // drawn.
                val composer = o1 as Composer
                if (((o2 as Number).toInt() and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val navController = composed(composer) { rememberNavController() }
                    val loggedIn = composed(composer) { SessionState.loggedInFlow.collectAsState() }
                    val loading = composed(composer) { SessionState.loadingFlow.collectAsState() }
                    val app: FlyApp = FlyApp.instance
                    // Read only after the three composed calls, so the slot order matches the
                    // order used on every pass.
                    val loggedInKey = loggedIn.value as Boolean
                    composer.startReplaceGroup(408005331)
                    val sessionChanged = composer.changed(loggedIn) or composer.changedInstance(app)
                    var session = composer.rememberedValue()
                    if (sessionChanged || session === empty) {
                        // Start-up: sync, session check and update check, once the gate is passed.
                        val effect: suspend CoroutineScope.() -> Unit = { AppStartupTask(loggedIn, app).load() }
                        session = effect
                        composer.updateRememberedValue(session)
                    }
                    val sessionBlock = session as suspend CoroutineScope.() -> Unit
                    composer.endReplaceGroup()
                    (@Composable { LaunchedEffect(loggedInKey, sessionBlock) } as (Composer, Int) -> Unit)(composer, 0)
                    val loggedInValue = loggedIn.value as Boolean
                    val textState = this.text
                    val textValue = textState.value as String?
                    composer.startReplaceGroup(408016838)
                    val textChanged = composer.changed(textState) or composer.changed(loggedIn) or composer.changed(textState) or composer.changedInstance(navController)
                    var navigate = composer.rememberedValue()
                    if (textChanged || navigate === empty) {
                        // The pending route: navigated to, then cleared.
                        val effect = ClearErrorCoroutine(this.text, textState, loggedIn, navController, null)
                        composer.updateRememberedValue(effect)
                        navigate = effect
                    }
                    // Unlike variant 1, whether the back stack has an entry is not a key here, so
                    // the route effect reruns only on session or text changes.
                    val navigateBlock = navigate as suspend CoroutineScope.() -> Unit
                    composer.endReplaceGroup()
                    (@Composable { LaunchedEffect(loggedInValue, textValue, navigateBlock) } as (Composer, Int) -> Unit)(composer, 0)
                    // A solid gray background is drawn here in place of the drawBehind painter
                    // used by variant 1.
                    val modifier = Modifier.fillMaxSize().background(
                            Color(ColorPalette.gray.toULong()), RectangleShape)
                    // The Box layout node; its children below drive the same composer.
                    (@Composable { Box(modifier) {
                    composer.startReplaceGroup(850815868)
                    // NavGraphRoutes gets 6 here and 0 in variant 1, and the host is composed only
                    // while logged out.
                    if (!(loggedIn.value as Boolean)) {
                        (@Composable { AppNavHost.Content(navController, NavGraphRoutes(navController, 6) as NavGraphBuilder.() -> Unit) } as (Composer, Int) -> Unit)(composer, 0)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(850817069)
                    // UpdateDialog appears only when logged out and not loading, so it never shows
                    // together with the overlay.
                    if (!(loggedIn.value as Boolean) && !(loading.value as Boolean)) {
                        (@Composable { UpdateDialog() } as (Composer, Int) -> Unit)(composer, 0)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(850818780)
                    // A logged-in session gets only the splash in this variant; the nav host group
                    // above is then empty.
                    if (loggedIn.value as Boolean) {
                        (@Composable { Widgets.Splash() } as (Composer, Int) -> Unit)(composer, 0)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(850819981)
                    // Placed last, so the overlay is drawn over the nav host and the dialog while
                    // loading and logged out.
                    if ((loading.value as Boolean) && !(loggedIn.value as Boolean)) {
                        (@Composable { Widgets.Overlay() } as (Composer, Int) -> Unit)(composer, 0)
                    }
                    composer.endReplaceGroup()
                    // The Box closes after the last child group.
                    } } as (Composer, Int) -> Unit)(composer, 0)
                }
                return unit
            }
        }
    }

    companion object {
        @JvmStatic
        fun readBoolean(state: State<*>): Boolean {
            return state.value as Boolean
        }

        // A ComposableLambda is every FunctionN at once, which an arity-checked `as` rejects for
        // arities above 2; this cast is unchecked.
        private fun <T> composableAs(lambda: Any): T = lambda as T

        // Runs a composable that gives a value through [composer]: a hand-written composable
        // cannot call one directly.
        private fun <T> composed(composer: Composer, block: @Composable () -> T): T {
            // block runs at once inside the wrapper, so result is set before the cast below. T is
            // erased, so a wrong type shows up only where the caller uses the value.
            var result: Any? = null
            (@Composable { result = block() } as (Composer, Int) -> Unit)(composer, 0)
            return result as T
        }
    }
}
