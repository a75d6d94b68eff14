/*
 * Starts MainActivity at each home-area deep link under Robolectric, using phone or TV qualifiers,
 * and checks the Compose tree against a local StandInServer. catalogOnToday builds that server
 * from a temporary copy of stubs/data whose catalogue dates are shifted so its reference day falls
 * on today. Each test goes through at, which launches the activity at a link, runs its steps and
 * then waits for idle. Where a screen needs user data, follow, recordProgress or a ledger written
 * into the store seeds it before launch; TV tests call startAsTv first.
 */
package app.home

import android.content.Intent
import android.webkit.CookieManager
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import app.ledger.ListEditLambda
import app.party.Title
import java.io.File
import java.nio.file.Files
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.json.Json
import net.alvenex.tv.FlyApp
import net.alvenex.tv.MainActivity
import net.alvenex.tv.launch
import net.alvenex.tv.seen
import net.alvenex.tv.startAsTv
import net.alvenex.tv.waitFor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.server.StandInServer

/**
 * Robolectric resource qualifiers: a 360×800 dp portrait phone and a 960×540 dp landscape
 * television.
 */
private const val PHONE = "w360dp-h800dp-port-xxhdpi"
private const val TV = "w960dp-h540dp-land-television-xhdpi"

/** Each home-area job started as a user starts it: MainActivity at the job's route, against the stand-ins. */
@OptIn(ExperimentalTestApi::class)
@RunWith(RobolectricTestRunner::class)
class HomeRoutesTest {
    /**
     * An empty rule, because the activity is launched by launch or ActivityScenario and not by the
     * rule.
     */
    @get:Rule val compose = createEmptyComposeRule(Dispatchers.Main)
    /**
     * JUnit builds a new instance for each test, so every test gets its own shifted copy of the
     * data and its own server.
     */
    private val server = catalogOnToday()

    @After fun stop() = server.close()

    // The stand-in with the catalogue's dates moved so that its day (2026-12-15) is today: the
    // calendar, alerts and Wrapped compare dates with the device's clock.
    private fun catalogOnToday(): StandInServer {
        // The shift can be negative; if today is five days after the catalogue's day, shift is 5
        // and every date in catalog.json moves five days later.
        val shift = ChronoUnit.DAYS.between(LocalDate.of(2026, 12, 15), LocalDate.now())
        val data = File("stubs/data").absoluteFile
        val dir = Files.createTempDirectory("stand-in").toFile()
        // Only catalog.json is rewritten; the other files are symlinked unchanged. listFiles()!!
        // throws if stubs/data is missing.
        data.listFiles()!!.filter { it.name != "catalog.json" }.forEach { Files.createSymbolicLink(File(dir, it.name).toPath(), it.toPath()) }
        File(dir, "catalog.json").writeText(Regex("\\d{4}-\\d{2}-\\d{2}").replace(File(data, "catalog.json").readText()) {
            // Text shaped like a date that doesn't parse (a month of 13, say) keeps its value
            // through getOrDefault.
            runCatching { LocalDate.parse(it.value).plusDays(shift).toString() }.getOrDefault(it.value)
        })
        // The server's own today is pinned to the device date so both sides compare the same day.
        return StandInServer(dataDir = dir).start().also { it.catalog.today = LocalDate.now() }
    }

    /**
     * use closes the launched activity after the steps; the final waitForIdle lets Compose settle
     * after that.
     */
    private fun at(link: String?, steps: () -> Unit) = launch(link).use { steps() }.also { compose.waitForIdle() }

    /**
     * Several nodes can carry the same text; the first match gets the click.
     */
    private fun tap(text: String) = compose.onAllNodesWithText(text)[0].performClick()

    // A poster card opens on its picture (the caption under it is no button).
    private fun open(title: String) = compose.onAllNodes(hasContentDescription(title))[0].performClick()

    private fun gone(text: String) = compose.waitFor { compose.onAllNodesWithText(text).fetchSemanticsNodes().isEmpty() }

    /**
     * Puts the TV title with this id into the store through ListEditLambda; the calendar and
     * alerts tests use it to make Pebble Pals followed before launch.
     */
    private fun follow(id: Int, name: String) = FlyApp.instance.store.let { it.update(ListEditLambda(it, Title("tv", id, name, null, null, null, emptyList(), null), 0)) }

    @Test @Config(qualifiers = PHONE) fun phoneHomeRowItemOpensItsTitle() = at(null) {
        compose.seen("Trending Movies")
        open("The Lantern Keeper")
        compose.seen("A lighthouse mouse keeps the harbour lamps burning", substring = true)
    }

