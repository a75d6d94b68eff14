package app.player

import android.os.Looper
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.doubleClick
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.dp
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import app.party.TitleDetail
import app.player2.PlaybackLoopSuspend
import app.player2.SharedFlags
import app.player2.playerSettingRows
import app.player3.StreamPlayer
import app.player3.pendingSeekTarget
import app.widgets.PlayerSurface
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import net.alvenex.tv.FlyApp
import net.alvenex.tv.MainActivity
import net.alvenex.tv.download.DownloadItem
import net.alvenex.tv.startCatalogStandIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/**
 * The rules the player screens rest on: where a double tap seeks, how a D-pad seek lands, what a More
 * menu choice does to the player, when leaving the app may enter picture-in-picture, and which
 * download plays next.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerRulesTest {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = startCatalogStandIn() }

        @AfterClass @JvmStatic fun stop() = server.close()
    }

    @get:Rule val compose = createAndroidComposeRule<MainActivity>()

    private fun detail(type: String, id: Int): TitleDetail = runBlocking { FlyApp.instance.api.fetchTitleDetails(id, type) }

    @Test fun aDoubleTapOnTheLeftOrRightThirdSeeksTenSecondsAndTheMiddleShowsTheControls() {
        val exo = ExoPlayer.Builder(compose.activity).build()
        val seeks = ArrayList<Long>()
        val shown = mutableIntStateOf(0)
        val feedback = mutableStateOf<String?>(null)
        val side = mutableIntStateOf(0)
        compose.runOnUiThread {
            exo.setMediaItem(MediaItem.fromUri("file:///none.mp4"))
            compose.activity.setContent {
                val scope = androidx.compose.runtime.rememberCoroutineScope()
                Box(
                    Modifier.fillMaxSize().testTag("surface").pointerInput(Unit) {
                        PlaybackLoopSuspend(
                            true, true, { shown.intValue++ }, mutableStateOf(false), exo, { seeks += it }, feedback, side,
                            scope, mutableStateOf(false), mutableStateOf<Job?>(null), mutableStateOf(false), mutableLongStateOf(-1L), mutableStateOf(0L),
                        ).invoke(this)
                    },
                )
            }
        }
        compose.onNodeWithTag("surface").performTouchInput { doubleClick(percentOffset(0.1f, 0.5f)) }
        compose.waitForIdle()
        assertEquals(listOf(0L), seeks) // back 10 s from 0 stops at the start
        assertEquals("\u221210s" to -1, feedback.value to side.intValue)
        compose.onNodeWithTag("surface").performTouchInput { doubleClick(percentOffset(0.9f, 0.5f)) }
        compose.waitForIdle()
        assertEquals(listOf(0L, 10_000L), seeks)
        assertEquals("+10s" to 1, feedback.value to side.intValue)
        compose.onNodeWithTag("surface").performTouchInput { doubleClick(percentOffset(0.5f, 0.5f)) }
        compose.waitForIdle()
        assertEquals(1, shown.intValue)
        assertEquals(2, seeks.size)
        compose.runOnUiThread { exo.release() }
    }

    @Test fun aDpadSeekMovesTenSecondsAndStopsInsideTheTitle() {
        assertEquals(40_000L, pendingSeekTarget(30_000L, 10_000L, 600_000L))
        assertEquals(0L, pendingSeekTarget(4_000L, -10_000L, 600_000L))
        // never past a second before the end
        assertEquals(599_000L, pendingSeekTarget(595_000L, 10_000L, 600_000L))
    }

    @Test fun moreMenuChoicesSetSpeedBoostAndSleepTimerOnThePlayer() {
        val scope = MainScope()
        lateinit var player: StreamPlayer
        compose.runOnUiThread {
            player = StreamPlayer(FlyApp.instance, scope, detail("movie", 101), null, null, 0, null, emptyList<Any>())
            compose.activity.setContent {
                val speed = androidx.compose.runtime.remember { mutableStateOf(1f) }
                val boost = player.loudnessGain.collectAsState()
                val deadline = player.sleepDeadline.collectAsState()
                LazyColumn(Modifier.fillMaxSize().testTag("menu")) {
                    playerSettingRows(player, "movie", speed, boost, deadline, mutableStateOf(false), false)
                }
            }
        }
        compose.onNodeWithText("1.5x").performClick()
        compose.waitForIdle()
        assertEquals(1.5f, player.exoPlayer.playbackParameters.speed)
        compose.onNodeWithText("+50%").performClick()
        compose.waitForIdle()
        assertEquals(50, player.loudnessGain.value)
        val before = System.currentTimeMillis()
        compose.onNodeWithTag("menu").performScrollToNode(hasText("30 minutes"))
        compose.onNodeWithText("30 minutes").performClick()
        compose.waitForIdle()
        val deadline = player.sleepDeadline.value!!
        assertTrue(deadline - before in 30 * 60_000L..30 * 60_000L + 5_000L)
        compose.onNodeWithTag("menu").performScrollToNode(hasText("End of movie"))
        compose.onNodeWithText("End of movie").performClick()
        compose.waitForIdle()
        assertNull(player.sleepDeadline.value)
        assertTrue(player.sleepAtEnd.value)
        compose.runOnUiThread { player.release() }
        scope.cancel()
    }

    /** The user leaves the app (Home): the activity's user-leave hint runs. */
    private fun leaveApp() {
        MainActivity::class.java.getDeclaredMethod("onUserLeaveHint").apply { isAccessible = true }.invoke(compose.activity)
    }

    @Test fun leavingTheAppEntersPictureInPictureOnlyWhileAVideoIsReady() {
        val ready = mutableStateOf(false)
        compose.runOnUiThread {
            compose.activity.setContent {
                if (ready.value) {
                    PlayerSurface(null, "T", null, {}, emptyList(), null, 1f, true, { null }, emptyList(), {}, {}, true, overlay = {})
                }
            }
        }
        compose.waitForIdle()
        assertFalse(SharedFlags.loadingFlow.value)
        compose.runOnUiThread { leaveApp() }
        assertFalse(compose.activity.isInPictureInPictureMode)
        ready.value = true
        compose.waitForIdle()
        assertTrue(SharedFlags.loadingFlow.value)
        compose.runOnUiThread { leaveApp() }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(compose.activity.isInPictureInPictureMode)
        ready.value = false
        compose.waitForIdle()
        assertFalse(SharedFlags.loadingFlow.value)
    }

    @Test fun theNextDownloadIsTheFollowingFinishedEpisodeOfTheSameShow() {
        fun item(id: String, s: Int, e: Int, state: String = "done", show: Int = 201) =
            DownloadItem(id = id, mediaType = "tv", tmdbId = show, title = "Show", season = s, episode = e, fileName = "$id.mp4", state = state)
        val current = item("a", 1, 2)
        val all = listOf(item("b", 2, 1), item("c", 1, 4), current, item("d", 1, 3, state = "queued"), item("e", 1, 3, show = 202), item("f", 1, 1))
        assertEquals("c", PlayerScreen.nextDownload(all, current)?.id)
        assertNull(PlayerScreen.nextDownload(all, item("z", 2, 1)))
    }
}
