/*
 * Keeps a list of download items in a StateFlow, saves it to downloads.json, and runs the HTTP
 * transfer for one item at a time into a part file in the movies directory. The list is read once
 * at construction. Every later change goes through addItem, update or remove, which replace the
 * whole list value and then call persist to write it back. download resolves a link when the item
 * has none, streams the body with Range resume, renames the finished file, fetches subtitles and
 * marks the item done. remove sets deletingId so that a running loop for that id stops.
 */
package app.download

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.os.StatFs
import androidx.core.content.ContextCompat
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import net.alvenex.tv.FlyApp
import net.alvenex.tv.download.DownloadItem
import net.alvenex.tv.download.DownloadService
import net.alvenex.tv.download.OfflineSub
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Request
import app.json.optString
import app.player2.DownloadItemAction2
import java.util.Locale

class DownloadManager(val context: Context) {
    companion object

    /**
     * The store lives in internal storage, apart from the media files in moviesDir.
     */
    val storeFile = File(context.filesDir, "downloads.json")
    val json = Json { encodeDefaults = true }
    val listSerializer = ListSerializer(DownloadItem.serializer())

    /**
     * A "downloading" or "retrying" item can't still be running after a restart, so it is queued
     * again. A missing or unreadable store gives an empty list.
     */
    val downloadsFlow = MutableStateFlow(
        runCatching { json.decodeFromString(listSerializer, storeFile.readText()).map { if (it.state == "downloading" || it.state == "retrying") it.copy(state = "queued") else it } }
            .getOrDefault(emptyList()),
    )

    val downloads: StateFlow<List<DownloadItem>> = downloadsFlow

    /**
     * SupervisorJob keeps one failed child from cancelling the other coroutines in this scope.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    var job: Job? = null
    /**
     * Time of the last write, used by persist to throttle saves that aren't immediate.
     */
    var lastSaveMillis = 0L
    val prefs = context.getSharedPreferences("offline", Context.MODE_PRIVATE)

    /**
     * Falls back to internal storage when getExternalFilesDir returns null. mkdirs runs on every
     * call, so the directory exists even after it has been deleted.
     */
    fun moviesDir(): File {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: File(context.filesDir, "movies")
        dir.mkdirs()
        return dir
    }

    /**
     * Gives 0 when StatFs fails, so the space check in download then refuses any file whose size
     * is known.
     */
    fun availableSpace(): Long = runCatching { StatFs(moviesDir().path).availableBytes }.getOrDefault(0L)

    /**
     * Matches by media identity, not by id. A movie has null season and episode, so it matches
     * only an item where both are null.
     */
    fun findItem(mediaType: String, mediaId: Int, season: Int?, episode: Int?): DownloadItem? =
        downloadsFlow.value.firstOrNull { it.mediaType == mediaType && it.tmdbId == mediaId && it.season == season && it.episode == episode }

    fun findById(id: String): DownloadItem? = downloadsFlow.value.firstOrNull { it.id == id }

    @Synchronized
    fun addItem(item: DownloadItem) {
        // An existing entry for the same media goes through remove, which deletes its files and
        // sets deletingId to the old id.
        findItem(item.mediaType, item.tmdbId, item.season, item.episode)?.let { remove(it.id) }
        downloadsFlow.value = downloadsFlow.value + item
        persist(true)
        notifyService()
    }

    @Synchronized
    fun update(id: String, immediate: Boolean, transform: (DownloadItem) -> DownloadItem) {
        // An unknown id leaves the list unchanged, but persist still runs.
        downloadsFlow.value = downloadsFlow.value.map { if (it.id == id) transform(it) else it }
        persist(immediate)
    }

