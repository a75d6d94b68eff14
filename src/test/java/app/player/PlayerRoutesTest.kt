package app.player

import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import app.json.optString
import kotlinx.coroutines.Dispatchers
import net.alvenex.tv.launch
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
import org.robolectric.annotation.Config
import stubs.server.StandInServer

/** The player's menus at its deep link: subtitle timing on a phone, a problem report on a TV. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-port-xxhdpi")
class PlayerRoutesTest {
    @get:Rule val compose = createEmptyComposeRule(Dispatchers.Main)
    private lateinit var server: StandInServer

    @Before fun start() { server = startCatalogStandIn() }

    @After fun stop() {
        // Lets the compose rule settle before the server closes.
        compose.waitForIdle()
        server.close()
    }

    // The Subtitles menu's timing chips move the player's subtitle offset, which the menu shows.
    @Test fun theSubtitleOffsetChipsMoveThePlayersSubtitleTiming() = launch("videoapp://play/movie/101").use {
        // The server label shows once the player has loaded its sources.
        compose.seen("Server 1")
        // The controls hide after 4 s; a tap brings them back.
        if (compose.onAllNodes(hasText("Subtitles")).fetchSemanticsNodes().isEmpty()) compose.onRoot().performClick()
        compose.onNodeWithText("Subtitles").performClick()
        compose.seen("0.0s \u00b7 1.0x")
        // Two taps of +0.5s move the offset from 0.0s to 1.0s, while the rest of the label stays
        // unchanged.
        compose.onNodeWithText("+0.5s").performClick()
        compose.onNodeWithText("+0.5s").performClick()
        compose.seen("1.0s \u00b7 1.0x")
    }

    // On a TV the comment goes with the reason picked; an empty one is refused with the code's hint.
    @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    @Test fun aProblemReportSendsItsCommentAndAnEmptyOneIsRefused() {
        // The TV setup runs before launch, so the player opens with its TV menus.
        startAsTv()
        launch("videoapp://play/movie/101").use {
            compose.seen("More")
            compose.onNodeWithText("More").performClick()
            // The More menu is the scrollable container, and it is reused to bring each item into
            // view.
            val menu = compose.onNode(hasScrollToNodeAction())
            menu.performScrollToNode(hasText("Buffering or loading"))
            // The first tap, with no comment typed yet, must show the hint asking for a
            // description.
            compose.onNodeWithText("Buffering or loading").performClick()
            menu.performScrollToNode(hasText("Describe the problem in a few words first."))
            menu.performScrollToNode(hasSetTextAction())
            // The comment is typed into the field that the refused tap revealed.
            compose.onNode(hasSetTextAction()).performTextInput("Stops every minute")
            // Tapping the same reason again sends the report, now with the comment.
            compose.onNodeWithText("Buffering or loading").performClick()
            compose.waitFor { server.catalog.received.any { it.first.startsWith("/api/subtitle-report/") } }
            val note = server.catalog.received.last { it.first.startsWith("/api/subtitle-report/") }.second.optString("note")
            // The note holds the typed comment after a fixed lead-in, and it is taken from the
            // last report request received.
            assertEquals("Fire TV app. Stops every minute", note)
        }
    }
}
