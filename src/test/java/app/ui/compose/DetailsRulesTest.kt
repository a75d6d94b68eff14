/*
 * Checks, on Robolectric and without drawing any screen, the rules behind the search, list and
 * title screens. One catalog StandInServer serves the whole class. search drives
 * ListSectionComposable.updateSelection with fresh states and joins the job it starts. The list
 * test uses CreateListAction, CustomListEdit and ListEditLambda against FlyApp's UserStore, and
 * the report test uses the UiHelpers text rules. The release test reads details served by the
 * StandInServer, and routeAfterPlay runs PlayAction on a bare NavHostController and reports where
 * it navigated.
 */
package app.ui.compose

import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import androidx.test.core.app.ApplicationProvider
import app.ledger.CustomListEdit
import app.ledger.ListEditLambda
import app.ledger.UserStore
import app.party.QuoteHit
import app.party.Title
import app.player2.CreateListAction
import app.player2.PlayAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import net.alvenex.tv.FlyApp
import net.alvenex.tv.startCatalogStandIn
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.StandInServer

/** Rules the search, lists and title screens rest on: search routing, list edits, report text, the release rule, the Resume pick. */
@RunWith(RobolectricTestRunner::class)
class DetailsRulesTest {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = startCatalogStandIn() }

        @AfterClass @JvmStatic fun stop() = server.close()
    }

    private val store: UserStore get() = FlyApp.instance.store
    private val show = Title("tv", 201, "Starlight Academy", null, null, "2023", emptyList(), null)
    private val movie = Title("movie", 104, "Iron Orchard", null, null, "2024", emptyList(), null)

    /**
     * quotes and titles start as listOf("stale"), so an assertion can tell a list that was written
     * from one left alone.
     */
    private fun search(quoteMode: Boolean, query: String): Pair<List<*>, List<*>> = runBlocking {
        val job = mutableStateOf<Job?>(null)
        val quotes = mutableStateOf<List<*>>(listOf("stale"))
        val titles = mutableStateOf<List<*>>(listOf("stale"))
        ListSectionComposable.updateSelection(
            CoroutineScope(Dispatchers.IO), job, mutableStateOf(quoteMode), quotes, titles, mutableStateOf(false), query,
        )
        // job stays null when no search was started, as for a blank query, and then nothing is
        // joined.
        job.value?.join()
        quotes.value to titles.value
    }

    @Test fun searchFillsTheListTheQuoteSwitchPicks() {
        val (_, titles) = search(quoteMode = false, query = "starlight")
        // A title search for starlight finds only the show tv:201.
        assertEquals(listOf("tv:201"), titles.map { (it as Title).key })
        val (quotes, _) = search(quoteMode = true, query = "cadet")
        val hit = quotes.first() as QuoteHit
        // In quote mode the first hit points into show 201, season 1, episode 1, starting at
        // second 95.
        assertEquals(listOf(201, 1, 1, 95), listOf(hit.tmdbId, hit.season, hit.episode, hit.startSec))
    }

    @Test fun aBlankQueryClearsBothListsWithoutSearching() {
        val (quotes, titles) = search(quoteMode = false, query = "  ")
        // A whitespace-only query replaces both stale values with empty lists.
        assertTrue(quotes.isEmpty() && titles.isEmpty())
    }

    @Test fun listEditsCreateAddAndRemove() {
        val name = mutableStateOf("  ")
        val open = mutableStateOf(true)
        // The action reads name and open when called, so setting name.value to Weekend and calling
        // a new action creates the list, puts the show in it and sets open to false.
        CreateListAction(store, show, name, open, 0)()
        assertTrue(open.value) // a blank name creates nothing
        name.value = "Weekend"
        CreateListAction(store, show, name, open, 0)()
        val (list, items) = store.getCustomLists().single()
        assertEquals(listOf("tv:201"), items.map { it.key() })
        assertEquals(false, open.value)
        val id = (list["id"] as JsonPrimitive).content
        // CustomListEdit with 1 toggles membership: the movie is added, and the show, already in
        // the list, is removed, leaving only movie:104.
        store.update(CustomListEdit(store, id, movie, 1))
        store.update(CustomListEdit(store, id, show, 1))
        assertEquals(listOf("movie:104"), store.getCustomLists().single().second.map { it.key() })
        // ListEditLambda toggles the saved list the same way: the first call saves movie:104, and
        // the second removes it.
        store.update(ListEditLambda(store, movie, 1))
        assertEquals(listOf("movie:104"), store.savedTitles().map { it.key })
        store.update(ListEditLambda(store, movie, 1))
        assertTrue(store.savedTitles().isEmpty())
    }

    @Test fun reportTextKeepsLettersAndPlainPunctuationWithinTheLimit() {
        // The ! marks, digits and / go, and runs of spaces collapse to one, so "Great  show!!
        // 10/10" becomes "Great show " with a trailing space.
        assertEquals("Great show ", UiHelpers.sanitizeComment("Great  show!!  10/10"))
        // A text with !! and two emoji is invalid, while plain words pass.
        assertEquals(false, UiHelpers.isCommentValid("Ok!! \uD83D\uDC4D\uD83D\uDC4D"))
        assertTrue(UiHelpers.isCommentValid("No sound"))
        // The reason, ". " and the comment are joined and then cut to 240 characters: "Buffering.
        // " is 11 characters, plus 300 makes 311, which is cut to 240.
        val text = UiHelpers.buildCommentText("Buffering", "x".repeat(300))
        assertEquals(240, text.length)
        assertTrue(text.startsWith("Buffering. xxx"))
    }

    @Test fun releaseRuleHoldsBackFutureMoviesUnlessWaived() = runBlocking {
        val api = FlyApp.instance.api
        val future = api.fetchTitleDetails(107, "movie") // plain release date in 2027
        // The set lists waived ids: with 107 in it, the future movie is no longer held back; the
        // released movie 104 and the show 201 are not held back even without a waiver.
        assertTrue(future.isUnreleased(emptySet<Int>()))
        assertEquals(false, future.isUnreleased(setOf(107)))
        assertEquals(false, api.fetchTitleDetails(104, "movie").isUnreleased(emptySet<Int>()))
        assertEquals(false, api.fetchTitleDetails(201, "tv").isUnreleased(emptySet<Int>()))
    }

    /**
     * The graph holds the three routes PlayAction can choose from. The result is the route's first
     * segment followed by the five argument strings, with null for arguments the route lacks, e.g.
     * title[tv, 201, null, null, null].
     */
    private fun routeAfterPlay(title: Title): String {
        val nav = NavHostController(ApplicationProvider.getApplicationContext())
        nav.navigatorProvider.addNavigator(ComposeNavigator())
        nav.graph = nav.createGraph(startDestination = "home") {
            composable("home") {}
            composable("title/{type}/{id}") {}
            composable("play/{type}/{id}?s={s}&e={e}&t={t}") {}
        }
        PlayAction(nav, title, 0)()
        val entry = nav.currentBackStackEntry!!
        val args = entry.arguments!!
        return entry.destination.route!!.substringBefore('/') + listOf("type", "id", "s", "e", "t").map { args.getString(it) }
    }

    @Test fun resumePicksSavedProgressThenTheLastEpisodeThenTheTitlePage() {
        // With no progress and no last episode saved, Play on a show opens its title page.
        assertEquals("title[tv, 201, null, null, null]", routeAfterPlay(show))
        // Records season 2, episode 1 as the show's last episode, which Play then opens from 0.
        store.update { map ->
            map["lastEpisode"] = buildJsonObject { put("201", buildJsonObject { put("season", 2); put("episode", 1) }) }
        }
        assertEquals("play[tv, 201, 2, 1, 0]", routeAfterPlay(show))
        // Progress saved at 734 s of 1500 in S1 E3 takes precedence over the last episode.
        store.recordProgress(show, 734.0, 1500.0, 1, 3, "Orbit", null)
        assertEquals("play[tv, 201, 1, 3, 734]", routeAfterPlay(show))
        // A movie with nothing saved plays from 0, with -1 for season and episode.
        assertNull(store.getContinueWatchingItem(movie.key))
        assertEquals("play[movie, 104, -1, -1, 0]", routeAfterPlay(movie))
    }
}