    // Writes at most once per 3 s unless [immediate] is set.
    @Synchronized
    fun persist(immediate: Boolean) {
        val now = System.currentTimeMillis()
        // After a save at 10 000 ms, a call that isn't immediate at 12 000 ms returns without
        // writing. The progress updates in download depend on this.
        if (!immediate && now - lastSaveMillis < 3000) return
        lastSaveMillis = now
        runCatching {
            // Writing a temp file and then renaming it keeps a crash mid-write from truncating the
            // store. Any failure is swallowed, and the list stays only in memory.
            val tmp = File(storeFile.parentFile, "downloads.json.tmp")
            tmp.writeText(json.encodeToString(listSerializer, downloadsFlow.value))
            tmp.renameTo(storeFile)
        }
    }

    /**
     * Volatile because the download loop reads it on another thread. It holds only the most
     * recently removed id.
     */
    @Volatile var deletingId: String? = null

    @Synchronized
    fun remove(id: String) {
        val item = findById(id) ?: return
        deletingId = id
        // Each delete is wrapped on its own, so one failing file doesn't stop the others or the
        // list update.
        runCatching { item.path?.let { File(it).delete() } }
        runCatching { File(moviesDir(), "${item.id}.part").delete() }
        for (sub in item.subtitles) runCatching { File(sub.path).delete() }
        downloadsFlow.value = downloadsFlow.value.filterNot { it.id == id }
        persist(true)
    }

    /**
     * When tracks are found, the item's subtitle list is replaced by whatever downloads, which can
     * be empty. With no tracks the old list is kept.
     */
    suspend fun fetchSubtitles(id: String) {
        val item = findById(id) ?: return
        val app = FlyApp.instance
        // The summary is passed only for anime items, and null otherwise.
        val hint = item.toSummary().takeIf { it.isAnime }
        val tracks = runCatching { app.api.fetchSubtitles(null, item.imdbId, item.season, item.episode, hint, item.fileName) }
            .getOrDefault(emptyList())
        if (tracks.isEmpty()) return
        // A LinkedHashSet keeps English first and drops the setting when it maps to the same base
        // code, as a setting of "en" does.
        val languages = linkedSetOf(baseLang("en"))
        app.store.getSettingText("subtitleLanguage")?.takeIf { it.matches(Regex("^[a-z]{2,3}$")) }?.let { languages.add(baseLang(it)) }
        // Up to two tracks per wanted language.
        val selected = languages.flatMap { lang -> tracks.filter { baseLang(it.language) == lang }.take(2) }
        // Counts each display name, so a second English track is labelled "English 2": merge
        // returns 1 the first time and 2 the second.
        val labelCounts = HashMap<String, Int>()
        val result = selected.mapIndexedNotNull { index, track ->
            // Only a successful answer's body is kept; a failed request skips the track.
            val text = withContext(Dispatchers.IO) { runCatching { app.api.execute(track.url.toHttpUrl()) }.getOrNull() }
                ?.takeIf { it.first in 200..299 }?.second ?: return@mapIndexedNotNull null
            // Files are named by position in selected, such as id.0.vtt, so a skipped track leaves
            // a gap in the numbering.
            val file = File(moviesDir(), "${item.id}.$index.vtt")
            runCatching { file.writeText(text) }.getOrNull() ?: return@mapIndexedNotNull null
            var name = langName(track.language)
            val n = labelCounts.merge(name, 1) { a, b -> a + b } ?: 1
            if (n > 1) name = "$name $n"
            OfflineSub(track.language, name + if (track.sdh) " · SDH" else "", file.path)
        }
        update(id, true) { it.copy(subtitles = result) }
    }

    /**
     * Fetches the stream index again and takes the first entry with the same file name that has a
     * start token, saving that token on the item. It throws when no entry qualifies.
     */
    suspend fun refreshUrl(item: DownloadItem): String {
        val resolver = FlyApp.instance.downloadAccess
        val streams = withContext(Dispatchers.IO) {
            DownloadIndexFetch(resolver, item.mediaType, item.imdbId, item.tmdbId, item.season, item.episode).fetch()
        }
        val match = streams.firstOrNull { it.fileName == item.fileName && it.startToken != null }
            ?: throw DownloadException("This file isn't available any more. Pick another one.")
        update(item.id, true) { it.copy(startToken = match.startToken) }
        // Non-null because the match above requires a start token.
        return match.startToken!!
    }

