package net.alvenex.tv

import android.os.Looper
import app.player2.CallbackAction
import app.party.Episode
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import app.party.Season
import app.party.SessionRequiredException
import app.party.Title
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import java.net.ServerSocket
import java.net.Socket
import okhttp3.Request
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Reader
import okio.Buffer
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StandInServer

/** The catalogue calls through FlyApp.instance.api against the stand-in server (stubs/data). */
@RunWith(RobolectricTestRunner::class)
class CatalogApiTest {
    companion object {
        /**
         * Every test shares this server, so a test that changes one of its catalog flags must set
         * it back.
         */
        lateinit var server: StandInServer

        /**
         * startCatalogStandIn pins the catalogue's day, so the air-date and release-date
         * expectations below stay fixed.
         */
        @BeforeClass @JvmStatic fun start() { server = startCatalogStandIn() }

        @AfterClass @JvmStatic fun stop() = server.close()
    }

    /**
     * This is a getter, not a stored value: it reads FlyApp.instance on each use, so after
     * startAsTv replaces the instance mid-test, the calls go to the TV app's API.
     */
    private val api get() = FlyApp.instance.api
    /**
     * Turns a result list into keys for comparison; any element that is not a Title fails the cast
     * and so the test.
     */
    private fun keys(titles: List<Any?>) = titles.map { (it as Title).key }
    /**
     * A plain GET through the app's own OkHttp client that adds a Range header only when one is
     * given; the caller owns the response and must close it or read its body.
     */
    private fun get(url: String, range: String? = null) = FlyApp.instance.http.client.newCall(
        Request.Builder().url(url).apply { range?.let { header("Range", it) } }.build()
    ).execute()

    @Test fun discoverFiltersByGenreAndPagesDroppingTitlesWithoutPoster() = runBlocking {
        assertEquals(listOf("movie:101", "movie:102", "movie:107"), keys(api.discoverTitles("movie", mapOf("with_genres" to "16"))))
        // page 2 of five by popularity: 108 has no poster
        assertEquals(listOf("movie:106", "movie:105"), keys(api.discoverTitles("movie", mapOf("page" to "2"))))
    }

    @Test fun searchFindsTitlesButNotPeople() = runBlocking {
        assertEquals(listOf("tv:201"), keys(api.searchMulti("starlight")))
        assertEquals(emptyList<String>(), keys(api.searchMulti("Mara Ellison")))
    }

    @Test fun movieDetailsCertificationCastAndReleaseDateRules() = runBlocking {
        // Movie 102 exercises certification, release date, IMDb id, cast role, creator and
        // recommendations in one response.
        val d = api.fetchTitleDetails(102, "movie")
        assertEquals("PG", d.certification)
        assertEquals("2021-12-10", d.releaseDate) // earliest US theatrical (type 3) before limited
        assertEquals("tt0102002", d.imdbId)
        assertEquals("Yui (voice)", d.cast.single().role)
        assertEquals("Lena Brandt", d.createdBy)
        assertEquals(listOf("movie:101", "movie:107"), keys(d.recommendations))
        // only a digital US date: the plain release date
        assertEquals("2025-03-07", api.fetchTitleDetails(105, "movie").releaseDate)
    }

    @Test fun tvDetailsSkipSpecialsAndEmptySeasons() = runBlocking {
        val d = api.fetchTitleDetails(201, "tv")
        assertEquals(listOf(Season(1, 3, "Season 1"), Season(2, 2, "Season 2")), d.seasons)
        assertEquals("TV-Y7", d.certification)
        assertEquals("Commander Vega (voice)", d.cast.first().role)
        // With the day pinned, the last aired episode and the next one fall on either side of it;
        // a missing episode on either side puts null in the pair and fails the comparison.
        assertEquals("2026-12-10" to "2027-01-07", d.lastEpisode?.airDate to d.nextEpisode?.airDate)
        assertEquals(24, d.runtimeMin)
        assertEquals(null, d.releaseDate)
    }

    @Test fun seasonEpisodes() = runBlocking {
        val eps = api.fetchSeasonEpisodes(201, 1)
        assertEquals(listOf(1, 2, 3), eps.map { it.number })
        assertEquals(Episode(1, 3, "Orbit", "The first solo flight.", "/still.png", "2023-04-16", 26), eps.last())
    }

    @Test fun personCreditsByPopularity() = runBlocking {
        val p = api.fetchPersonDetails(301)
        assertEquals("Mara Ellison", p.name)
        assertEquals(listOf("movie:104", "tv:201", "movie:101"), keys(p.credits))
    }

