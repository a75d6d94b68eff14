/*
 * Runs StreamPlayer end to end in Robolectric against one StandInServer shared by the class. A
 * pass-through H.264 codec is registered before each test so that ExoPlayer can decode the sample
 * media. Each test builds players through player(), which gives them a video surface and records
 * them for release in @After. Work starts either by launching searchSources() on the per-test
 * MainScope or by writing _streams and calling play directly. Because ExoPlayer reads the main
 * looper's clock and loads on other threads, runUntil alternates looper time with short real
 * sleeps until a condition holds.
 */
package app.player3

import android.graphics.SurfaceTexture
import android.net.Uri
import android.media.MediaFormat
import android.os.Looper
import android.view.Surface
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.Player
import androidx.media3.datasource.ByteArrayDataSource
import androidx.media3.datasource.DataSpec
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.createGraph
import app.json.optInt
import app.json.optString
import app.party.TitleDetail
import app.player2.AutoplayCountdown
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import net.alvenex.tv.FlyApp
import net.alvenex.tv.net.Stream
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.MediaCodecInfoBuilder
import org.robolectric.shadows.ShadowMediaCodec
import org.robolectric.shadows.ShadowMediaCodecList
import net.alvenex.tv.startCatalogStandIn
import stubs.server.StandInServer

/** StreamPlayer through FlyApp against the stand-in: search, fail-over, quality cap, progress, skip segments, sleep timer. */
@RunWith(RobolectricTestRunner::class)
class PlayerStreamTest {
    companion object {
        lateinit var server: StandInServer

        @BeforeClass @JvmStatic fun start() { server = startCatalogStandIn() }

        @AfterClass @JvmStatic fun stop() = server.close()
    }

    /**
     * Recreated before every test and cancelled after it, so no coroutine outlives its test.
     */
    private lateinit var scope: CoroutineScope
    private val players = ArrayList<StreamPlayer>()

    /** Stands in for the device's H.264 decoder: a pass-through codec Robolectric runs. */
    @Before fun decoders() {
        // The format carries only the MIME type, and that is the capability the codec list reports
        // for this decoder.
        val format = MediaFormat().apply { setString(MediaFormat.KEY_MIME, "video/avc") }
        ShadowMediaCodecList.addCodec(
            MediaCodecInfoBuilder.newBuilder().setName("stand-in.avc").setCapabilities(
                MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                    .setColorFormats(intArrayOf(0x7F420888)).build(),
            ).build(),
        )
        // Both buffer sizes are 100 000 bytes, and each input buffer is copied straight to the
        // output.
        ShadowMediaCodec.addDecoder("stand-in.avc", ShadowMediaCodec.CodecConfig(100_000, 100_000) { input, output -> output.put(input) })
        scope = MainScope()
    }

    @After fun release() {
        // Players go first, while the scope they run on is still active.
        players.forEach { it.release() }
        scope.cancel()
    }

    private fun detail(type: String, id: Int): TitleDetail = runBlocking { FlyApp.instance.api.fetchTitleDetails(id, type) }

    /**
     * Season and episode stay null for movies; the remaining arguments are fixed at 0, null and an
     * empty list in every test.
     */
    private fun player(detail: TitleDetail, season: Int? = null, episode: Int? = null): StreamPlayer =
        StreamPlayer(FlyApp.instance, scope, detail, season, episode, 0, null, emptyList<Any>()).also {
            // Gives the video renderer an output surface; a SurfaceTexture with texture name 0
            // serves under Robolectric.
            it.exoPlayer.setVideoSurface(Surface(SurfaceTexture(0)))
            players += it
        }

