/*
 * Drives the downloads screen and the quality picker in Robolectric activities built by hand, with
 * a fresh StandInServer and a paired sync account set up before each test. Tests either seed
 * app.offline.downloadsFlow directly and read back app.offline.downloads after clicks, or go
 * through the sheet and the key entry to the server's download endpoints. Free space comes from
 * ShadowStatFs stats registered on the movies directory. An H.264 decoder is added to
 * ShadowMediaCodecList before anything reads the codec list. The @After step tears the activities
 * down before the server closes.
 */
package app.player2

import android.media.MediaCodecInfo
import android.media.MediaFormat
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.navigation.compose.rememberNavController
import app.party.Title
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import net.alvenex.tv.FlyApp
import net.alvenex.tv.download.DownloadItem
import net.alvenex.tv.download.DownloadService
import net.alvenex.tv.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.ShadowStatFs
import stubs.server.PasskeyProviderShadow
import stubs.server.StandInServer

/**
 * The rules the downloads screen and the quality picker rest on: which file option the sheet
 * recommends and starts, what a download row says about its size and progress, and that the key
 * redemption's refusal reaches the user.
 */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PasskeyProviderShadow::class])
class DownloadScreensTest {
    /**
     * The empty rule owns no activity, so show() builds one per test for it to find;
     * Dispatchers.Main makes its effects run on the looper the test drives.
     */
    @get:Rule val compose = createEmptyComposeRule(Dispatchers.Main)
    private lateinit var server: StandInServer
    private val app get() = FlyApp.instance
    /**
     * The title the sheet is opened for: movie 101 from 2019 with genre 18.
     */
    private val lanternKeeper = Title("movie", 101, "The Lantern Keeper", null, null, "2019", listOf(18), "en")

    @Before fun start() {
        server = StandInServer().start()
        // Pairs the sync account so that getFlycastId() has an id to key passkeys and redemptions
        // on later in the test.
        runBlocking { app.sync.pair("7K2M9QXHT4BW0RDJ5NZ8F1GSKG", "Test phone") }
    }

    /**
     * Every activity a test builds, so that stop() can end each one.
     */
    private val acts = mutableListOf<org.robolectric.android.controller.ActivityController<ComponentActivity>>()

    // The activities end with the test and their recomposers stop, so no composition keeps Compose
    // busy in the tests after this one.
    @After fun stop() {
        acts.forEach { it.pause().stop().destroy() }
        compose.waitForIdle()
        server.close()
    }

    private fun show(content: @androidx.compose.runtime.Composable () -> Unit): ComponentActivity =
        Robolectric.buildActivity(ComponentActivity::class.java).setup().also { acts += it }.get().apply { setContent { content() } }

    // As a redeemed key would have left it: a passkey registered for this account, confirmed once.
    private fun behindTheCheck(activity: ComponentActivity) {
        // The server keeps the passkey under this account's id, and the session request then runs
        // with the activity as host.
        server.download.passkeys[app.sync.getFlycastId()] = "test-passkey"
        runBlocking { app.downloadAccess.requestDownloadSession(activity) }
    }

