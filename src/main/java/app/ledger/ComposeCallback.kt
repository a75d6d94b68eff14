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
import app.download.DownloadManager
import app.download.FormatParser
import app.home.GridContentType
import app.home.HistoryComposables
import app.home.HomeRow
import app.home.IndexedLambda
import app.home.ItemsListContent
import app.home.KeySelector
import app.home.PlayLinkResolver
import app.home.WebTitleListener
import app.party.QuoteHit
import app.party.SendMessageDispatcher
import app.party.TitleDetail
import app.player2.CallbackItemContent
import app.player2.DaySectionContent
import app.player2.ExternalPlayerLauncher
import app.player2.IndexedItemLambda
import app.player2.IndexedTypeLambda
import app.player2.ItemContentLambda
import app.player2.ItemGetterLambda
import app.player2.NavDestinations
import app.player2.OptionListRenderer
import app.player2.PlayerSeekBar
import app.util.Helpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import net.alvenex.tv.FlyApp
import net.alvenex.tv.download.DownloadItem
import java.time.LocalDate
import java.util.SortedMap

/**
 * The numeric kind picks what invoke does, and it decides how o, pos and the argument are cast.
 */
class ComposeCallback : (Any?) -> Any? {
    val kind: Int
    val o: Any?
    val pos: Any?

    constructor(o: Any?, kind: Int, pos: Any?) {
        this.kind = kind
        this.o = o
        this.pos = pos
    }

    /**
     * Kind 15 builds the challenge WebView, with the site key in pos and the interactive flag in
     * o.
     */
    constructor(siteKey: String, interactive: MutableState<Boolean>) {
        kind = 15
        o = interactive
        pos = siteKey
    }

