package app.home

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.navigation.compose.rememberNavController
import app.party.ItemInfo
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import net.alvenex.tv.FlyApp
import net.alvenex.tv.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer

/** Rules the release news, Wrapped and kids-mode screens rest on. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w960dp-h1600dp")
class HomeRulesTest {
    /**
     * The rule starts no activity of its own, so every screen comes from `show`, and the rule only
     * finds and waits on nodes.
     */
    @get:Rule val compose = createEmptyComposeRule(Dispatchers.Main)
    /**
     * A fresh server is started before each test in `start` and closed in `stop`.
     */
    private lateinit var server: StandInServer

    @Before fun start() { server = StandInServer().start() }

    /**
     * Holds every controller `show` built so that `stop` can pause, stop and destroy each one.
     */
    private val activities = mutableListOf<org.robolectric.android.controller.ActivityController<ComponentActivity>>()

    // The activities end with the test, so no composition of theirs keeps running into the next test.
    @After fun stop() {
        activities.forEach { it.pause().stop().destroy() }
        compose.waitForIdle()
        server.close()
    }

    private fun show(content: @androidx.compose.runtime.Composable () -> Unit) {
        // setup() drives the activity through create, start and resume before its content is set.
        // The controller is recorded first so that teardown reaches it even if the content fails.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().also { activities += it }.get().setContent { content() }
    }

    /**
     * Fetching the nodes throws nothing when none match, so this can be polled inside waitFor,
     * where an assertion would fail on the first try.
     */
    private fun shows(text: String) = compose.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty()

    /**
     * Every card shares the same fixed title, year, id and type, so only the kind and the body
     * text can make badges differ.
     */
    private fun news(kind: String, body: String) = ItemInfo(kind, "Some Film", "2026", 101, "movie", null, 0L, body)

    @Test fun releaseNewsBadgeTakesTheDateFromTheText() {
        show {
            // An ISO date in the text becomes a month-and-day badge: 2027-01-15 is expected as JAN
            // 15.
            ReleaseCard(news("upcoming", "Anniversary edition on digital 2027-01-15, with a new short.")) {}
            // A month-day mention near release wording wins over an earlier one.
            ReleaseCard(news("upcoming", "Shot on March 3 in the harbour; streaming release April 9.")) {}
            // An impossible day gives no date, so the status label shows.
            ReleaseCard(news("upcoming", "Lands February 30.")) {}
            // The leak kind is expected to show LEAKED EARLY even though its text carries a plain
            // month-day date.
            ReleaseCard(news("leak", "Early copy, January 2.")) {}
        }
        compose.waitForIdle()
        // Each badge only has to exist somewhere on screen, so the test does not tie a badge to a
        // particular card.
        for (badge in listOf("JAN 15", "APR 9", "DATED", "LEAKED EARLY")) {
            compose.onNode(hasText(badge)).assertExists()
        }
    }

    @Test fun wrappedCountsTheStreakFromTenMinuteDaysAndFindsTheBusiestDay() {
        // Days are counted from the first of the current month, so every key stays inside the
        // month the screen looks at.
        val month = LocalDate.now().withDayOfMonth(1)
        // For example, n = 1 gives the first of the month, formatted as yyyyMMdd by
        // BASIC_ISO_DATE.
        val day = { n: Int -> month.plusDays(n - 1L).format(DateTimeFormatter.BASIC_ISO_DATE) }
        // Days 1-2 and 4 have 10 minutes or more; day 5 has 5 minutes, so 4-5-6 is no streak.
        val seconds = mapOf(1 to 700, 2 to 650, 4 to 900, 5 to 300, 6 to 2000)
        // Each entry comes out as "yyyyMMdd":{"m101":seconds}, with the single title m101 carrying
        // that day's seconds.
        val days = seconds.entries.joinToString(",") { (n, s) -> "\"${day(n)}\":{\"m101\":$s}" }
        val ledger = Json.parseToJsonElement(
            """{"v":1,"d":{"a1b2c3d4e5f6":{$days}},"m":{"m101":{"n":"The Lantern Keeper","u":1}},"c":0}""",
        )
        // The ledger goes into the shared store before the screen is shown, so the first load
        // already reads it.
        FlyApp.instance.store.update { it["ledger"] = ledger }
        show { WrappedScreen(rememberNavController()) }
        // The summary loads asynchronously, so its label is polled before any value is checked.
        compose.waitFor { shows("longest streak") }
        // The ten-minute mark is 600 s. Days 1 (700) and 2 (650) pass it, day 3 is missing, and
        // day 5 (300) breaks 4 to 6, so the longest run is 2 days.
        compose.onNode(hasText("2 days")).assertExists()
        // plusDays(5) from the first of the month is day 6, whose 2000 s is the largest entry,
        // formatted like "Jan 6".
        val busiest = month.plusDays(5).format(DateTimeFormatter.ofPattern("MMM d", Locale.US))
        compose.onNode(hasText("on your busiest day, $busiest")).assertExists()
    }

    // Kids mode, switched on while Discover is open, hides the horror tab and reloads the genres.
    @Test fun kidsModeHidesTheHorrorTabAndGenres() {
        show { DiscoverContent(rememberNavController()) }
        // Waiting for a normal genre makes sure the first genre load has finished before the
        // setting flips.
        compose.waitFor { shows("Action") }
        // The setting changes through the shared store while Discover is on screen, with no
        // reopening.
        FlyApp.instance.store.putSetting("kidsMode", JsonPrimitive(true))
        // Both conditions are needed: a reload could show Animation while still listing Action.
        compose.waitFor { shows("Animation") && !shows("Action") }
        compose.onNode(hasText("Movies")).assertExists()
        compose.onNode(hasText("Horror")).assertDoesNotExist()
    }
}
