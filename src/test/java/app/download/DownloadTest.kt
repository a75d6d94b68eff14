/*
 * Runs the offline-download pipeline under Robolectric against a local StandInServer and checks
 * both the app's stored items and what the server recorded. Each download test first calls
 * behindTheCheck, which registers a passkey for the paired sync account, opens a download session
 * and sets the network and free-space conditions; it then builds the item with lanternKeeper and
 * drives the queue through runQueue, a launched DownloadWorker or the service. Fields on
 * server.download (dropNextFile, dailyLimit, bytesPerSecond, expireLinks, endSessions) stage each
 * case, and its fileRequests and starts are asserted afterwards. Two tests, the key refusal and
 * the format verdict, download nothing.
 */
package app.download

import android.app.Activity
import android.app.NotificationManager
import androidx.compose.runtime.mutableStateOf
import app.player2.redeemKey
import android.media.MediaCodecInfo
import android.media.MediaFormat
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import app.party.Title
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import net.alvenex.tv.FlyApp
import net.alvenex.tv.download.DownloadItem
import net.alvenex.tv.download.DownloadService
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowStatFs
import org.robolectric.shadows.ShadowMediaCodecList
import org.robolectric.shadows.MediaCodecInfoBuilder
import stubs.server.PasskeyProviderShadow
import stubs.server.StandInServer

