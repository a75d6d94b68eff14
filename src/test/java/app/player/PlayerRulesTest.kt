/*
 * Checks the player's pure rules and small action objects one at a time, with the Robolectric
 * runner supplying FlyApp and one class-wide StandInServer answering title-detail requests. The
 * tap test drives SeekOnTapAction against a bare 900 px PointerInputScope and records seeks
 * through a callback instead of moving the player. The menu test applies actions to a StreamPlayer
 * that never searched for sources, so only its settings, timers and track selector change. The
 * picture-in-picture test flips the global SharedFlags.loadingFlow around a real MainActivity, and
 * the download test calls PlayerScreen.nextDownload on a hand-built list.
 */
package app.player

import android.os.Looper
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.media3.exoplayer.ExoPlayer
import app.party.TitleDetail
import app.player2.PlayerCommandAction
import app.player2.PlayerHideAction
import app.player2.SeekOnTapAction
import app.player2.SetIndexThenRun
import app.player2.SharedFlags
import app.player2.SliderResetAction
import app.player3.QualityOption
import app.player3.StreamPlayer
import app.player3.pendingSeekTarget
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import net.alvenex.tv.FlyApp
import net.alvenex.tv.MainActivity
import net.alvenex.tv.passedSessionCheck
import net.alvenex.tv.download.DownloadItem
import net.alvenex.tv.startCatalogStandIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/**
 * The rules the player screens rest on: where a double tap seeks, how a D-pad seek lands, what a
 * menu choice does to the player, when leaving the app enters picture-in-picture, and which download
 * plays next.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerRulesTest {
    /**
     * The server starts once, before any test, because detail() fetches through it, and it closes
     * after the last test.
     */
    companion object {
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = startCatalogStandIn() }

        @AfterClass @JvmStatic fun stop() = server.close()
    }

    /**
     * Blocks on the suspend API call so tests get the parsed detail synchronously; it works only
     * while the class-wide server is up.
     */
    private fun detail(type: String, id: Int): TitleDetail = runBlocking { FlyApp.instance.api.fetchTitleDetails(id, type) }

    /** A 900 px wide touch area, as the player surface hands it to its tap handler. */
    private val surface = object : PointerInputScope, Density by Density(1f) {
        // With Density(1f) one dp is one pixel, so the thirds of this width end at 300 and 600 px:
        // the taps at 100, 450 and 800 fall in the left, middle and right thirds.
        override val size = IntSize(900, 400)
        // Both of these throw, so a test passes only if the tap handler reads nothing from the
        // scope but its size and density.
        override val viewConfiguration: ViewConfiguration get() = error("not used")
        override suspend fun <R> awaitPointerEventScope(block: suspend AwaitPointerEventScope.() -> R): R = error("not used")
    }

    @Test fun aDoubleTapOnTheLeftOrRightThirdSeeksTenSecondsAndTheMiddleShowsTheControls() {
        val exo = ExoPlayer.Builder(FlyApp.instance).build()
        val seeks = ArrayList<Long>()
        var shown = 0
        val feedback = mutableStateOf<String?>(null)
        val side = mutableIntStateOf(0)
        val locked = mutableStateOf(false)
        val seekTarget: MutableLongState = mutableLongStateOf(-1L)
        val scope = MainScope()
        // The action is invoked as a plain function with an Offset, so it is cast to a
        // one-argument function type; the trailing states are passed fresh, and only seekTarget is
        // kept.
        @Suppress("UNCHECKED_CAST")
        val tap = SeekOnTapAction(
            true, true, surface, { shown++ }, locked, exo, { at: Long -> seeks += at }, feedback, side, scope,
            mutableStateOf(false), mutableStateOf<Job?>(null), mutableStateOf(false), seekTarget,
        ) as (Any?) -> Any?
        tap(Offset(100f, 200f))
        assertEquals(listOf(0L), seeks) // back 10 s from the start stays at 0
        // The left tap labels the jump with a minus-sign character rather than a hyphen and marks
        // side -1.
        assertEquals("\u221210s" to -1, feedback.value to side.intValue)
        tap(Offset(800f, 200f))
        // The player has not moved, since the seek callback only records, so forward ten seconds
        // from 0 gives 10 000 ms, labelled "+10s" with side 1.
        assertEquals(listOf(0L, 10_000L), seeks)
        assertEquals("+10s" to 1, feedback.value to side.intValue)
        // 450 lies in the middle third (300 to 600), which calls the show callback once and adds
        // no seek.
        tap(Offset(450f, 200f))
        assertEquals(1, shown)
        assertEquals(2, seeks.size)
        // locked controls take no double taps
        locked.value = true
        // The same left-third tap as before; with locked true, the seek list stays at two entries.
        tap(Offset(100f, 200f))
        assertEquals(2, seeks.size)
        // Cancels the scope handed to the action and frees the player, so nothing runs on into
        // later tests.
        scope.cancel()
        exo.release()
    }

    @Test fun aDpadSeekMovesTenSecondsAndStopsInsideTheTitle() {
        // 30 000 + 10 000 = 40 000 ms, well inside a 600 000 ms title.
        assertEquals(40_000L, pendingSeekTarget(30_000L, 10_000L, 600_000L))
        // 4 000 − 10 000 = −6 000, which is clamped to 0.
        assertEquals(0L, pendingSeekTarget(4_000L, -10_000L, 600_000L))
        // never past a second before the end
        assertEquals(599_000L, pendingSeekTarget(595_000L, 10_000L, 600_000L))
    }

    @Test fun menuChoicesReachThePlayer() {
        val scope = MainScope()
        // A player built without searching sources, so only its settings, timers and track
        // selector are exercised.
        val player = StreamPlayer(FlyApp.instance, scope, detail("movie", 101), null, null, 0, null, emptyList<Any>())
        val speed = mutableStateOf(1f)
        // The speed reaches both ExoPlayer's playback parameters and the speed state the menu
        // shows.
        SliderResetAction(player, 1.5f, speed).invoke()
        assertEquals(1.5f to 1.5f, player.exoPlayer.playbackParameters.speed to speed.value)
        player.setSleepTimer(30)
        // With a 30-minute timer running, command 3 drops the deadline and switches to stopping at
        // the end instead.
        PlayerCommandAction(player, 3).invoke() // End of movie
        assertNull(player.sleepDeadline.value)
        assertTrue(player.sleepAtEnd.value)
        PlayerCommandAction(player, 2).invoke() // Off
        assertFalse(player.sleepAtEnd.value)
        PlayerCommandAction(player, 7).invoke() // subtitles half a second later
        PlayerCommandAction(player, 7).invoke()
        // Each command 7 adds half a second, so two presses give 1.0.
        assertEquals(1.0, player.syncOffset.value, 1e-9)
        PlayerCommandAction(player, 8).invoke() // reset
        assertEquals(0.0, player.syncOffset.value, 1e-9)
        var closed = 0
        SetIndexThenRun(player, QualityOption("720p", 720), { closed++ }, 0).invoke()
        // The 720p choice caps the height at 756, which is 5 % above 720, rather than at exactly
        // 720.
        assertEquals(756, player.trackSelector.parameters.maxVideoHeight)
        PlayerHideAction(player, { closed++ }, 0).invoke() // Auto
        assertEquals(Int.MAX_VALUE, player.trackSelector.parameters.maxVideoHeight)
        // The quality choice and the Auto action each run their close callback once.
        assertEquals(2, closed)
        player.release()
        scope.cancel()
    }

    /** Lets the main thread run its frames for a moment, so Compose applies state changes. */
    private fun settle() = repeat(10) {
        // Pushes pending snapshot writes to observers, so Compose sees the flag change before the
        // frame runs.
        androidx.compose.runtime.snapshots.Snapshot.sendApplyNotifications()
        // Ten rounds of 20 ms give the main looper 200 ms of frames.
        shadowOf(Looper.getMainLooper()).idleFor(20, java.util.concurrent.TimeUnit.MILLISECONDS)
    }

    /** The user leaves the app (Home): the activity's user-leave hint runs. */
    private fun leaveApp(activity: MainActivity) {
        // onUserLeaveHint is protected, so reflection makes it callable from the test.
        MainActivity::class.java.getDeclaredMethod("onUserLeaveHint").apply { isAccessible = true }.invoke(activity)
    }

    @Test fun leavingTheAppEntersPictureInPictureOnlyWhileTheFlagOfAReadyVideoIsUp() {
        // PlayerSurface raises SharedFlags.loadingFlow while its video is ready and lowers it when it leaves.
        passedSessionCheck()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // The flag lives in a shared object, so it is set down explicitly before the first check.
        SharedFlags.loadingFlow.value = false
        leaveApp(activity)
        settle()
        assertFalse(activity.isInPictureInPictureMode)
        SharedFlags.loadingFlow.value = true
        leaveApp(activity)
        settle()
        assertTrue(activity.isInPictureInPictureMode)
        // Lowered again so the global flag does not carry into later tests.
        SharedFlags.loadingFlow.value = false
        controller.pause().stop().destroy()
    }

    @Test fun theNextDownloadIsTheFollowingFinishedEpisodeOfTheSameShow() {
        fun item(id: String, s: Int, e: Int, state: String = "done", show: Int = 201) =
            DownloadItem(id = id, mediaType = "tv", tmdbId = show, title = "Show", season = s, episode = e, fileName = "$id.mp4", state = state)
        val current = item("a", 1, 2)
        // After episode 1x2 of show 201, the entries that follow are 1x3 still queued, 1x3 of show
        // 202, 1x4 done and 2x1 done. The nearest finished episode of the same show is c at 1x4; f
        // at 1x1 comes earlier.
        val all = listOf(item("b", 2, 1), item("c", 1, 4), current, item("d", 1, 3, state = "queued"), item("e", 1, 3, show = 202), item("f", 1, 1))
        assertEquals("c", PlayerScreen.nextDownload(all, current)?.id)
        // z at 2x1 is not in the list, and no finished episode of show 201 follows it, so the
        // result is null.
        assertNull(PlayerScreen.nextDownload(all, item("z", 2, 1)))
    }
}