    /**
     * Downloads the item into a `.part` file, resuming with a Range request, and retries
     * I/O failures with a growing delay.
     */
    suspend fun download(id: String, onProgress: (DownloadItem?) -> Unit) {
        val resolver = FlyApp.instance.downloadAccess
        val network = FlyApp.instance.http
        // This first lookup only checks that the item exists. The loop reads it again on each
        // pass, because every update replaces the object.
        var current = findById(id) ?: return
        update(id, true) { it.copy(state = "downloading") }
        // Shared by the link refresh after a 404 from the resolver and by expired-link HTTP responses.
        var linkRefreshes = 0
        // Counts passes that failed with IOException. The seventh failure is rethrown, and the
        // delays before it run 2 s, 4 s and so on up to 12 s.
        var attempt = 0
        while (true) {
            current = findById(id) ?: return
            // Checked at the start of each pass, so a pause or removal during a retry delay ends
            // the loop without an error.
            if (current.state == "paused" || deletingId == id) return
            var url = current.url
            if (url == null) {
                // A resolver that isn't ready within 20 s fails with the message "verify".
                if (resolver.awaitReady(20000L) == null) throw DownloadException("verify")
                val link = current.startToken ?: refreshUrl(current)
                url = try {
                    resolver.startDownload(link)
                } catch (e: DownloadException) {
                    // Only one refresh after a 404 is allowed here. A second 404, or any other
                    // code, propagates.
                    if (e.code != 404 || linkRefreshes > 0) throw e
                    linkRefreshes++
                    resolver.startDownload(refreshUrl(current))
                }
                // Storing the resolved URL lets a retry after an I/O error reuse it instead of
                // resolving again.
                update(id, true) { it.copy(url = url) }
            }
            val part = File(moviesDir(), current.id + ".part")
            // The part file's length is the resume point.
            val start = if (part.exists()) part.length() else 0L
            val builder = Request.Builder().url(url!!)
            if (start > 0L) builder.header("Range", "bytes=$start-")
            val request = builder.build()
            try {
                val response = network.client.newBuilder()
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .build()
                    .newCall(request)
                    .execute()
                val restart = response.use { resp ->
                    val code = resp.code
                    // These codes clear the stored URL so the next pass resolves a fresh one.
                    // linkRefreshes is compared before it is incremented, so starting from 0, two
                    // restarts happen and the third such response throws.
                    if (code == 404 || code == 410 || code == 403) {
                        update(id, true) { it.copy(url = null) }
                        if (linkRefreshes++ >= 2) {
                            throw DownloadException("The download link expired. Tap retry to start it again.")
                        }
                        return@use true
                    }
                    // Uses the server's "error" field when the body is a JSON object that has one,
                    // and a default message otherwise.
                    if (code == 429) {
                        val error = runCatching {
                            network.json.parseToJsonElement(resp.body?.string() ?: "") as? JsonObject
                        }.getOrNull()
                        throw DownloadException(error?.optString("error") ?: "Download limit reached. Try again later.", 429)
                    }
                    if (!resp.isSuccessful) throw IOException("HTTP ${resp.code}")
                    val body = resp.body ?: throw IOException("empty body")
                    // Only a partial response continues the existing part file.
                    val offset = if (resp.code == 206 && start > 0L) start else 0L
                    val contentRange = resp.header("Content-Range")
                    // "bytes 100-999/1000" gives a total of 1000. A total that isn't a number
                    // falls back to the body length plus offset, and then to the stored total.
                    val total = contentRange?.substringAfterLast('/', contentRange)?.toLongOrNull()
                        ?: body.contentLength().takeIf { it > 0L }?.plus(offset)
                        ?: current.totalBytes
                    // Keeps 64 MiB free beyond what the rest of the file needs.
                    if (total > 0L && availableSpace() < total - offset + 64L * 1024 * 1024) {
                        throw DownloadException("Not enough space on this phone for this download.")
                    }
                    update(id, true) { it.copy(totalBytes = total, doneBytes = offset) }
                    RandomAccessFile(part, "rw").use { file ->
                        file.setLength(offset)
                        file.seek(offset)
                        val buffer = ByteArray(262144)
                        var written = offset
                        body.source().inputStream().use { input ->
                            var lastProgress = 0L
                            while (true) {
                                // This is a non-local return from download. use closes the stream,
                                // file and response, and the part file stays on disk.
                                if (deletingId == id) return
                                val read = input.read(buffer)
                                if (read < 0) break
                                file.write(buffer, 0, read)
                                written += read
                                val now = System.currentTimeMillis()
                                // Roughly every 700 ms the item is updated without forcing a
                                // write, so persist saves at most once every 3 s.
                                if (now - lastProgress > 700L) {
                                    update(id, false) { it.copy(doneBytes = written) }
                                    onProgress(findById(id))
                                    lastProgress = now
                                }
                            }
                        }
                        // A known total catches a truncated body. The IOException then goes to the
                        // retry path, which resumes from the part file.
                        if (total > 0L && written < total) throw IOException("connection closed early")
                    }
                    // Container "MKV" gives "mkv"; an unusable container takes the file name's
                    // extension, "mp4" when it has none.
                    val ext = current.container.lowercase().takeIf { it.matches(Regex("[a-z0-9]{2,4}")) }
                        ?: current.fileName.substringAfterLast('.', "mp4").lowercase()
                    val target = File(moviesDir(), current.id + "." + ext)
                    if (!part.renameTo(target)) throw DownloadException("Couldn't save the file.")
                    update(id, true) { it.copy(path = target.path, doneBytes = target.length()) }
                    // Subtitles are fetched before the state becomes "done", so a done item
                    // already carries its subtitle list.
                    fetchSubtitles(id)
                    update(id, true) { it.copy(state = "done") }
                    onProgress(findById(id))
                    false
                }
                // true means an expired link: the loop goes round again to resolve a new URL.
                if (restart) continue
                return
            } catch (e: IOException) {
                attempt++
                if (attempt > 6) throw e
                update(id, true) { it.copy(state = "retrying") }
                delay(minOf(30000L, attempt * 2000L))
            }
        }
    }