/**
 * Downloads start behind the licence check: the key server never redeems a key, so each test that
 * downloads writes a passkey registration for its sync account into the stand-in (as a redeemed key
 * would have left) and opens the session the way the app does, with the passkey.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [PasskeyProviderShadow::class])
class DownloadTest {
    private lateinit var server: StandInServer
    private val app get() = FlyApp.instance
    /**
     * The file the server hands out as the movie; the resume test compares the saved bytes and
     * length against it. The path is relative to the test's working directory.
     */
    private val media = File("stubs/data/media/sample.mp4")

    @Before fun start() {
        server = StandInServer().start()
        // Pairing runs before every test because behindTheCheck keys the passkey by
        // app.sync.getFlycastId(), which needs a paired account.
        runBlocking { app.sync.pair("7K2M9QXHT4BW0RDJ5NZ8F1GSKG", "Test phone") }
    }

    @After fun stop() = server.close()

    private fun activity() = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Order matters: the passkey has to be on the server before requestDownloadSession, since
     * without one the session request fails with 403, as redeemingAKeyIsRefused shows.
     */
    private fun behindTheCheck(wifiOnly: Boolean = false, metered: Boolean = false) {
        server.download.passkeys[app.sync.getFlycastId()] = "test-passkey"
        runBlocking { app.downloadAccess.requestDownloadSession(activity()) }
        app.offline.prefs.edit().putBoolean("wifi_only", wifiOnly).apply()
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val network = ShadowNetworkCapabilities.newInstance()
        shadowOf(network).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // INTERNET is always added and NOT_METERED only when metered is false, so wifiOnly = true
        // with metered = true is the combination that holds the queue.
        if (!metered) shadowOf(network).addCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, network)
        // A device with 1 GiB free where downloads are stored.
        ShadowStatFs.registerStats(app.offline.moviesDir(), 1 shl 18, 1 shl 18, 1 shl 18)
    }

    // The quality picker's item: the index's first file option for The Lantern Keeper.
    private fun lanternKeeper(): DownloadItem {
        // first() throws NoSuchElementException if the index has no options; the title and id
        // match the stubbed catalogue entry.
        val option = runBlocking { DownloadIndexFetch(app.downloadAccess, "movie", "tt0101001", 101, null, null).fetch() }.first()
        val title = Title("movie", 101, "The Lantern Keeper", null, null, "2019", listOf(18), "en")
        return DownloadItemFactory.create(title, "tt0101001", option, null, null, null, null, null)
    }

    /**
     * The worker runs in the blocking scope and the call returns once the queue run ends; if it
     * takes longer than 30 s, withTimeout throws and the test fails.
     */
    private fun runQueue() = runBlocking { withTimeout(30_000) { DownloadWorker(app.offline, {}, {}).run(this) } }

    /**
     * Polls every 50 ms for up to 20 s; on timeout check throws IllegalStateException naming what
     * was awaited.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < until) { "timed out waiting for $what" }
            Thread.sleep(50)
        }
    }

    @Test fun downloadResumesAfterAnInterruptionAndEndsCompleteWithSubtitles() {
        behindTheCheck()
        val item = lanternKeeper()
        // The server cuts off the first file transfer, so the worker has to reopen the file with a
        // Range header to finish.
        server.download.dropNextFile = true
        app.offline.addItem(item)
        runQueue()
        val done = app.offline.findById(item.id)!!
        assertEquals("done", done.state)
        assertArrayEquals(media.readBytes(), File(done.path!!).readBytes())
        assertEquals(media.length(), done.doneBytes)
        // Destructuring takes the Range header of the first two file requests and throws if there
        // were fewer than two.
        val (first, second) = server.download.fileRequests.map { it.second }
        assertNull(first)
        // A header of "bytes=524288-" becomes 524288; the offset must be past zero and before the
        // end, so the second request resumed rather than restarted.
        val from = second!!.removePrefix("bytes=").removeSuffix("-").toLong()
        assertTrue(from in 1 until media.length())
        assertEquals(listOf("English", "English 2 · SDH"), done.subtitles.map { it.label })
        assertTrue(done.subtitles.all { File(it.path).readText().startsWith("WEBVTT") })
    }

    @Test fun wifiOnlyHoldsAQueuedItemOnAMeteredNetwork() {
        behindTheCheck(wifiOnly = true, metered = true)
        val item = lanternKeeper()
        app.offline.addItem(item)
        // Not runQueue: while waiting for Wi-Fi the worker doesn't return, so it runs in its own
        // scope and is cancelled once the item reaches "wifi".
        val queue = CoroutineScope(Dispatchers.IO).launch { DownloadWorker(app.offline, {}, {}).run(this) }
        waitFor("the Wi-Fi wait") { app.offline.findById(item.id)?.state == "wifi" }
        queue.cancel()
        assertEquals("Waiting for Wi-Fi", app.offline.findById(item.id)!!.error)
        // No file request at all proves the item was held before any bytes were fetched.
        assertTrue(server.download.fileRequests.isEmpty())
    }

    @Test fun anExpiredLinkIsResolvedAgain() {
        behindTheCheck()
        val item = lanternKeeper()
        // A link from an earlier start that the file host has since expired (410).
        val old = runBlocking { app.downloadAccess.startDownload(item.startToken!!) }
        server.download.expireLinks()
        app.offline.addItem(item.copy(url = old))
        runBlocking { withTimeout(30_000) { app.offline.download(item.id) {} } }
        assertEquals("done", app.offline.findById(item.id)!!.state)
        // Two starts and two distinct file URLs show the old link was tried, refused and replaced
        // with a freshly resolved one.
        assertEquals(2, server.download.starts())
        assertEquals(2, server.download.fileRequests.map { it.first }.distinct().size)
    }

    @Test fun serviceStartsShowsProgressAndStopsWhenTheQueueIsEmpty() {
        behindTheCheck()
        val item = lanternKeeper()
        // Throttled so the transfer lasts long enough for the progress notification to show
        // in-between percentages.
        server.download.bytesPerSecond = 4096
        app.offline.addItem(item)
        // addItem is expected to start DownloadService; the service is then built from that
        // recorded intent, since Robolectric doesn't run started services on its own.
        val started = shadowOf(app).nextStartedService
        assertEquals(DownloadService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(DownloadService::class.java, started).create().startCommand(0, 1).get()
        assertEquals(4101, shadowOf(service).lastForegroundNotificationId)
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        val shown = mutableSetOf<String>()
        waitFor("the service to stop") {
            // Every content text seen while polling is collected; the regex accepts 1% through
            // 99%, so only a real in-between percentage passes.
            notifications.getNotification(4101)?.let { shown += shadowOf(it).contentText.toString() }
            shadowOf(service).isStoppedBySelf
        }
        assertEquals("done", app.offline.findById(item.id)!!.state)
        assertTrue(shown.toString(), shown.any { it.matches(Regex("[1-9][0-9]?%")) })
        val tap = shadowOf(notifications.getNotification(4101).contentIntent).savedIntent
        assertEquals(Uri.parse("videoapp://downloads"), tap.data)
        // The completion notice is posted under the item id's hashCode, apart from the 4101
        // progress notification.
        assertEquals("Downloaded", shadowOf(notifications.getNotification(item.id.hashCode())).contentTitle)
    }

    @Test fun aSessionTheServerEndedParksTheQueueUntilTheUserConfirms() {
        behindTheCheck()
        val item = lanternKeeper()
        // With the session ended on the server, the item parks in "verify" and the app drops its
        // session rather than failing the item.
        server.download.endSessions()
        app.offline.addItem(item)
        runQueue()
        assertEquals("verify", app.offline.findById(item.id)!!.state)
        assertNull(app.downloadAccess.currentSession(0))
    }

    @Test fun noStartsLeftTodayFailsTheItemWithTheLimitMessage() {
        behindTheCheck()
        val item = lanternKeeper()
        // A daily limit of zero refuses the first start, and the item fails with the user-facing
        // message.
        server.download.dailyLimit = 0
        app.offline.addItem(item)
        runQueue()
        val failed = app.offline.findById(item.id)!!
        assertEquals("failed" to "Download limit reached. Try again tomorrow.", failed.state to failed.error)
    }

    @Test fun redeemingAKeyIsRefused() {
        // as the settings screen does it: busy clears, the refusal shows, nothing is activated
        val busy = mutableStateOf(true)
        val error = mutableStateOf<String?>(null)
        var activated = false
        runBlocking { redeemKey(app, activity(), mutableStateOf("ALVX-7Q2M-K9PD"), busy, { activated = true }, error) }
        assertEquals(Triple(false, false, "This key can't be redeemed."), Triple(busy.value, activated, error.value))
        // Without a redeemed key there is no passkey, so no session opens either.
        val noSession = runCatching { runBlocking { app.downloadAccess.requestDownloadSession(activity()) } }.exceptionOrNull()
        // The cast throws ClassCastException if anything other than a DownloadException, or
        // nothing, was thrown.
        assertEquals(403, (noSession as DownloadException).code)
        assertNull(app.downloadAccess.currentSession(0))
    }

    @Test fun formatVerdictNamesTheAudioThatCannotPlay() {
        // Only an H.264 decoder is registered, so the video is playable and the verdict turns on
        // the audio alone.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("c2.android.avc.decoder")
            .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                .setColorFormats(intArrayOf(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible)).build())
            .build())
        // No DTS decoder on the device, and the FFmpeg extension has no native library here.
        val verdict = FormatParser.parseFormat("Movie.2019.1080p.BluRay.x264.DTS.mkv", "x264 DTS", "MKV", "1080p")
        // The verdict names DTS as the missing audio codec and H.264 as the video, with the
        // message shown to the user.
        assertEquals(Verdict(false, "DTS", "H.264", "No sound on this phone: it can't play DTS", null), verdict)
    }
}
