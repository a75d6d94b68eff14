/*
 * Drives the details, player and downloads screens end to end on Robolectric. Each test opens a
 * deep link with launch, waits for text with seen or waitFor, and acts through Compose semantics.
 * It then checks the screen or the app's store, offline and downloadAccess state. A fresh catalog
 * StandInServer and passThroughDecoder are set up before each test, and the server is closed only
 * after the UI is idle. The class pins a portrait phone and PasskeyProviderShadow, and some tests
 * override the qualifiers for a TV or a 320dp screen. paired links sync with a fixed code, which
 * the key-redeem and unlocked-downloads tests need, and download builds one movie's DownloadItem
 * in any state.
 */
package app.ui.compose

import android.content.Intent
import android.content.pm.PackageInfo
import android.view.KeyEvent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import app.ledger.ListEditLambda
import app.party.Title
import app.player2.ExternalPlayerLauncher
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import net.alvenex.tv.FlyApp
import net.alvenex.tv.download.DownloadItem
import net.alvenex.tv.handSurfaces
import net.alvenex.tv.launch
import net.alvenex.tv.passThroughDecoder
import net.alvenex.tv.seen
import net.alvenex.tv.startAsTv
import net.alvenex.tv.startCatalogStandIn
import net.alvenex.tv.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.PasskeyProviderShadow
import stubs.server.StandInServer

