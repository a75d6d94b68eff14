package app.home

import android.content.Context
import android.webkit.WebView
import app.catalog.CatalogItem
import app.catalog.CatalogRow
import app.core.AppProvider
import app.party.Episode
import app.model.EpisodeSummary
import app.model.Filter
import app.model.Item
import app.model.Link
import app.model.PlaybackPosition
import app.model.Progress
import app.model.Show
import app.model.WorkItem
import app.util.Helpers
import java.time.YearMonth
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Kind picks a single mapping, and each branch casts its input, throwing ClassCastException on the
 * wrong type.
 */
class MappingFunction(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(obj: Any?): Any? {
        return when (kind) {
            0 -> {
                // A null input, or any value other than 3 or 4, maps to f0.n_2.b.
                when ((obj as f0.b_2?)?.a) {
                    3, 4 -> f0.n_2.c
                    else -> f0.n_2.b
                }
            }
            1 -> {
                val episode = obj as Episode
                episode.number
            }
            2 -> {
                val progress = obj as Progress
                "${progress.season}:${progress.number}"
            }
            3 -> {
                val pair = obj as Pair<*, *>
                pair.first
            }
            4 -> {
                val episode = obj as EpisodeSummary
                episode.id
            }
            5 -> {
                val entry = obj as Airing
                entry.airDate
            }
            6 -> {
                val entry = obj as Airing
                if (entry.mine) 0 else 1
            }
            7 -> {
                val entry = obj as Airing
                // The key is built from show id, season and episode, so show 12, season 3, episode
                // 4 gives 12:3:4.
                val showId = entry.tracked.show.id
                val season = entry.episode.season
                val episode = entry.episode.number
                "$showId:$season:$episode"
            }
            8 -> {
                val workItem = obj as WorkItem
                workItem.id
            }
            9 -> {
                val link = obj as Link
                "${link.type}:${link.id}:${link.episode}"
            }
            10 -> {
                val show = obj as Show
                show.id
            }
            11 -> {
                val position = obj as PlaybackPosition
                // tmdbId takes precedence over imdbId, so mediaType movie, tmdbId 550, season 1,
                // episode 2 and startSec 90 give movie:550:1:2:90.
                val id = position.tmdbId ?: position.imdbId
                "${position.mediaType}:$id:${position.season}:${position.episode}:${position.startSec}"
            }
            12 -> {
                val value = obj as String
                // Input in yyyyMM form becomes an English month name and year, and unparseable
                // text is returned unchanged.
                runCatching {
                    YearMonth.parse(value, DateTimeFormatter.ofPattern("yyyyMM"))
                        .format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US))
                }.getOrElse { value }
            }
            13 -> {
                val total = obj as Long
                when {
                    // Input is in seconds, so 5400 gives 1.5h, 150 gives 2m because division
                    // truncates, and anything under 60 gives <1m.
                    total >= 3600 -> String.format("%.1fh", total / 3600.0).replace(".0h", "h")
                    total < 60 -> "<1m"
                    else -> "${total / 60}m"
                }
            }
            14 -> {
                val posterKey = obj as CatalogItem
                posterKey.key()
            }
            15 -> {
                val entry = obj as EpisodeEntry
                "ep:${entry.showId}"
            }
            16 -> {
                val series = obj as Z4.x_2
                (Helpers.intOrNull(series, "id") ?: 0)
            }
            17 -> {
                val row = obj as CatalogRow
                row.id
            }
            18 -> {
                val label = obj as String
                "Popular in $label"
            }
            19 -> {
                val service = obj as String
                AppProvider.concat("Only on ", service)
            }
            20 -> {
                val entry = obj as Pair<*, *>
                Helpers.stringOrNull(entry.first as Z4.x_2, "id") ?: ""
            }
            21 -> {
                val filter = obj as Filter
                filter.id
            }
            22 -> {
                EmptyCallback()
            }
            23 -> {
                val item = obj as Item
                item.key()
            }
            24 -> {
                val items = obj as List<*>
                // An empty list throws NoSuchElementException, and the key uses only the first
                // item.
                val first = items.first() as CatalogItem
                "mylist:${first.key()}"
            }
            25 -> {
                val context = obj as Context
                val view = Helpers.createWebView(context)
                view.loadUrl("https://streaming.example/activate")
                view
            }
            26 -> {
                val view = obj as WebView
                view.destroy()
                Unit
            }
            else -> {
                // Every kind above 26 behaves like 26, and the destroyed view must not be used
                // again.
                val webView = obj as WebView
                webView.destroy()
                Unit
            }
        }
    }
}
