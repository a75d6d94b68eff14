/*
 * Packs many unrelated UI callbacks into one function type. The constructor fixes an integer kind
 * plus two captured values, and invoke casts those values and its single argument to whatever that
 * kind expects. Depending on the kind, it fills lazy lists and grids with poster cards, updates
 * Compose state and stored preferences, edits a stored JSON map, navigates, launches a coroutine,
 * or builds or refocuses a WebView. Every case returns Unit except kind 15, which returns the
 * WebView it built, so the caller must know which kind it holds.
 */
package app.ledger

import android.content.Context
import android.webkit.WebView
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusState
import androidx.navigation.NavController
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import app.download.DownloadManager
import app.download.FormatParser
import app.home.HomeRow
import app.home.ItemsListContent
import app.home.SectionState
import app.home.TabItemsContent
import app.home.IndexedLambda
import app.home.PlayLinkResolver
import app.home.ProviderChip
import app.home.SectionHeader
import app.home.WebTitleListener
import app.home.captionText
import app.home.edgePadding
import app.home.movieHeader
import app.home.posterWidth
import app.home.sectionTitle
import app.image.imageUrl
import app.json.optDouble
import app.json.optInt
import app.json.optString
import app.party.PartySession
import app.party.QuoteHit
import app.party.Season
import app.party.Title
import app.party.TitleDetail
import app.player2.ExternalPlayerLauncher
import app.player2.IndexedItemLambda
import app.player2.ItemGetterLambda
import app.util.Helpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import net.alvenex.tv.FlyApp
import net.alvenex.tv.download.DownloadItem
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.SortedMap

/**
 * Unchecked cast for values whose runtime class would fail a checked cast to the wanted function
 * type. Nothing is verified here, so a wrong type only fails when the result is called.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> itemContent(content: Any): T = content as T

/**
 * Any kind outside 0..15 falls to the final branch, which expects a WebView argument.
 */
class ComposeCallback : (Any?) -> Any? {
    /**
     * Picks the branch taken in invoke and is fixed for the object's lifetime.
     */
    val kind: Int
    val o: Any?
    val pos: Any?

    constructor(o: Any?, kind: Int, pos: Any?) {
        this.kind = kind
        this.o = o
        this.pos = pos
    }

    /**
     * Fixes kind 15. The site key is kept for the inline script, and the state is handed to the
     * WebView's chrome client.
     */
    constructor(siteKey: String, interactive: MutableState<Boolean>) {
        kind = 15
        o = interactive
        pos = siteKey
    }