    fun notifyService() {
        runCatching {
            val intent = Intent(context, DownloadService::class.java)
            // startForegroundService is needed from API 26. Any failure to start the service is
            // swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ContextCompat.startForegroundService(context, intent) else context.startService(intent)
        }
    }

    fun resumeVerifying() {
        // Requeues every item in the "verify" state, then starts the service once, even when no
        // item matched.
        for (item in downloadsFlow.value.filter { it.state == "verify" }) update(item.id, true) { it.copy(state = "queued") }
        notifyService()
    }

    // "en" and "eng" both give "eng"; a code without a three-letter form stays as it is.
    private fun baseLang(code: String): String =
        runCatching { Locale(code.substringBefore('-')).isO3Language }.getOrNull()?.takeIf { it.isNotBlank() } ?: code

    // "en" gives "English"; a code Locale can't name is shown uppercased.
    private fun langName(code: String): String =
        Locale(code.substringBefore('-')).getDisplayLanguage(Locale.ENGLISH).takeIf { it.isNotBlank() && !it.equals(code, true) } ?: code.uppercase()

    // The download loop stops writing at once (deletingId) and leaves the paused item, keeping the
    // part file for a later resume.
    fun pause(item: DownloadItem) = DownloadItemAction2(0, item)()

    // A paused or failed item goes back to the queue and the service is started to run it.
    fun resume(item: DownloadItem) {
        // Clearing error drops the message from the earlier failure.
        update(item.id, true) { it.copy(state = DownloadItem.STATE_QUEUED, error = null) }
        notifyService()
    }
}