    override fun invoke(p: Any?): Any? {
        when (kind) {
            0 -> {
                val args = p as MutableMap<String, JsonElement>
                val key = pos as String
                val rows = (o as UserStore).getList("continueWatching")
                // Rows match on "mediaType:id", which is the same form as key.
                val packet = rows.firstOrNull { row ->
                    row as JsonObject
                    "${Helpers.getString(row, "mediaType")}:${Helpers.getScalar(row, "id")}" == key
                } as JsonObject?
                if (packet != null) {
                    args["continueWatching"] = JsonArray(rows - packet)
                    // The deletion time is one more than the row's updatedAt, or 1 when it has
                    // none. For example, 1700 becomes 1701.
                    UserStore.markDeleted(args, "continueWatching", key, (Helpers.getNumber(packet, "updatedAt") ?: 0.0).toLong().plus(1))
                }
                return Unit
            }
            1 -> {
                val item = p as DownloadItem
                // Incomplete items do nothing.
                if (item.isComplete) {
                    if (!FormatParser.probe(item.mimeType, item.container, item.videoCodec, item.audioCodec).supported) {
                        val context = o as Context
                        // Formats the built-in player can't handle go to an external player when one is installed.
                        if (ExternalPlayerLauncher.canLaunch(context)) {
                            ExternalPlayerLauncher.launch(context, item)
                            return Unit
                        }
                    }
                    val route = NavDestinations.downloadPlayer(item.id)
                    (pos as NavController).navigate(route)
                }
                return Unit
            }
            2 -> {
                val playable = p as Boolean
                (pos as MutableState<Boolean>).value = playable
                val manager = o as DownloadManager
                // Setting wifi_only to false also calls resumeQueue. Setting it to true leaves the
                // queue as it is.
                manager.prefs.edit().putBoolean("wifi_only", playable).apply()
                if (!playable) {
                    manager.resumeQueue()
                }
                return Unit
            }
            3 -> {
                val scope = p as LazyListScope
                val items = (o as TitleDetail).recommendations
                val keyOf = ItemGetterLambda(12)
                // The count, key, content type and content all read the same items list, so every
                // index stays within it.
                scope.items(
                    items.size,
                    IndexedItemLambda(5, keyOf, items),
                    C.f_2(11, items),
                    composableLambdaInstance(-632812321, true, ItemContentLambda(items, pos as NavController, 1))
                        as @Composable LazyItemScope.(Int) -> Unit,
                )
                return Unit
            }
            4 -> {
                p as KeyboardActionScope
                val state = pos as MutableState<String>
                val text = state.value.trim()
                // A blank or whitespace-only message sends nothing and leaves the field as it is.
                // Otherwise the field is cleared after trySend, whatever it returns.
                if (text.isNotEmpty()) {
                    (o as SendMessageDispatcher).trySend(text)
                    state.value = ""
                }
                return Unit
            }
            5 -> {
                val position = p as Float
                (o as MutableFloatState).floatValue = position
                val dragging = pos as MutableState<Boolean>
                // Setting a position ends a scrub that is in progress.
                if (PlayerSeekBar.isScrubbing(dragging)) {
                    dragging.value = false
                }
                return Unit
            }
            6 -> {
                val playable = p as Boolean
                (pos as MutableState<Boolean>).value = playable
                val manager = (o as FlyApp).downloadManager
                // This matches kind 2, except the manager comes from the app object.
                manager.prefs.edit().putBoolean("wifi_only", playable).apply()
                if (!playable) {
                    manager.resumeQueue()
                }
                return Unit
            }
            7 -> {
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
                val keyOf = KeySelector(1)
                scope.items(
                    items.size,
                    IndexedItemLambda(29, keyOf, items),
                    IndexedTypeLambda(23, items),
                    composableLambdaInstance(-632812321, true, OptionListRenderer(items, pos as MutableState<Any?>, 1))
                        as @Composable LazyItemScope.(Int) -> Unit,
                )
                return Unit
            }
            9 -> {
                val scope = p as LazyListScope
                // The header is always the first item.
                scope.item(content = HistoryComposables.header)
                val days = o as SortedMap<LocalDate, List<*>>?
                val placeholder = if (days == null) {
                    HistoryComposables.loading
                } else {
                    if (days.isNotEmpty()) {
                        for ((day, entries) in days) {
                            // Each key is unique because it is built from a sorted map key.
                            scope.item(
                                key = day.toString(),
                                content = composableLambdaInstance(-1036200990, true, DaySectionContent(day, entries, pos as NavController, 12))
                                    as @Composable LazyItemScope.() -> Unit,
                            )
                        }
                        // When there are days, no placeholder follows them.
                        return Unit
                    }
                    HistoryComposables.empty
                }
                scope.item(content = placeholder)
                return Unit
            }
            10 -> {
                val scope = p as LazyGridScope
                // The list is read from the state once, and every lambda below uses that one
                // snapshot.
                val items = (o as State<List<Any?>>).value
                val keyOf = KeySelector(14)
                scope.items(
                    items.size,
                    key = IndexedLambda(6, keyOf, items),
                    contentType = GridContentType(1, items),
                    itemContent = composableLambdaInstance(699646206, true, ItemContentLambda(items, pos as NavController, 8))
                        as @Composable LazyGridItemScope.(Int) -> Unit,
                )
                return Unit
            }
            11 -> {
                val scope = p as LazyListScope
                val row = o as HomeRow
                scope.items(
                    row.items.size,
                    itemContent = composableLambdaInstance(2077974557, true, ItemsListContent(row, 0, pos as K1.t_2))
                        as @Composable LazyItemScope.(Int) -> Unit,
                )
                return Unit
            }
            12 -> {
                val scope = p as LazyListScope
                val list = o as List<*>
                scope.items(
                    list.size,
                    itemContent = composableLambdaInstance(-1727444490, true, ItemsListContent(pos as ComposableLambda, 1, list))
                        as @Composable LazyItemScope.(Int) -> Unit,
                )
                return Unit
            }
            13 -> {
                val hit = p as QuoteHit
                (o as CoroutineScope).launch(
                    block = PlayLinkResolver(hit, pos as NavController, null) as suspend CoroutineScope.() -> Unit,
                )
                return Unit
            }
            14 -> {
                val scope = p as LazyGridScope
                // The list is read from the state once, so the count and all lambdas use the same
                // list.
                val items = (o as MutableState<List<Any?>>).value
                val keyOf = KeySelector(23)
                scope.items(
                    items.size,
                    key = IndexedLambda(15, keyOf, items),
                    contentType = GridContentType(12, items),
                    itemContent = composableLambdaInstance(699646206, true, CallbackItemContent(4, pos as (Any?) -> Unit, items))
                        as @Composable LazyGridItemScope.(Int) -> Unit,
                )
                return Unit
            }
            15 -> {
                val context = p as Context
                val whole = Helpers.createWebView(context)
                // The page sets document.title to 'fs-interactive' or 'fs-quiet', and this
                // listener turns those titles into the interactive flag.
                whole.webChromeClient = WebTitleListener(o as MutableState<Boolean>)
                // Only letters, digits, '-' and '_' may reach the inline script.
                val target = (pos as String).filter { Character.isLetterOrDigit(it) || it == '-' || it == '_' }
                // The base URL sets the page origin, and the relative verify path and same-origin
                // credentials both resolve against it.
                whole.loadDataWithBaseURL("https://app.example/", "<!doctype html><html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\"><style>html,body{margin:0;height:100%;background:transparent;display:flex;align-items:center;justify-content:center}</style><script src=\"https://challenges.cloudflare.com/turnstile/v0/api.js?onload=go&render=explicit\" async defer></script></head><body><div id=\"t\"></div><script>function go(){turnstile.render('#t',{sitekey:'$target',theme:'dark','before-interactive-callback':function(){document.title='fs-interactive';},'after-interactive-callback':function(){document.title='fs-quiet';},callback:function(token){fetch('/api/turnstile-verify',{method:'POST',credentials:'same-origin',headers:{'Content-Type':'application/json'},body:JSON.stringify({token:token})});}});}</script></body></html>", "text/html", "utf-8", null)
                // The WebView is returned to the caller. Other kinds return Unit.
                return whole
            }
            else -> {
                val whole = p as WebView
                // The view is focusable only when o is false and pos is true.
                val focusable = !(o as MutableState<Boolean>).value && (pos as MutableState<Boolean>).value
                whole.isFocusable = focusable
                whole.isFocusableInTouchMode = focusable
                if (focusable) {
                    // Focus is requested only when the view is focusable. A view that loses
                    // focusability keeps whatever focus it had.
                    whole.requestFocus()
                }
                return Unit
            }
        }
    }
}