    /** Runs the main looper (and with it the clock ExoPlayer reads) until [done] or [seconds] of fake time. */
    private fun runUntil(seconds: Int = 30, done: () -> Boolean): Boolean {
        // Each round advances 50 ms of looper time, so 20 rounds make one looper second and the
        // default 30 seconds is 600 rounds.
        repeat(seconds * 20) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS)
            // A real pause lets loading and playback threads that are not on the looper make
            // progress between rounds.
            Thread.sleep(20)
        }
        // One last check after the final round, so a condition met on that round still counts.
        return done()
    }

    @Test fun searchesStreamsAndPlaysTheFirst() {
        val p = player(detail("movie", 101))
        scope.launch { p.searchSources() }
        // The status is put in the failure message, so a timeout shows where the search stopped.
        assertTrue("status ${p.status.value}", runUntil { p.status.value == Ready })
        // The search finds two streams and starts with index 0.
        assertEquals(2, p.streams.value.size)
        assertEquals(0, p.selectedIndex.value)
        // Either state counts, since the short sample can end before the check.
        assertTrue(runUntil { p.exoPlayer.playbackState == Player.STATE_READY || p.exoPlayer.playbackState == Player.STATE_ENDED })
    }

    // Play/pause pressed while the stream is still loading pauses it.
    @Test fun playPausePressedWhileLoadingPauses() {
        val p = player(detail("movie", 101))
        // Writing _streams directly skips the search.
        p._streams.value = listOf(Stream("/media/sample.mp4"))
        p.play(0, 0)
        // Right after play, the stream is still loading, so nothing is playing yet.
        assertFalse(p.exoPlayer.isPlaying)
        p.togglePlay()
        // The toggle acts on playWhenReady, so the pause holds once loading ends.
        assertFalse(p.exoPlayer.playWhenReady)
    }

    // A stream behind a 12-byte JFIF header reads, from a seek's position, the bytes a read from the start gives there.
    @Test fun aJfifPrefixedStreamOpenedPartWayReadsTheSameBytes() {
        // Byte i holds the value i, so any offset can be checked against its own value.
        val body = ByteArray(64) { it.toByte() }
        val source = JfifHeaderStrippingDataSource(ByteArrayDataSource(JfifHeaderStrippingDataSource.JFIF_HEADER + body))
        // open reports 64, the body length, without the header bytes.
        assertEquals(64L, source.open(DataSpec(Uri.EMPTY)))
        source.close()
        // Reopening at position 40 must skip the header and then 40 body bytes, giving bytes 40 to
        // 43.
        source.open(DataSpec.Builder().setUri(Uri.EMPTY).setPosition(40).build())
        val read = ByteArray(4).also { source.read(it, 0, 4) }
        assertArrayEquals(body.copyOfRange(40, 44), read)
    }

    @Test fun aFailingSourceIsReportedAndTheNextPlays() {
        val p = player(detail("movie", 101))
        // A 32-character playback id that the failure report is posted under.
        val dead = "a".repeat(32)
        // The first stream points at a path the server does not serve; the second is the sample.
        p._streams.value = listOf(Stream(server.url("/media/missing.mp4"), playbackId = dead), Stream("/media/sample.mp4"))
        p.play(0, 0)
        assertTrue(runUntil { p.status.value == Ready })
        // Index 1 means the player moved past the failing first stream.
        assertEquals(1, p.selectedIndex.value)
        assertTrue(runUntil { server.catalog.received.any { it.first == "/api/stream-start-failure/$dead" } })
        val report = server.catalog.received.first { it.first == "/api/stream-start-failure/$dead" }.second
        // The report carries the failure reason and the player's id as the session id.
        assertEquals("network error" to p.id, report.optString("reason") to report.optString("sessionId"))
    }

    @Test fun whenEverySourceFailsThePlayerSaysSo() {
        val p = player(detail("movie", 101))
        p._streams.value = listOf(Stream(server.url("/media/missing.mp4")), Stream(server.url("/media/gone.mp4")))
        p.play(0, 0)
        // Once both streams fail, the status becomes Failed and both indices are recorded.
        assertTrue(runUntil { p.status.value is Failed })
        assertEquals(setOf(0, 1), p.failedRungs)
    }

    @Test fun theDefaultQualityCapsTheVideo() {
        // Stored as a setting before the player is built.
        FlyApp.instance.store.putSetting("defaultQuality", JsonPrimitive("720p"))
        val p = player(detail("movie", 101))
        scope.launch { p.searchSources() }
        assertTrue(runUntil { p.status.value == Ready })
        // The 720p default gives a band from 648 (720 less 10 %) to 756 (720 plus 5 %) rather than
        // one exact height.
        assertEquals(756 to 648, p.trackSelector.parameters.maxVideoHeight to p.trackSelector.parameters.minVideoHeight)
        // The quality list in the menu state starts with the auto option.
        val auto = (p.menuState()["quality"] as JsonArray).first() as JsonObject
        assertNull(auto["a"]) // "auto" is no longer the selected option
        p.setQualityCap(null)
        // Clearing the cap lifts the maximum height back to Int.MAX_VALUE.
        assertEquals(Int.MAX_VALUE, p.trackSelector.parameters.maxVideoHeight)
    }

    @Test fun progressIsSavedToTheStoreAndAHeartbeatReachesTheStandIn() {
        val p = player(detail("movie", 101))
        scope.launch { p.searchSources() }
        // The sample is short enough to play to its end within the default 30 looper seconds.
        assertTrue(runUntil { p.ended.value })
        // Progress lands in the store's history list under title id 101.
        assertTrue(FlyApp.instance.store.getList("history").any { it.optInt("id") == 101 })
        assertTrue(runUntil {
            // Heartbeats go to paths under /api/playback-heartbeat/ and are matched to this player
            // through their sessionId field.
            server.catalog.received.any { it.first.startsWith("/api/playback-heartbeat/") && it.second.optString("sessionId") == p.id }
        })
    }

    @Test fun aSkipSegmentFromTheIntroEndpointIsSkipped() {
        // Season 1, episode 1 of show 201.
        val p = player(detail("tv", 201), 1, 1)
        scope.launch { p.searchSources() }
        assertTrue(runUntil { p.skipSegments.value.isNotEmpty() })
        // The segments come in order, recap before intro.
        assertEquals(listOf("recap", "intro"), p.skipSegments.value.map { it.type })
        // The recap covers position 0.
        val recap = p.segmentAt(0.0)!!
        p.seekToSeconds(recap.end!!)
        // The recap ends past this short media file, so skipping it ends playback.
        assertTrue(runUntil { p.exoPlayer.playbackState == Player.STATE_ENDED })
        // The intro begins where the recap ends, so segmentAt at that time returns the intro.
        assertEquals("intro", p.segmentAt(recap.end!!)?.type)
    }

    @Test fun theSleepTimerPauses() {
        val p = player(detail("movie", 101))
        // Repeating keeps the short sample playing, so the timer, not the end of the media, is
        // what pauses it.
        p.exoPlayer.repeatMode = Player.REPEAT_MODE_ONE
        scope.launch { p.searchSources() }
        assertTrue(runUntil { p.status.value == Ready })
        // The deadline is wall-clock time, which the test cannot fast-forward: 0 minutes is due at the next tick.
        p.setSleepTimer(0)
        // Once the timer triggers, the player stops wanting to play and clears the deadline.
        assertTrue(runUntil { p.sleepTriggered.value })
        assertFalse(p.exoPlayer.playWhenReady)
        assertNull(p.sleepDeadline.value)
    }

    @Test fun aSubtitleTheBlankedParserCannotReadLeavesNoCuesAndIsRemembered() {
        val p = player(detail("movie", 101))
        scope.launch { p.searchSources() }
        // Subtitle tracks arrive with the sources.
        assertTrue(runUntil { p.subtitleTracks.value.isNotEmpty() })
        p.selectSubtitle(p.subtitleTracks.value.first(), true)
        // The condition is always false, so this only runs two looper seconds for the subtitle to
        // load and parse.
        runUntil(2) { false }
        // The parser yields nothing, so the cue list stays empty.
        assertEquals(emptyList<Cue>(), p.subtitleCues.value)
        // Choosing the track with true stores subtitlesEnabled.
        assertTrue(FlyApp.instance.store.getBooleanSetting("subtitlesEnabled", false))
    }

    @Test fun aCleanModeSkipWindowIsSkippedOnce() {
        val store = FlyApp.instance.store
        store.putSetting("cleanMode", JsonPrimitive(true))
        // The triggers setting is merged into settings as an object whose value maps violence to 2
        // and language to 3.
        store.update { it["settings"] = JsonObject((it["settings"] as JsonObject) + ("cleanModeTriggers" to
            buildJsonObject { put("value", buildJsonObject { put("violence", 2); put("language", 3) }) })) }
        val p = player(detail("movie", 103))
        scope.launch { p.searchSources() }
        // Triggers load with the sources.
        assertTrue(runUntil { p.cleanTriggers.value.isNotEmpty() })
        // violence at level 2 with an end skips; language has no end, so it only warns
        assertEquals(listOf(true to false, false to true), p.cleanTriggers.value.map { it.skip to it.warn })
        val handled = mutableStateOf(emptySet<Double>())
        // The job is launched as a suspend block on a scope, so it is cast to that function type;
        // 601.0 is the position passed, and handled starts empty.
        @Suppress("UNCHECKED_CAST")
        val skip = SlotSelectionJob(p, mutableStateOf(p.cleanTriggers.value), 601.0, handled, null) as suspend CoroutineScope.() -> Unit
        scope.launch(block = skip)
        // The skip records its window, starting at 600 s, in handled exactly once.
        assertTrue(runUntil { handled.value == setOf(600.0) })
        // Skipping the window leaves playback at its end.
        assertTrue(runUntil { p.exoPlayer.playbackState == Player.STATE_ENDED })
    }

    @Test fun seekPreviewTilesComeFromTheStreamsTrackWithTheirHost() {
        val p = player(detail("movie", 101))
        scope.launch { p.searchSources() }
        assertTrue(runUntil { p.status.value == Ready })
        // A separate manager built from the application context, loaded with the stream the player
        // is on.
        val previews = SeekPreviewManager(FlyApp.instance)
        runBlocking { previews.loadStream(p.currentStream()) }
        val id = p.currentStream()!!.playbackId
        // Two tiles, starting at 0 and 1 seconds.
        assertEquals(listOf(0.0, 1.0), previews.thumbs.map { it.start })
        // The tile URL uses the host that the stream's track gives, with the stream's playback id
        // in the path.
        assertEquals("https://video.example/api/seek-preview/$id/sheet.png", previews.thumbs.first().url)
    }

    @Test fun theTitleLoaderBuildsThePlayerForTheEpisodeAndWorksOutTheNext() {
        val created = mutableStateOf<StreamPlayer?>(null)
        val next = mutableStateOf<Pair<Int, Int>?>(null)
        // Season 1, episode 3 of show 201 as tv; the message is a fresh state, and next and
        // created are observed.
        val loader = TitleLoader(1, 3, FlyApp.instance, scope, 0, arrayOfNulls(1), "tv", 201, mutableStateOf(null), next, created)
        scope.launch { loader.load() }
        assertTrue(runUntil { created.value != null })
        // The loader's player is added to players for release and given a surface like the others.
        val p = created.value!!.also { players += it; it.exoPlayer.setVideoSurface(Surface(SurfaceTexture(0))) }
        // Season 1 has three episodes, and the player opens the third.
        assertEquals(Triple(1, 3, 3), Triple(p.season, p.episode, p.episodes.size))
        assertEquals(2 to 1, next.value) // the last of season 1 moves on to season 2
        assertTrue(runUntil { p.status.value == Ready })
    }

    @Test fun kidsModeKeepsATitleThatIsNotFamilySafe() {
        FlyApp.instance.store.putSetting("kidsMode", JsonPrimitive(true))
        val message = mutableStateOf<String?>(null)
        val created = mutableStateOf<StreamPlayer?>(null)
        // Movie 108 is requested with kids mode on.
        val loader = TitleLoader(null, null, FlyApp.instance, scope, 0, arrayOfNulls(1), "movie", 108, message, mutableStateOf(null), created)
        scope.launch { loader.load() }
        assertTrue(runUntil { message.value != null })
        assertEquals("This title isn't available in Kids mode.", message.value)
        // No player is created when the title is refused.
        assertNull(created.value)
    }

    @Test fun thePlaybackTrackerPausesAndOpensThePlayRouteAtThePosition() {
        val p = player(detail("movie", 101))
        scope.launch { p.searchSources() }
        assertTrue(runUntil { p.status.value == Ready })
        val nav = NavHostController(FlyApp.instance).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "home") {
                composable("home") {}
                // The play route with season, episode and time as query parameters, which
                // PlaybackTracker navigates to.
                composable("play/{type}/{id}?s={s}&e={e}&t={t}") {}
            }
        }
        p.exoPlayer.seekTo(1500)
        PlaybackTracker(p, nav, "movie", 101, null, null, p.exoPlayer).invoke()
        // The tracker pauses the player before leaving.
        assertFalse(p.exoPlayer.playWhenReady)
        val args = nav.currentBackStackEntry!!.arguments!!
        // A movie has no season, sent as -1, and 1 500 ms becomes 1 second in t.
        assertEquals(listOf("movie", "101", "-1", "1"), listOf("type", "id", "s", "t").map { args.getString(it) })
    }

    @Test fun atAnEpisodesEndTheCountdownOpensTheNextEpisodeInPlaceOfThePlayingOne() {
        val nav = NavHostController(FlyApp.instance).apply {
            navigatorProvider.addNavigator(ComposeNavigator())
            graph = createGraph(startDestination = "home") {
                composable("home") {}
                composable("play/{type}/{id}?s={s}&e={e}&t={t}") {}
            }
        }
        // Starts on episode 1 of show 201, so the countdown has a play entry to replace.
        nav.navigate("play/tv/201?s=1&e=1&t=0")
        val countdown = mutableStateOf<Int?>(null)
        // ended, not stopped by the sleep timer; autoplay is on by default
        scope.launch {
            // The next pair, 1 to 2, is season 1 episode 2; countdown is written by the countdown
            // as it ticks.
            AutoplayCountdown(null, "tv", FlyApp.instance.store, nav, mutableStateOf(true), mutableStateOf(false), mutableStateOf(1 to 2), this, countdown, 201).start()
        }
        // Counting starts at 5.
        assertTrue(runUntil { countdown.value == 5 })
        // When it runs out, the current entry's e argument becomes 2.
        assertTrue(runUntil { nav.currentBackStackEntry?.arguments?.getString("e") == "2" })
        // Only home and one play entry remain, so the next episode replaced the current one
        // instead of stacking on it.
        assertEquals(listOf("home", "play/{type}/{id}?s={s}&e={e}&t={t}"), nav.currentBackStack.value.mapNotNull { it.destination.route })
    }

    @Test fun aProblemReportAndTheStopReachTheStandIn() {
        val p = player(detail("movie", 101))
        scope.launch { p.searchSources() }
        assertTrue(runUntil { p.status.value == Ready })
        val id = p.currentStream()!!.playbackId
        // Here report gives null after the server takes the report.
        assertNull(runBlocking { p.report("audio out of sync", "late by a second") })
        // The issue arrives on the subtitle-report path for this stream's playback id.
        assertEquals("audio out of sync", server.catalog.received.last { it.first == "/api/subtitle-report/$id" }.second.optString("issue"))
        // Released here and removed from players, so @After does not release it twice.
        p.release().also { players -= p }
        // Release sends a heartbeat whose state is stopped.
        assertTrue(runUntil { server.catalog.received.any { it.first == "/api/playback-heartbeat/$id" && it.second.optString("state") == "stopped" } })
    }

    @Test fun aFourKDefaultWithoutA4kStreamLooksForOneAndSaysWhenThereIsNone() {
        FlyApp.instance.store.putSetting("defaultQuality", JsonPrimitive("2160p"))
        val p = player(detail("movie", 101))
        scope.launch { p.searchSources() }
        // With no 2160p stream, the player looks further and shows a notice, which then clears.
        assertTrue(runUntil { p.notice.value == "No 4K copy found right now" })
        assertTrue(runUntil { p.notice.value == null })
        // The list keeps its two streams.
        assertEquals(2, p.streams.value.size)
    }
}
