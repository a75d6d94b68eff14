package net.alvenex.tv

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.server.StandInServer

/** The app's start on phone and TV, its deep links and the update prompt. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp-port-xxhdpi")
class RootTest {
    /**
     * The rule is empty: each test starts its own activity with launch, and the rule only finds
     * and drives that activity's Compose content.
     */
    @get:Rule val compose = createEmptyComposeRule(Dispatchers.Main)
    private lateinit var server: StandInServer

    @Before fun start() { server = startCatalogStandIn() }

    /**
     * Lets pending UI work settle before the server it talks to goes away.
     */
    @After fun stop() {
        compose.waitForIdle()
        server.close()
    }

    @Test fun thePhoneStartsAtHomeAndItsBarReachesTheOtherPages() {
        launch().use {
            compose.seen("Trending Movies")
            compose.seen("Iron Orchard")
            // The bar's second tab is Search: its field shows.
            compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab))[1].performClick()
            compose.waitFor { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    @Test @Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
    fun theTvStartsAtHomeWithItsMenu() {
        startAsTv()
        launch().use {
            compose.seen("Trending Movies")
            for (item in listOf("Calendar", "New Releases", "Alerts", "Watch Party", "Wrapped")) compose.onNodeWithText(item).assertExists()
            compose.onNodeWithText("Search").performClick()
            compose.waitFor { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        }
    }

    /**
     * The last link has a non-numeric id and must leave the app on its home page, which the home
     * row's title shows.
     */
    @Test fun eachKindOfLinkOpensItsScreenAndABadOneStaysHome() {
        val links = mapOf(
            "videoapp://title/movie/101" to "Every light needs a keeper.",
            "videoapp://play/movie/101?t=5" to "Starting Server 1",
            // The party code comes uppercased into the join form.
            "https://videoapp.example/party/abcd" to "ABCD",
            "https://videoapp.example/remote?code=12-34-56" to "Pair as remote",
            "videoapp://downloads" to "Download on Wi-Fi only",
            "videoapp://title/movie/abc" to "Trending Movies",
        )
        for ((link, text) in links) {
            // Each scenario is closed before the next link starts.
            launch(link).use { compose.seen(text, substring = true) }
            compose.waitForIdle()
        }
    }

    @Test fun theUpdatePromptDownloadsInstallsOrSnoozes() {
        val updater = FlyApp.instance.updater
        // Lets the install step go ahead, so that a package installer session gets created.
        shadowOf(FlyApp.instance.packageManager).setCanRequestPackageInstalls(true)
        launch(offerUpdate = true).use {
            compose.seen("Update available")
            compose.onNodeWithText("Update").performClick()
            compose.seen("Install")
            compose.onNodeWithText("Install").performClick()
            compose.waitForIdle()
            // Install must have opened exactly one installer session.
            assertEquals(1, FlyApp.instance.packageManager.packageInstaller.allSessions.size)
        }
        // Reset between the two runs, because the second run needs the prompt to appear again.
        updater.reset()
        launch(offerUpdate = true).use {
            compose.seen("Update available")
            compose.onNodeWithText("Later").performClick()
            compose.waitForIdle()
            // Later must store its value under the same key that launch uses to snooze the offer.
            assertEquals(2L, updater.prefs.getLong("snoozed", 0L))
            compose.onNode(hasText("Update available")).assertDoesNotExist()
        }
    }
}
