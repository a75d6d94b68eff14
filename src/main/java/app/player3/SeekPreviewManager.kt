/*
 * Supplies preview images for a seek-bar position in the current stream. loadStream clears all
 * state, then reads the stream URL to choose one of two sources: sprite-sheet tiles parsed from a
 * WebVTT thumbnail track, or a bare video id used to request one server-rendered frame per
 * position. getThumbnail maps a time in seconds onto whichever source is set, downloading and
 * cropping as needed. Results go into two insertion-ordered caches that are trimmed from the
 * oldest entry. These fields are shared and plainly mutable, and loadStream clears them, so it
 * should finish before getThumbnail is called for a new stream.
 */
package app.player3

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.party.fetchUrlJob
import coil.imageLoader
import coil.network.HttpException
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import java.net.URI
import java.util.Locale
import net.alvenex.tv.FlyApp
import net.alvenex.tv.net.Stream

class SeekPreviewManager(val context: Context) {
    /**
     * Covers the time span from start (inclusive) to end (exclusive), in seconds, and the pixel
     * rectangle x, y, w, h inside the sheet image at url.
     */
    data class Tile(val start: Double, val end: Double, val url: String, val x: Int, val y: Int, val w: Int, val h: Int)

    var thumbs: List<Tile> = emptyList()
    /**
     * Both maps evict in insertion order: getOrPut and lookups do not reorder keys, so
     * keys.first() is always the oldest entry added.
     */
    val sheetCache = LinkedHashMap<String, Bitmap>()
    val frameCache = LinkedHashMap<Int, ImageBitmap>()
    var videoId: String? = null
    /**
     * Overwritten by every loadBitmap call, so it only reflects the most recent request.
     */
    var rateLimited = false

    suspend fun loadBitmap(url: String): Bitmap? {
        val result = context.imageLoader.execute(ImageRequest.Builder(context).apply {
            data(url)
            // Software bitmaps keep pixels readable for the Bitmap.createBitmap crop below.
            allowHardware(false)
        }.build())
        // HTTP 429: the preview service is throttling requests
        rateLimited = ((result as? ErrorResult)?.throwable as? HttpException)?.response?.code == 429
        return ((result as? SuccessResult)?.drawable as? BitmapDrawable)?.bitmap
    }

    suspend fun getThumbnail(seconds: Double): ImageBitmap? {
        if (thumbs.isEmpty()) {
            val id = videoId ?: return null
            // Server-rendered previews exist for every second step
            val sec = (Math.round(seconds / 2.0) * 2).toInt().coerceAtLeast(0)
            frameCache[sec]?.let { return it }
            val bitmap = loadBitmap("https://video.example/api/seek-preview/$id?t=$sec") ?: return null
            return bitmap.asImageBitmap().also { cacheFrame(sec, it) }
        }
        // A time past the last cue's end falls back to the last tile that started before it. A
        // time before the first start yields null.
        val tile = thumbs.firstOrNull { seconds >= it.start && seconds < it.end }
            ?: thumbs.lastOrNull { seconds >= it.start }
            ?: return null
        // A tile starting at 12.5 s gets key 125. Only one source is active per stream, so these
        // keys never mix with the per-second keys.
        val key = (tile.start * 10).toInt()
        frameCache[key]?.let { return it }
        // The return inside getOrPut leaves getThumbnail without storing anything, so a failed
        // sheet is fetched again on the next call. At most 6 sheets are kept.
        val bitmap = sheetCache.getOrPut(tile.url) { loadBitmap(tile.url) ?: return null }.also {
            while (sheetCache.size > 6) sheetCache.remove(sheetCache.keys.first())
        }
        // Clip the tile to the bounds of the sprite sheet
        val w = tile.w.coerceAtMost(bitmap.width - tile.x)
        val h = tile.h.coerceAtMost(bitmap.height - tile.y)
        if (w <= 0 || h <= 0) return null
        return Bitmap.createBitmap(bitmap, tile.x, tile.y, w, h).asImageBitmap().also { cacheFrame(key, it) }
    }

    fun hasThumbnails(): Boolean = thumbs.isNotEmpty() || videoId != null