/** Each job of the details, player and downloads areas, started at its deep link on a phone as a user would. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-port-xxhdpi", shadows = [PasskeyProviderShadow::class])
class ScreenRoutesTest {
    /**
     * An empty rule, because each test starts its own activity through launch; the rule only finds
     * and acts on nodes.
     */
    @get:Rule val compose = createEmptyComposeRule(Dispatchers.Main)
    private lateinit var server: StandInServer
    private val app get() = FlyApp.instance
    /**
     * A licence key that the StandInServer refuses; both redeem tests expect the refusal text.
     */
    private val key = "ALVX-7Q2M-K9PD"

    @Before fun start() {
        server = startCatalogStandIn()
        passThroughDecoder()
    }

    @After fun stop() {
        // Waits for the UI to go idle first, so pending work finishes while the server still
        // answers.
        compose.waitForIdle()
        server.close()
    }

    /**
     * The same code as SYNC_CODE in the sync tests; the result of pair is not checked.
     */
    private fun paired() = runBlocking { app.sync.pair("7K2M9QXHT4BW0RDJ5NZ8F1GSKG", "Test phone") }

    // The player hides its controls after 4 s; a tap brings them back.
    private fun controls() {
        // More is one of the controls, so its absence means they are hidden; the root is tapped
        // only in that case.
        if (compose.onAllNodes(hasText("More")).fetchSemanticsNodes().isEmpty()) compose.onRoot().performClick()
    }

    /**
     * With a path the item is complete and total equals done; without one, total is 1_610_612_736
     * bytes, i.e. 1.5 × 1024³, matching sizeText 1.5 GB.
     */
    private fun download(state: String, done: Long, path: String? = null) = DownloadItem(
        "dl-101", "movie", 101, "The Lantern Keeper", fileName = "The.Lantern.Keeper.mp4", sizeText = "1.5 GB", state = state,
        doneBytes = done, totalBytes = if (path != null) done else 1_610_612_736L, path = path,
    )

    @Test fun searchFindsATitleAndOpensItsPage() = launch("videoapp://search").use {
        compose.seen("Search titles and people")
        // Types into the screen's only text field, then opens the first result and waits for a
        // line of that title's page.
        compose.onNode(hasSetTextAction()).performTextInput("lantern")
        compose.seen("The Lantern Keeper")
        compose.onAllNodes(hasText("The Lantern Keeper")).onFirst().performClick()
        compose.seen("Every light needs a keeper.")
    }

    /**
     * Movie 101's page shows runtime, genres, a cast member and the More Like This row; + My List
     * then saves it to the store.
     */
    @Test fun titlePageShowsHeaderCastAndSimilarAndMyListSavesIt() = launch("videoapp://title/movie/101").use {
        compose.seen("Every light needs a keeper.")
        // substring because the runtime shares its text node with other details.
        compose.onNodeWithText("1h 34m", substring = true).assertExists()
        compose.onNodeWithText("Animation · Family · Adventure").assertExists()
        compose.onNodeWithText("Mara Ellison").assertExists()
        compose.onNodeWithText("More Like This").assertExists()
        compose.onNodeWithText("Comet Tails").assertExists()
        compose.onNodeWithText("+ My List").performClick()
        compose.waitForIdle()
        assertEquals(listOf("movie:101"), app.store.savedTitles().map { it.key })
    }

    // The TV's title page opens with the focus on Play; the D-pad goes down past the season tabs to an
    // episode, which opens the player there.
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    @Test fun tvTitlePageOpensOnPlayAndAnEpisodeReachedByTheDpadPlays() = startAsTv().let {
        // startAsTv runs first, so the app starts in its TV form before the deep link opens.
        launch("videoapp://title/tv/201").use { scenario ->
            fun focused(text: String) = compose.onNode(isFocused()).assert(hasText(text) or hasAnyDescendant(hasText(text)))
            // Sends a down and an up for each key, as a D-pad does, so the screen reacts once per
            // press.
            fun press(key: Int) = scenario.onActivity { it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, key)); it.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, key)) }
            compose.seen("2. Dust Storm")
            focused("Play S1 E1")
            // Exactly three presses; adding or removing a focus stop between Play and the episode
            // list changes this count.
            repeat(3) { press(KeyEvent.KEYCODE_DPAD_DOWN) }
            focused("2. Dust Storm")
            press(KeyEvent.KEYCODE_DPAD_CENTER)
            // The player's heading for season 1, episode 2 shows that playback opened on that
            // episode.
            compose.seen("S1 E2 · Dust Storm")
        }
    }

    // Robolectric never idles with a dialog open on a screen 360dp or wider: the dialog tests use its default 320dp phone.
    @Config(qualifiers = "w320dp-h470dp")
    @Test fun myListShowsASavedTitleAndNewListIsSaved() {
        // Saves Iron Orchard through the store before launch, so My List opens with an entry.
        app.store.update(ListEditLambda(app.store, Title("movie", 104, "Iron Orchard", null, null, "2024", emptyList(), null), 1))
        launch("videoapp://list").use {
            compose.seen("Iron Orchard")
            compose.onNodeWithText("+ New list").performClick()
            compose.onNode(hasSetTextAction()).performTextInput("Weekend")
            compose.onNodeWithText("Create").performClick()
            compose.seen("Weekend")
            // Only the new list appears among custom lists; the saved title is kept outside them.
            assertEquals(listOf("Weekend"), app.store.getCustomLists().map { (it.first["name"] as JsonPrimitive).content })
        }
    }

    @Test fun settingsAutoplaySwitchChangesTheStoreAndALicenceKeyIsRefused() {
        paired()
        launch("videoapp://settings").use {
            compose.seen("Autoplay next episode")
            compose.onAllNodes(isToggleable()).onFirst().performClick() // Autoplay's switch, the first row
            compose.waitForIdle()
            // Reading with default true and getting false shows that the click stored false.
            assertEquals(false, app.store.getBooleanSetting("autoplay", true))
            // The Key field is found by its text and scrolled into view before typing.
            compose.onNode(hasSetTextAction() and hasText("Key")).performScrollTo().performTextInput(key)
            compose.onNodeWithText("Redeem").performScrollTo().performClick()
            compose.seen("This key can't be redeemed.")
            // A refused key leaves downloads locked.
            assertEquals(false, app.downloadAccess.unlocked.value)
        }
    }

    // The stand-in's first stream ("Server 1") plays once the video view has its surface (as a device gives it):
    // the player is ready, the position moves and a forward seek moves it; the More menu's speed is set.
    @Test fun playOpensTheStandInStreamPlaysItAndTheSpeedChoiceApplies() = launch("videoapp://play/movie/101").use { scenario ->
        compose.seen("Starting Server 1", substring = true)
        // handSurfaces runs again on every check, so video views created after the first pass also
        // get a surface.
        compose.waitFor {
            scenario.onActivity { handSurfaces(it.window.decorView) }
            compose.onAllNodes(hasText("Starting", substring = true)).fetchSemanticsNodes().isEmpty()
        }
        compose.waitFor {
            // controls() runs on every pass, so the time label stays on screen while the position
            // is read.
            controls()
            // Ready means the duration 0:12 is shown and the position has left 0:00.
            compose.onAllNodes(hasText(" / 0:12", substring = true)).fetchSemanticsNodes().isNotEmpty() &&
                compose.onAllNodes(hasText("0:00 / ", substring = true)).fetchSemanticsNodes().isEmpty()
        }
        // Paused, one forward seek lands 10 s on (at the nearest sync sample, as the player seeks).
        compose.onNode(hasContentDescription("Pause")).performClick()
        compose.onNode(hasContentDescription("Forward 10 seconds")).performClick()
        // Accepts 0:10 or 0:11, since the seek does not land exactly 10 s on.
        compose.waitFor { compose.onAllNodes(hasText("0:10 / ", substring = true) or hasText("0:11 / ", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("More").performClick()
        // Picks 1.5x in the open More menu.
        compose.onAllNodes(hasText("1.5x")).onFirst().performClick()
        compose.waitForIdle()
        // the menu's header and the picked row
        assertEquals(2, compose.onAllNodes(hasText("1.5x")).fetchSemanticsNodes().size)
    }

    @Test fun downloadsBehindTheCheckListADownloadUnderWayAndPauseIt() {
        paired()
        // Sets the downloads flow directly: 5 × 1_048_576 bytes shows as 5 MB.
        app.offline.downloadsFlow.value = listOf(download("downloading", 5L * 1_048_576))
        launch("videoapp://downloads").use { scenario ->
            server.download.passkeys[app.sync.getFlycastId()] = "test-passkey"
            scenario.onActivity { runBlocking { app.downloadAccess.requestDownloadSession(it) } }
            compose.seen("5 MB of 1.5 GB")
            compose.onNodeWithText("Downloads are locked").assertDoesNotExist()
            // Limits the Pause match to the row that holds the title, so the row's own button is
            // clicked.
            compose.onNode(hasContentDescription("Pause") and hasAnyAncestor(hasText("The Lantern Keeper"))).performClick()
            compose.waitForIdle()
            // The pause reaches the offline store's state, not just the row's icon.
            assertEquals("paused", app.offline.downloads.value.single().state)
        }
    }

    @Config(qualifiers = "w320dp-h470dp")
    @Test fun downloadsKeyFieldShowsTheRefusal() {
        paired()
        launch("videoapp://downloads").use {
            compose.seen("Downloads are locked")
            compose.onNodeWithText("Enter code").performClick()
            compose.onNode(hasSetTextAction()).performTextInput(key)
            compose.onNodeWithText("OK").performClick()
            compose.seen("This key can't be redeemed.")
            // The server saw exactly one redemption, pairing this install's sync id with the typed
            // key.
            assertEquals(listOf(app.sync.getFlycastId() to key), server.download.redemptions.toList())
        }
    }

    @Config(qualifiers = "w320dp-h470dp")
    @Test fun downloadsKeyDialogSaysWhyThereIsNoFieldWhenNotLinked() = launch("videoapp://downloads").use {
        compose.seen("Downloads are locked")
        compose.onNodeWithText("Enter code").performClick()
        compose.seen("Downloads are tied to your Fly Sync. Turn it on in Settings first.")
        compose.onNode(hasSetTextAction()).assertDoesNotExist()
    }

    @Test fun aFinishedDownloadOpensTheOfflinePlayerWhichHandsItToAnExternalPlayer() {
        // Copies a sample mp4 into the offline movies folder under the item's file name, so the
        // finished item points at a real file of matching length.
        val file = File(app.offline.moviesDir(), "The.Lantern.Keeper.mp4").apply { parentFile?.mkdirs() }
        File("stubs/data/media/sample.mp4").copyTo(file, overwrite = true)
        app.offline.downloadsFlow.value = listOf(download("done", file.length(), file.path))
        // Installs the external player's package, so the offline player offers to hand the file
        // over.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = ExternalPlayerLauncher.VLC_PACKAGE })
        launch("videoapp://downloads").use {
            compose.seen("The Lantern Keeper")
            compose.onNodeWithText("The Lantern Keeper").performClick()
            compose.seen("Open in VLC")
            compose.onNodeWithText("Open in VLC").performClick()
            compose.waitForIdle()
            val started = shadowOf(app).nextStartedActivity
            // The started intent may wrap the view intent in EXTRA_INTENT, as a chooser does;
            // either way the inner one is checked.
            val view = @Suppress("DEPRECATION") started.getParcelableExtra<Intent>(Intent.EXTRA_INTENT) ?: started
            assertEquals(Intent.ACTION_VIEW, view.action)
            assertEquals("video/*", view.type)
        }
    }
}
