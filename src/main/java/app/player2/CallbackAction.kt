/*
 * Runs one of fourteen small actions chosen by caseId when invoked with no arguments. Each action
 * casts the two stored values to the types it needs. Cases 0, 4 and 5 write a MutableState, and
 * cases 1, 3 and 11 pass one value to a stored callback. Cases 2, 6 to 10 and 12 navigate a
 * NavController to a route built from ids. Any other caseId runs OkHttp's HTTP/2 frame loop for a
 * connection and its reader.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player2

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import app.home.Airing
import app.home.EpisodeAlert
import app.home.PlayUrlBuilder
import app.json.optInt
import app.ledger.SavedItem
import app.party.Episode
import app.party.ItemInfo
import app.party.PersonCard
import app.party.Title
import app.player3.QualityOption
import java.io.IOException
import kotlinx.serialization.json.JsonObject
import net.alvenex.tv.download.DownloadItem
import net.alvenex.tv.net.Stream
import okhttp3.internal.closeQuietly
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Reader

@Suppress("UNCHECKED_CAST")
class CallbackAction : () -> Any? {

    /**
     * Chooses the branch in invoke; 0 to 12 each have a case, and any other value runs the HTTP/2
     * reader loop.
     */
    @JvmField val caseId: Int
    /**
     * The types of second and first depend on caseId: some cases read the NavController from first
     * and others read it from second.
     */
    @JvmField val second: Any?
    @JvmField val first: Any?

    constructor(caseId: Int, second: Any?, first: Any?, flag: Boolean) {
        this.caseId = caseId
        this.second = second
        this.first = first
    }

    /**
     * Takes first before caseId, and fills the same three fields as the other constructor.
     */
    constructor(first: Any?, caseId: Int, second: Any?) {
        this.caseId = caseId
        this.first = first
        this.second = second
    }

    /**
     * Returns Unit on every path except the rethrow in the HTTP/2 branch.
     */
    override fun invoke(): Any? {
        val unit = Unit
        val first = this.first
        val second = this.second
        when (caseId) {
            0 -> {
                (second as MutableState<Any?>).value = first as DownloadItem?
            }

            1 -> {
                val onItemClick = second as (Any?) -> Any?
                onItemClick.invoke(first as DownloadItem?)
            }

            2 -> {
                // A null item does nothing; otherwise the route comes from
                // NavDestinations.offlinePath with the item's id.
                val item = first as DownloadItem?
                if (item != null) {
                    val uri = NavDestinations.offlinePath(item.id)
                    (second as NavController).navigate(uri)
                }
            }

            3 -> {
                val onSessionPick = first as (Any?) -> Any?
                onSessionPick.invoke(second as Episode?)
            }

            4 -> {
                val value = (first as QualityOption).height
                (second as MutableState<Any?>).value = value
            }

            5 -> {
                val value = (first as Stream).serverSlot
                (second as MutableState<Any?>).value = value
            }

            6 -> {
                // A title id of 1399 gives the route "title/tv/1399".
                val uri = "title/tv/" + (second as Airing).detail.title.id
                (first as NavController).navigate(uri)
            }

            7 -> {
                val options = first as ItemInfo
                val tmdbId = options.tmdbId
                // Navigation needs both tmdbId and mediaType: mediaType "tv" and tmdbId 1399 give
                // "title/tv/1399", and a null in either skips navigation.
                if (tmdbId != null) {
                    val type = options.mediaType
                    if (type != null) {
                        val uri = "title/$type/$tmdbId"
                        (second as NavController).navigate(uri)
                    }
                }
            }

            8 -> {
                val tvItem = first as EpisodeAlert
                val navController = second as NavController
                // An aired episode opens the player at its season and episode. One not aired yet
                // opens the series page.
                val uri = if (tvItem.aired) {
                    PlayUrlBuilder.buildPlayUrl("tv", tvItem.showId, tvItem.season, tvItem.episode)
                } else {
                    "title/tv/" + tvItem.showId
                }
                navController.navigate(uri)
            }

            9 -> {
                // A null second makes personId null, so the route falls back to "person/0".
                val personId = (second as JsonObject?)?.optInt("id")
                val uri = "person/" + (personId ?: 0)
                (first as NavController).navigate(uri)
            }

            10 -> {
                val uri = "person/" + (second as PersonCard).id
                (first as NavController).navigate(uri)
            }

            11 -> {
                (first as (Any?) -> Any?).invoke(second as SavedItem?)
            }

            12 -> {
                val title = second as Title
                val type = title.mediaType
                val id = title.id
                val uri = "title/$type/$id"
                (first as NavController).navigate(uri)
            }

            else -> {
                // OkHttp's HTTP/2 reader loop: the connection's ReaderRunnable for this reader
                // handles the frames.
                val runnable = second as Http2Connection
                val reader = first as Http2Reader
                // The handler is built from this reader, so the frames the reader reads are
                // delivered to this connection.
                val handler = runnable.ReaderRunnable(reader)
                // Each exit closes the connection with its own codes and then closes the reader.
                // An IOException is swallowed, while any other Throwable is rethrown after that
                // cleanup.
                try {
                    // The preface is read before any frame; a failure there ends in the same catch
                    // blocks as a failure in the loop.
                    reader.readConnectionPreface(handler)
                    // When nextFrame(false, handler) returns false, the loop ends and control
                    // falls through to the normal close.
                    while (reader.nextFrame(false, handler)) {
                    }
                } catch (e: IOException) {
                    runnable.close(ErrorCode.PROTOCOL_ERROR, ErrorCode.PROTOCOL_ERROR, e)
                    reader.closeQuietly()
                    // Returning here skips the normal close, so the connection is closed once on
                    // each exit.
                    return unit
                } catch (e: Throwable) {
                    runnable.close(ErrorCode.INTERNAL_ERROR, ErrorCode.INTERNAL_ERROR, null)
                    reader.closeQuietly()
                    throw e
                }
                // NO_ERROR goes to the connection and CANCEL goes to its streams.
                runnable.close(ErrorCode.NO_ERROR, ErrorCode.CANCEL, null)
                reader.closeQuietly()
            }
        }
        return unit
    }
}