    @Test @Config(qualifiers = TV) fun tvHomeShowsItsRows() = startAsTv().let { at(null) { compose.seen("Latest Episodes"); compose.seen("Trending Series") } }

    @Test @Config(qualifiers = PHONE) fun browseGenreFiltersTheGrid() = at("videoapp://browse") {
        compose.seen("Series"); compose.seen("The Lantern Keeper")
        tap("Genre"); tap("Thriller")
        compose.seen("Night Shift at Hollow Creek"); gone("The Lantern Keeper")
    }

    // With the catalogue out of reach, the People tab says so.
    @Test @Config(qualifiers = TV) fun tvBrowsePeopleTab() = startAsTv().let { at("videoapp://browse") {
        tap("People"); compose.seen("Theo Vance")
        // Closing the server mid-test makes the second People load fail and show the error text;
        // @After closes it a second time.
        tap("Movies"); server.close(); tap("People"); compose.seen("Couldn't load people.")
    } }

    @Test @Config(qualifiers = PHONE) fun personCreditOpensItsTitle() = at("videoapp://person/301") {
        compose.seen("Mara Ellison is a stage and voice actor.")
        open("Starlight Academy")
        compose.seen("Young cadets learn to pilot starships", substring = true)
    }

    @Test @Config(qualifiers = TV) fun calendarShowsAFollowedShowUnderItsDay() {
        startAsTv(); follow(205, "Pebble Pals")
        at("videoapp://calendar") {
            // The followed episode airs three days out, under a heading like "Friday, Dec 18"
            // formatted in US English.
            compose.seen(LocalDate.now().plusDays(3).format(DateTimeFormatter.ofPattern("EEEE, MMM d", Locale.US)))
            compose.seen("Pebble Pals")
        }
    }

    @Test @Config(qualifiers = TV) fun leaksFilter() = startAsTv().let {
        at("videoapp://leaks") { compose.seen("The Quiet Reef"); tap("Leaked"); compose.seen("Paper Moon Rising"); gone("The Quiet Reef") }
    }

    @Test @Config(qualifiers = TV) fun alertsShowTheNewEpisodeOfAFollowedShow() {
        startAsTv(); follow(205, "Pebble Pals")
        at("videoapp://alerts") { compose.seen("New episodes"); compose.seen("S1 E2", substring = true) }
    }

    @Test @Config(qualifiers = PHONE) fun historyGridAndClear() {
        // 600 of 6000 seconds watched gives History an entry to show before Clear history empties
        // it.
        FlyApp.instance.store.recordProgress(Title("movie", 108, "Bleak Harbor", null, null, null, emptyList(), null), 600.0, 6000.0, null, null, null, null)
        at("videoapp://history") { compose.seen("Bleak Harbor"); tap("Clear history"); compose.seen("Nothing watched yet.") }
    }

    @Test @Config(qualifiers = TV) fun wrappedShowsTheMonth() {
        startAsTv()
        val day = LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE)
        // Today's key is in BASIC_ISO_DATE form (yyyyMMdd) and holds one title, m101, with 1800;
        // the m map gives that title its name.
        val ledger = """{"v":1,"d":{"a1b2c3d4e5f6":{"$day":{"m101":1800}}},"m":{"m101":{"n":"The Lantern Keeper","u":1}},"c":0}"""
        FlyApp.instance.store.update { it["ledger"] = Json.parseToJsonElement(ledger) }
        at("videoapp://wrapped") { compose.seen("watched across 1 title", substring = true); compose.seen("The Lantern Keeper") }
    }

    @Test @Config(qualifiers = PHONE) fun sessionCheckThenHome() {
        // The catalogue demands a session, and cookies are cleared so the check page shows first.
        server.catalog.sessionRequired = true
        CookieManager.getInstance().removeAllCookies(null)
        // With snoozed at Long.MAX_VALUE, DownloadViewModel.check never finds a version code above
        // it, so no update prompt covers the home screen.
        val app = FlyApp.instance.apply { updater.prefs.edit().putLong("snoozed", Long.MAX_VALUE).apply() }
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java)).use {
            compose.seen("Checking your connection", substring = true)
            // The check page's part: it posts the solved token, and the answer's cookie lands in the WebView's cookie store.
            val answer = OkHttpClient().newCall(Request.Builder().url(server.url("/api/turnstile-verify")).post("""{"token":"solved"}""".toRequestBody()).build()).execute()
            CookieManager.getInstance().setCookie("https://videohub.example", answer.header("Set-Cookie")!!)
            compose.seen("Trending Movies")
        }
        compose.waitForIdle()
    }
}