    @Test fun leaksDropCamEntriesAndDefaultToDigital() = runBlocking {
        // The expected kinds and ids, in order, with camera entries dropped and entries of no kind
        // shown as digital.
        assertEquals(listOf("leak" to 102, "upcoming" to 201, "digital" to 106, "upcoming" to 101, "webrip" to 201, "digital" to 105), api.fetchLeaks().map { it.kind to it.tmdbId })
    }

    @Test fun quoteSearch() = runBlocking {
        val hits = api.searchQuotes("cadet")
        assertEquals(listOf(1 to 1, 2 to 1), hits.map { it.season to it.episode })
        assertEquals("Starlight Academy" to "2023", hits[0].name to hits[0].year)
    }

    @Test fun subtitlesListAndFile() = runBlocking {
        // The nulls leave out the other lookup keys; of the three entries, only the third may be
        // both SDH and matching the given release name.
        val subs = api.fetchSubtitles(null, "tt0101001", null, null, null, "The.Lantern.Keeper.2019.720p.BluRay")
        assertEquals(listOf("101-en", "101-es", "101-en-sdh"), subs.map { it.id })
        assertEquals(listOf(false, false, true), subs.map { it.sdh && it.matchesVideo })
        // Reading the body string closes the response; the Spanish text shows that the listed URL
        // is actually served.
        assertTrue(get(subs[1].url).body!!.string().contains("Mantén las lámparas"))
    }

    @Test fun playbackSearchStreamsTheMediaFileOnlyOnceAired() = runBlocking {
        val d = api.fetchTitleDetails(201, "tv")
        val eps = api.fetchSeasonEpisodes(201, 2)
        val found = api.searchPlayback(d, "viewer", 2, 1, null, episodes = eps)
        assertEquals(listOf(server.url("/media/sample.mp4"), "/media/sample.mp4"), found.streams.map { it.url })
        // A ranged request for the first 100 bytes must get 206 Partial Content; use closes the
        // response.
        assertEquals(206, get(found.streams[0].url, "bytes=0-99").use { it.code })
        // Episode 2 of the same season comes after the pinned day, so the result is flagged
        // unreleased instead.
        assertEquals(true, api.searchPlayback(d, "viewer", 2, 2, null, episodes = eps).unreleased)
    }

    @Test fun familySafeFilterOnTvOnly() = runBlocking {
        assertEquals(listOf("movie:104", "movie:101", "movie:102", "movie:107", "movie:103"), keys(api.discoverTitles("movie", emptyMap())))
        // From here on FlyApp.instance, and so api, is the TV app with the filter on.
        startAsTv()
        // animation or family with an allowed US rating: 107 has none
        assertEquals(listOf("movie:101", "movie:102"), keys(api.discoverTitles("movie", emptyMap())))
    }

    @Test fun unavailableMeansSessionRequired() {
        server.catalog.sessionRequired = true
        try {
            // runBlocking sits inside the lambda so that the exception from the suspend call
            // reaches assertThrows.
            assertThrows(SessionRequiredException::class.java) { runBlocking { api.discoverTitles("movie", emptyMap()) } }
        } finally {
            // Reset even when the assertion fails, because the server outlives this test and every
            // later test would otherwise get the exception.
            server.catalog.sessionRequired = false
        }
    }

    @Test fun postersLoadThroughTheAppsClient() {
        val app = FlyApp.instance
        val request = ImageRequest.Builder(app).data("https://catalog.example/t/p/w342/p101.png").build()
        // The load runs on the IO dispatcher while this thread idles Robolectric's main looper,
        // which does not run on its own, until the load completes or 10 s pass.
        val result = CoroutineScope(Dispatchers.IO).async { Coil.imageLoader(app).execute(request) }
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) shadowOf(Looper.getMainLooper()).idle()
        // getCompleted throws if the deadline passed first, which fails the test.
        assertTrue(result.getCompleted() is SuccessResult)
    }

    @Test fun theHttp2ReaderCaseClosesTheConnectionWhenNoSettingsPrefaceComes() {
        // The listener only gives the client socket something to connect to; nothing is accepted
        // or written on it.
        ServerSocket(0).use { listener ->
            Socket("localhost", listener.localPort).use { socket ->
                val connection = Http2Connection.Builder(true, TaskRunner.INSTANCE).socket(socket, "localhost").build()
                // The reader gets an empty buffer, so no settings preface can arrive; after the
                // action runs, the connection must stop reporting healthy.
                CallbackAction(Http2Reader(Buffer(), true), 13, connection).invoke()
                assertFalse(connection.isHealthy(System.nanoTime()))
            }
        }
    }
}
