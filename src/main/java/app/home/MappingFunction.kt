/*
 * Packs many small mappings into one function object, and kind picks which one runs. They cover a
 * focus-exit decision, identity keys for list entries, header text, date and duration formatting,
 * and creating or destroying a WebView. Each kind casts its input to the one type it expects, so
 * an input of the wrong type throws ClassCastException. Any kind above 26 acts like kind 26.
 */
package app.home

import android.content.Context
import android.webkit.WebView
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import app.json.optInt
import app.json.optString
import app.ledger.SavedItem
import app.party.CastMember
import app.party.Episode
import app.party.Genre
import app.party.ItemInfo
import app.party.QuoteHit
import app.party.Title
import app.util.Helpers
import kotlinx.serialization.json.JsonObject
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale

@OptIn(ExperimentalComposeUiApi::class)
class MappingFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            0 -> {
                // A null input, or any direction other than Left or Right, maps to Default.
                when (obj as FocusDirection?) {
                    // When this is used as a focus exit, Left and Right moves out of the list are
                    // cancelled, and every other direction keeps the default handling.
                    FocusDirection.Left, FocusDirection.Right -> FocusRequester.Cancel
                    else -> FocusRequester.Default
                }
            }
            1 -> {
                val episode = obj as Episode
                episode.number
            }
            2 -> {
                // For example, season 2 episode 5 gives "2:5", which keeps equal episode numbers
                // in different seasons apart.
                val progress = obj as Episode
                "${progress.season}:${progress.number}"
            }
            3 -> {
                val pair = obj as Pair<*, *>
                pair.first
            }
            4 -> {
                val episode = obj as Title
                episode.id
            }
            5 -> {
                val entry = obj as Airing
                entry.date
            }
            6 -> {
                val entry = obj as Airing
                // Returns 0 when mine is true and 1 otherwise, so sorting in ascending order puts
                // the user's own entries first.
                if (entry.mine) 0 else 1
            }
            7 -> {
                val entry = obj as Airing
                // For example, show 42, season 1, episode 3 gives the key "42:1:3".
                val showId = entry.detail.title.id
                val season = entry.air.season
                val episode = entry.air.episode
                "$showId:$season:$episode"
            }
            8 -> {
                val workItem = obj as CastMember
                workItem.id
            }
            9 -> {
                val link = obj as ItemInfo
                "${link.mediaType}:${link.tmdbId}:${link.postedAt}"
            }
            10 -> {
                val show = obj as Title
                show.id
            }
            11 -> {
                val position = obj as QuoteHit
                // Uses tmdbId when it is present and falls back to imdbId when it is null.
                val id = position.tmdbId ?: position.imdbId
                "${position.mediaType}:$id:${position.season}:${position.episode}:${position.startSec}"
            }
            12 -> {
                val value = obj as String
                // The month name uses Locale.US, so "202403" becomes "March 2024". Any input that
                // does not parse as yyyyMM is returned as given.
                runCatching {
                    YearMonth.parse(value, DateTimeFormatter.ofPattern("yyyyMM"))
                        .format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US))
                }.getOrElse { value }
            }
            13 -> {
                val total = obj as Long
                // Treats the input as seconds. For example, 5400 gives "1.5h", 7200 gives "2.0h"
                // trimmed to "2h", 600 gives "10m", 45 gives "<1m", and 3599 gives "59m".
                when {
                    total >= 3600 -> String.format(Locale.US, "%.1fh", total / 3600.0).replace(".0h", "h")
                    total < 60 -> "<1m"
                    else -> "${total / 60}m"
                }
            }
            14 -> {
                val posterKey = obj as SavedItem
                posterKey.key()
            }
            15 -> {
                val entry = obj as EpisodeAlert
                "ep:${entry.showId}"
            }
            16 -> {
                // When optInt returns null, the id becomes 0.
                val series = obj as JsonObject
                (series.optInt("id") ?: 0)
            }
            17 -> {
                val row = obj as HomeRow
                row.id
            }
            18 -> {
                val label = obj as String
                "Popular in $label"
            }
            19 -> {
                val service = obj as String
                "Only on " + service
            }
            20 -> {
                // The pair's first element must be a JsonObject. When optString returns null, the
                // result is an empty string.
                val entry = obj as Pair<*, *>
                (entry.first as JsonObject).optString("id") ?: ""
            }
            21 -> {
                val filter = obj as Genre
                filter.id
            }
            22 -> {
                // Ignores the input and returns a new EmptyCallback on each call.
                EmptyCallback()
            }
            23 -> {
                val item = obj as SavedItem
                item.key()
            }
            24 -> {
                val items = obj as List<*>
                // first() throws on an empty list, so at least one item is needed. The key comes
                // from the first SavedItem only.
                val first = items.first() as SavedItem
                "mylist:${first.key()}"
            }
            25 -> {
                val context = obj as Context
                val view = Helpers.createWebView(context)
                // The caller owns the returned view, and kind 26 destroys it.
                view.loadUrl("https://streaming.example/activate")
                view
            }
            26 -> {
                val view = obj as WebView
                view.destroy()
                Unit
            }
            else -> {
                val webView = obj as WebView
                webView.destroy()
                Unit
            }
        }
    }
}