    // Registered before anything reads the decoders: FormatParser reads the list once per process.
    private fun h264Decoder() = ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.android.avc.decoder")
        .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
            .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
            .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)).build())
        .build())

    @Test fun theSheetRecommends1080pAndStartsTheOptionTapped() {
        h264Decoder()
        var dismissed = false
        // Only the title and an id string are set; the other five fields are null.
        val target = DownloadTarget(lanternKeeper, "tt0101001", null, null, null, null, null)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().also { acts += it }.get()
        behindTheCheck(activity)
        // 1 GiB free where downloads are stored.
        ShadowStatFs.registerStats(app.offline.moviesDir(), 1 shl 18, 1 shl 18, 1 shl 18)
        activity.setContent { QualityPickerDialog(target) { dismissed = true } }
        // The options arrive asynchronously, so the test waits for the Recommended label before
        // checking which option carries it.
        compose.waitFor { compose.onAllNodes(hasText("Recommended")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasClickAction() and hasText("Recommended") and hasText("1080p")).assertExists()
        // Only 1080p carries the label; the 720p option is clickable without it.
        compose.onNode(hasClickAction() and hasText("Recommended") and hasText("720p")).assertDoesNotExist()
        compose.onNode(hasClickAction() and hasText("720p")).performClick()
        // The tap dismisses the sheet through the callback, and the test waits for that before
        // reading the list.
        compose.waitFor { dismissed }
        val item = app.offline.downloads.value.single()
        // Exactly one item exists, queued, with the tapped tier and that tier in its file name;
        // the file name is the failure message.
        assertEquals("720p" to "queued", item.tier to item.state)
        assertTrue(item.fileName, item.fileName.contains(".720p."))
    }

    // A tall phone, so that every row of the list is laid out.
    @Config(qualifiers = "w411dp-h1600dp")
    @Test fun rowsShowSizeAndProgressAndTheirButtonsPauseResumeAndCancel() {
        // Positional arguments fill the id, the media type, a number from the id's hash and the
        // title; sizeText is fixed at 1.5 GB for every row.
        fun item(id: String, name: String, state: String, done: Long, total: Long) = DownloadItem(
            id, "movie", id.hashCode(), name, fileName = "$name.mp4", sizeText = "1.5 GB", state = state,
            doneBytes = done, totalBytes = total,
        )
        h264Decoder()
        // Writing the flow directly sets the list the screen shows without running any download.
        app.offline.downloadsFlow.value = listOf(
            item("a", "Alpha", "downloading", 5L * 1_048_576, 1_610_612_736L),
            item("b", "Beta", "paused", 402_653_184L, 1_610_612_736L),
            item("c", "Gamma", "wifi", 0, 0),
            item("d", "Delta", "verify", 0, 0),
        )
        show { DownloadsScreen(rememberNavController()) }
        // 5 × 1 048 576 bytes reads as 5 MB against the 1.5 GB total.
        compose.onNodeWithText("5 MB of 1.5 GB").assertExists()
        // 402 653 184 of 1 610 612 736 bytes is exactly a quarter, shown as 25 %.
        compose.onNodeWithText("Paused · 25%").assertExists()
        compose.onNodeWithText("Waiting for Wi-Fi").assertExists()
        compose.onAllNodes(hasText("Waiting for you to confirm")).assertCountEquals(2)
        // Each button is matched by its description inside the row with that title, so the click
        // hits that row's button and not another's.
        compose.onNode(hasContentDescription("Pause") and hasAnyAncestor(hasText("Alpha"))).performClick()
        compose.onNode(hasContentDescription("Resume") and hasAnyAncestor(hasText("Beta"))).performClick()
        compose.onNode(hasContentDescription("Cancel") and hasAnyAncestor(hasText("Delta"))).performClick()
        compose.waitForIdle()
        // Pause moves a to paused, resume moves b to queued, cancel removes d altogether, and c
        // stays waiting for Wi-Fi.
        assertEquals(mapOf("a" to "paused", "b" to "queued", "c" to "wifi"), app.offline.downloads.value.associate { it.id to it.state })
    }

    @Test fun theStorageBarShowsTheSizesAndDeleteAllAsksTwiceThenEmptiesTheList() {
        fun done(id: String, bytes: Long) = DownloadItem(id, "movie", id.hashCode(), id, fileName = "$id.mp4", state = "done", doneBytes = bytes, totalBytes = bytes)
        // 1 073 741 824 + 536 870 912 bytes is 1.5 GiB, shown as 1.5 GB used.
        app.offline.downloadsFlow.value = listOf(done("Alpha", 1_073_741_824L), done("Beta", 536_870_912L))
        // 4 GiB free where downloads are stored.
        ShadowStatFs.registerStats(app.offline.moviesDir(), 1 shl 20, 1 shl 20, 1 shl 20)
        show { DownloadsScreen(rememberNavController()) }
        compose.onNodeWithText("1.5 GB used").assertExists()
        compose.onNodeWithText("4.0 GB free").assertExists()
        compose.onNodeWithText("Delete all").performClick()
        // The first tap only arms the button, so both items remain.
        assertEquals(2, app.offline.downloads.value.size)
        compose.onNodeWithText("Tap again to delete all").performClick()
        compose.waitForIdle()
        assertEquals(emptyList<DownloadItem>(), app.offline.downloads.value)
        // The bar recomputes from the empty list.
        compose.onNodeWithText("0 KB used").assertExists()
        compose.onNodeWithText("Alpha").assertDoesNotExist()
    }

    @Test fun theWifiOnlySwitchChangesTheSettingTheQueueReadsAndTurningItOffRestartsTheQueue() {
        show { DownloadsScreen(rememberNavController()) }
        // onNode needs a single match, so the Wi-Fi switch must be the only toggle that is on.
        compose.onNode(isToggleable() and isOn()).performClick()
        compose.waitForIdle()
        // Reading with a default of true means that false here can only come from the stored
        // setting.
        assertEquals(false, app.offline.prefs.getBoolean("wifi_only", true))
        // Turning the switch off starts DownloadService, which the application shadow records as
        // the next started service.
        assertEquals(DownloadService::class.java.name, shadowOf(app).nextStartedService?.component?.className)
    }

    @Test fun aKeyEnteredOnTheDownloadsScreenIsRefusedAndTheUserSeesWhy() {
        h264Decoder()
        show { DownloadsScreen(rememberNavController()) }
        // Without a redeemed key, the screen shows the locked state and offers code entry.
        compose.onNodeWithText("Downloads are locked").assertExists()
        compose.onNodeWithText("Enter code").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("ALVX-7Q2M-K9PD")
        compose.onNodeWithText("OK").performClick()
        // The refusal comes back from the server asynchronously, so the test waits for its text.
        compose.waitFor { compose.onAllNodes(hasText("This key can't be redeemed.")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(false, app.downloadAccess.unlocked.value)
        // The server recorded exactly one redemption, pairing this account's id with the typed
        // key.
        assertEquals(listOf(app.sync.getFlycastId() to "ALVX-7Q2M-K9PD"), server.download.redemptions.toList())
    }
}