    /**
     * Every argument and captured value is cast without checks, so a kind paired with the wrong
     * argument type throws ClassCastException at call time.
     */
    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 runs as an edit over a mutable JSON map. The key has the form
                // mediaType:id, for example movie:42, and is compared against the same text built
                // from each stored row.
                val args = p as MutableMap<String, JsonElement>
                val key = pos as String
                // Rows are read from the store rather than from the map being edited, so the
                // removal is computed against the store's current list.
                val rows = (o as UserStore).getList("continueWatching")
                val packet = rows.firstOrNull { row ->
                    row as JsonObject
                    "${row.optString("mediaType")}:${row.optInt("id")}" == key
                } as JsonObject?
                if (packet != null) {
                    // When no row matches, the map is left untouched.
                    args["continueWatching"] = JsonArray(rows - packet)
                    // The deletion mark is stamped one past the removed row's updatedAt, or 1 when
                    // that is absent. For example, 1700 becomes 1701, so the mark is newer than
                    // the row it removes.
                    UserStore.markDeleted(args, "continueWatching", key, (packet.optDouble("updatedAt") ?: 0.0).toLong().plus(1))
                }
                return Unit
            }
            1 -> {
                val item = p as DownloadItem
                // Downloads that are not finished are ignored.
                if (item.isDone) {
                    // The external route is tried only when the parsed format reports that it
                    // cannot play in-app. A playable format, or a failed external launch, falls
                    // through to the offline screen.
                    if (!FormatParser.parseFormat(item.fileName, item.format, item.container, item.tier).plays) {
                        val context = o as Context
                        // Formats the built-in player can't handle go to an external player when one is installed.
                        if (ExternalPlayerLauncher.openDownloadedItem(context, item)) {
                            return Unit
                        }
                    }
                    // The route carries the download's id, for example offline/7.
                    val route = "offline/${item.id}"
                    (pos as NavController).navigate(route)
                }
                return Unit
            }
            2 -> {
                // Kinds 2 and 6 are the same Wi-Fi-only toggle and differ only in where the
                // download manager comes from.
                val playable = p as Boolean
                (pos as MutableState<Boolean>).value = playable
                val manager = o as DownloadManager
                // Only turning the restriction off notifies the service; turning it on just stores
                // the flag.
                manager.prefs.edit().putBoolean("wifi_only", playable).apply()
                if (!playable) {
                    manager.notifyService()
                }
                return Unit
            }
            3 -> {
                val scope = p as LazyListScope
                val items = (o as TitleDetail).recommendations
                val keyOf: (Any?) -> Any? = { (it as Title).key }
                val nav = pos as NavController
                // The positional arguments are key and content type, both built over the
                // recommendations list. Each item index is a position in that list.
                scope.items(
                    items.size,
                    IndexedItemLambda(5, keyOf, items) as (Int) -> Any,
                    ItemGetterLambda(12, items) as (Int) -> Any?,
                ) { index ->
                    val title = items[index]
                    // Tapping a poster navigates to title/<mediaType>/<id>, for example
                    // title/movie/42.
                    movieHeader(title.name, imageUrl(title.posterPath, "w185"), { nav.navigate("title/${title.mediaType}/${title.id}") }, posterWidth, year = title.year)
                }
                return Unit
            }
            4 -> {
                // The keyboard-action receiver is only cast and never used.
                p as KeyboardActionScope
                val state = pos as MutableState<String>
                // Whitespace-only input sends nothing and leaves the field as typed. A sent
                // message clears the field.
                val text = state.value.trim()
                if (text.isNotEmpty()) {
                    (o as PartySession).sendMessage(text)
                    state.value = ""
                }
                return Unit
            }
            5 -> {
                // Stores the released slider position and ends any drag in progress. The drag
                // state is written only when it is still set.
                val position = p as Float
                (o as MutableFloatState).floatValue = position
                val dragging = pos as MutableState<Boolean>
                if (dragging.value) {
                    dragging.value = false
                }
                return Unit
            }
            6 -> {
                val playable = p as Boolean
                (pos as MutableState<Boolean>).value = playable
                // Same toggle as kind 2, but the manager is taken from the application object.
                val manager = (o as FlyApp).offline
                manager.prefs.edit().putBoolean("wifi_only", playable).apply()
                if (!playable) {
                    manager.notifyService()
                }
                return Unit
            }
            7 -> {
                // The focus listener hears every change, gained or lost. The second callback runs
                // only when focus is gained, and either callback may be null.
                val focus = p as FocusState
                (o as ((Boolean) -> Unit)?)?.invoke(focus.isFocused)
                if (focus.isFocused) {
                    (pos as (() -> Unit)?)?.invoke()
                }
                return Unit
            }
            8 -> {
                val scope = p as LazyListScope
                val items = (o as TitleDetail).seasons
                // Seasons are keyed by their number, so numbers must be unique within the list.
                val keyOf: (Any?) -> Any? = { (it as Season).number }
                val selected = pos as MutableState<Any?>
                scope.items(
                    items.size,
                    IndexedItemLambda(29, keyOf, items) as (Int) -> Any,
                    ItemGetterLambda(23, items) as (Int) -> Any?,
                ) { index ->
                    // Season chips: the chosen season's number goes into the state.
                    val season = items[index]
                    ProviderChip(season.name, selected.value == season.number) { selected.value = season.number }
                }
                return Unit
            }
            9 -> {
                val scope = p as LazyListScope
                // The header is added in every case, before the days or the placeholder.
                scope.item { SectionHeader("Watch History", null) }
                // Null means history is still loading, and an empty map means nothing was watched
                // yet.
                val days = o as SortedMap<LocalDate, List<*>>?
                val placeholder: @Composable LazyItemScope.() -> Unit = if (days == null) {
                    { captionText("Loading") }
                } else {
                    // With days present, one item per day is added, keyed by the date's ISO text,
                    // in the map's ascending date order. The method then returns before any
                    // placeholder is added.
                    if (days.isNotEmpty()) {
                        for ((day, entries) in days) {
                            scope.item(key = day.toString()) {
                                // One day: its date, then a row of what was watched that day.
                                val nav = pos as NavController
                                // Shows the weekday, month and day using US names regardless of
                                // the device locale.
                                sectionTitle(day.format(DateTimeFormatter.ofPattern("EEEE, MMM d", Locale.US)))
                                LazyRow(contentPadding = PaddingValues(horizontal = edgePadding, vertical = 10.dp)) {
                                    // Only SavedItem entries are drawn; anything else in a day's
                                    // list is skipped.
                                    items(entries.filterIsInstance<SavedItem>()) { entry ->
                                        movieHeader(entry.title, imageUrl(entry.posterPath, "w185"), { nav.navigate("title/${entry.mediaType}/${entry.id}") }, posterWidth, progress = entry.progress())
                                    }
                                }
                            }
                        }
                        return Unit
                    }
                    { captionText("Nothing watched yet.") }
                }
                // Reached only for loading or empty history.
                scope.item(content = placeholder)
                return Unit
            }
            10 -> {
                val scope = p as LazyGridScope
                // Items come from the state's current list, and each one must be a Title.
                val items = (o as State<List<Any?>>).value
                val keyOf: (Any?) -> Any? = { (it as Title).key }
                val nav = pos as NavController
                scope.items(
                    items.size,
                    key = IndexedLambda(6, keyOf, items) as (Int) -> Any,
                    contentType = ItemGetterLambda(1, items) as (Int) -> Any?,
                ) { index ->
                    val title = items[index] as Title
                    movieHeader(title.name, imageUrl(title.posterPath, "w185"), { nav.navigate("title/${title.mediaType}/${title.id}") }, posterWidth, year = title.year)
                }
                return Unit
            }
            11 -> {
                val scope = p as LazyListScope
                val row = o as HomeRow
                // The row's choice chips; the state holds the chosen one.
                scope.TabItemsContent(row, pos as SectionState)
                return Unit
            }
            12 -> {
                val scope = p as LazyListScope
                val list = o as List<*>
                // pos is a ComposableLambda: a checked cast to a function type would read it as arity 2.
                scope.ItemsListContent(list, itemContent<@Composable (Any?) -> Unit>(pos!!))
                return Unit
            }
            13 -> {
                val hit = p as QuoteHit
                (o as CoroutineScope).launch {
                    PlayLinkResolver(hit, pos as NavController).resolve()
                }
                return Unit
            }
            14 -> {
                val scope = p as LazyGridScope
                // Like kind 10, but selecting a poster hands the Title to the supplied callback
                // instead of navigating.
                val items = (o as MutableState<List<Any?>>).value
                val keyOf: (Any?) -> Any? = { (it as Title).key }
                val onSelect = pos as (Any?) -> Unit
                scope.items(
                    items.size,
                    key = IndexedLambda(15, keyOf, items) as (Int) -> Any,
                    contentType = ItemGetterLambda(12, items) as (Int) -> Any?,
                ) { index ->
                    val title = items[index] as Title
                    movieHeader(title.name, imageUrl(title.posterPath, "w185"), { onSelect(title) }, posterWidth, year = title.year)
                }
                return Unit
            }
            15 -> {
                val context = p as Context
                // Each call builds a new WebView, which kind 15 returns so the caller can host it.
                val whole = Helpers.createWebView(context)
                // The page reports the widget's interactive phases by changing document.title, and
                // this chrome client is given the state those phases are tracked in.
                whole.webChromeClient = WebTitleListener(o as MutableState<Boolean?>)
                // Only letters, digits, '-' and '_' may reach the inline script.
                val target = (pos as String).filter { Character.isLetterOrDigit(it) || it == '-' || it == '_' }
                // The Turnstile script calls go once loaded, and go renders the widget with the
                // filtered site key. The token it produces is posted as JSON, with same-origin
                // credentials, to a verify path resolved against the base URL, which gives the
                // inline page its origin.
                whole.loadDataWithBaseURL("https://app.example/", "<!doctype html><html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><style>html,body{margin:0;height:100%;background:transparent;display:flex;align-items:center;justify-content:center}</style><script src=\"https://challenges.cloudflare.com/turnstile/v0/api.js?onload=go&render=explicit\" async defer></script></head><body><div id=\"t\"></div><script>function go(){turnstile.render('#t',{sitekey:'$target',theme:'dark','before-interactive-callback':function(){document.title='fs-interactive';},'after-interactive-callback':function(){document.title='fs-quiet';},callback:function(token){fetch('/api/turnstile-verify',{method:'POST',credentials:'same-origin',headers:{'Content-Type':'application/json'},body:JSON.stringify({token:token})});}});}</script></body></html>", "text/html", "utf-8", null)
                return whole
            }
            else -> {
                // Any other kind sets WebView focusability. The view is focusable only when the
                // first captured state is false and the second is true; otherwise both focus flags
                // are cleared.
                val whole = p as WebView
                val focusable = !(o as MutableState<Boolean>).value && (pos as MutableState<Boolean>).value
                whole.isFocusable = focusable
                whole.isFocusableInTouchMode = focusable
                if (focusable) {
                    // Focus is requested only when the view has just been made focusable.
                    whole.requestFocus()
                }
                return Unit
            }
        }
    }
}