    suspend fun loadStream(stream: Stream?) {
        thumbs = emptyList()
        videoId = null
        frameCache.clear()
        sheetCache.clear()
        if (stream == null) return
        val url = stream.url
        // Relative URLs keep their path as is. If the URI cannot be parsed, the whole string is
        // matched instead.
        val path = runCatching { URI(url).path }.getOrNull() ?: url
        val hlsId = Regex("^/source-hls/([a-f0-9]{32})(?:/|$)", RegexOption.IGNORE_CASE).find(path)
            ?.groupValues
            ?.get(1)
            ?.lowercase(Locale.ROOT)
        when {
            // The track is tried first. If it is unavailable or has no tiles, per-second previews
            // keyed by the id are used instead.
            hlsId != null -> if (!loadTrack(stream, hlsId)) videoId = hlsId
            url.startsWith("/flypass-hls/") -> {
                // Without a "/master.m3u8" marker there is no base, and the stream gets no
                // thumbnails.
                val base = url.substringBefore("/master.m3u8", "").takeIf { it.isNotEmpty() } ?: return
                val vtt = fetchUrlJob(FlyApp.instance, "https://video.example$base/thumbs/thumbs.vtt") ?: return
                // Only sheet names that start with "/" and contain no "--" are kept. parseVtt
                // drops every other cue.
                thumbs = parseVtt(vtt) { name -> name.takeIf { it.startsWith("/") && "--" !in it }?.let { "https://video.example$base$it" } }
            }
            else -> {
                (if (stream.playbackId != null) stream.resolvePlaybackId() else null)
                    .takeIf { it != null && Regex("^[a-f0-9]{32}$", RegexOption.IGNORE_CASE).matches(it) }
                    ?.lowercase(Locale.ROOT)?.let {
                        if (!loadTrack(stream, it)) videoId = it
                    }
            }
        }
    }

    suspend fun loadTrack(stream: Stream, id: String): Boolean {
        // A null flag counts as false.
        if (stream.nativeSeekPreview != true) return false
        val vtt = fetchUrlJob(FlyApp.instance, "https://video.example/api/seek-preview/$id/track") ?: return false
        val base = "/api/seek-preview/$id/"
        thumbs = parseVtt(vtt) { name -> name.takeIf { it.startsWith(base) }?.let { "https://video.example$it" } }
        return thumbs.isNotEmpty()
    }

    fun cacheFrame(key: Int, frame: ImageBitmap) {
        frameCache[key] = frame
        // Keeps at most 40 frames and drops the oldest first.
        while (frameCache.size > 40) frameCache.remove(frameCache.keys.first())
    }

    companion object{
        fun parseVtt(text: String, resolveUrl: (String) -> String?): List<Tile> {
            val timeRegex = Regex("""(\d+):(\d+):([\d.]+)\s+-->\s+(\d+):(\d+):([\d.]+)""")
            val xywhRegex = Regex("""^(.+?)#xywh=(\d+),(\d+),(\d+),(\d+)$""")
            val result = ArrayList<Tile>()
            // In each blank-line-separated block, the timing must be the first non-blank line and
            // "name#xywh=x,y,w,h" the second. Any other block is skipped.
            for (block in text.split(Regex("""\r?\n\r?\n"""))) {
                val lines = block.split(Regex("""\r?\n""")).filter { part -> part.isNotBlank() }
                if (lines.size < 2) continue
                val time = timeRegex.find(lines[0]) ?: continue
                val xywh = xywhRegex.find(lines[1].trim()) ?: continue
                val url = resolveUrl(xywh.groupValues[1]) ?: continue
                val t1 = time.groupValues
                val t2 = time.groupValues
                val x = xywh.groupValues
                // For example, "00:01:05.500 --> 00:01:10.000" gives start 65.5 and end 70.0.
                result += Tile(
                    t1[1].toDouble() * 3600 + t1[2].toDouble() * 60 + t1[3].toDouble(),
                    t2[4].toDouble() * 3600 + t2[5].toDouble() * 60 + t2[6].toDouble(),
                    url,
                    x[2].toInt(),
                    x[3].toInt(),
                    x[4].toInt(),
                    x[5].toInt()
                )
            }
            return result
        }
    }

}
