/*
 * Draws one list item or image slot per instance. The caller fixes a numeric kind and three
 * untyped values, and invoke casts those values to the types that kind expects. It then composes
 * one of: download rows and menus, title grids, the watch-party header, invite and settings
 * panels, phone pairing, version toggles, date headers, or content rails. Nothing is type-checked
 * up front, so a value of the wrong type for its kind fails with a ClassCastException only when
 * invoke runs. The receiver passed to invoke also changes meaning by kind, and kinds 8 and 10–13
 * hand it to private helpers that take a lazy item scope. Click handlers are wrapped in remember
 * so the same instance survives recomposition until one of its keys changes.
 */
package app.player2

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Share
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.tv.material3.Text as TvText
import app.downloads.DownloadActions
import app.home.ChipRowContent
import app.home.ColorPalette
import app.home.MovieComposables
import app.home.QrCodes
import app.image.ImageUrls
import app.party.PartyMedia
import app.party.ContentRail
import app.party.PartySession
import app.party.PartySession2
import app.party.Title
import app.sections.HomeSection
import app.ui.compose.ListSectionComposable
import app.ui.compose.ContentRails
import app.ui.compose.UiHelpers
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import net.alvenex.tv.download.DownloadItem

/**
 * Composable item contents for the download, home and watch-party screens; [kind] selects
 * which one [invoke] draws and what [first], [second] and [third] hold.
 */
@Suppress("UNCHECKED_CAST")
class HomeListItems(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) {
    /** Same as the primary constructor, with [second] and [third] passed in swapped order. */
    constructor(first: Any?, third: Any?, second: Any?, kind: Int, swapped: Boolean) : this(first, second, third, kind)

@Composable
private fun renderPhoneRemote(item: LazyItemScope) {
    // third holds the pairing result. While it is null the card offers pairing. Once it is set,
    // its first string is shown as a code and its second string is encoded into the QR image.
    val pairing = third as MutableState<Pair<String, String>?>
    val value = pairing.value
    if (value == null) {
        val scope = first as CoroutineScope
        val session = second as PartySession
        // The pair action is keyed on scope and session, so it is built once for each such pair
        // and receives the same pairing state it later fills in.
        val onPair = remember(scope, session) { PairPhoneAction(scope, session, pairing, 3) }
        MovieComposables.Card("Chat from Your Phone", onPair)
    } else {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // The 96dp box minus 6dp padding on each side leaves 84dp for the code image, which is
            // drawn over a white rounded background.
            Box(Modifier.size(96.dp).background(Color.White, RoundedCornerShape(8.dp)).padding(6.dp)) {
                val qrText = value.second
                // QR generation is remembered against the text, so it runs again only when the
                // pairing text changes, not on every recomposition.
                val qr: Bitmap = remember(qrText) { QrCodes.createQrCode(qrText, 256) }
                Image(qr.asImageBitmap(), "Phone remote", Modifier.fillMaxSize())
            }
            Spacer(Modifier.width(12.dp))
            Column {
                TvText("Scan, or open tvapp.example/remote", color = ColorPalette.gray, fontSize = 11.sp)
                TvText(value.first, color = ColorPalette.white, fontSize = 20.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 3.sp)
            }
        }
    }
}

@Composable
private fun renderBackToLobby(item: LazyItemScope) {
    // first is the close callback, second the scope and third the session; all three are keys for
    // the remembered back action.
    val onClose = first as () -> Unit
    val scope = second as CoroutineScope
    val session = third as PartySession
    val onBack = remember(onClose, scope, session) { LobbyAction(onClose, scope, session, 1) }
    MovieComposables.Card("Back to Lobby", onBack)
}

@Composable
private fun renderActionRow(item: LazyItemScope) {
    // PaddingValues takes start, top, end, bottom, so the row uses the shared edge padding at both
    // sides and 12dp above and below, with 12dp gaps between items.
    val padding = PaddingValues(MovieComposables.edgePadding, 12.dp, MovieComposables.edgePadding, 12.dp)
    val spacedBy = Arrangement.spacedBy(12.dp)
    val navController = first as NavController
    val rail = second as ContentRail
    // The row content is rebuilt only when the controller or the rail changes; third is cast and
    // captured at that moment.
    val content = remember(navController, rail) { ListSectionComposable(third as MutableState<*>, navController, rail, 8) }
    LazyRow(contentPadding = padding, horizontalArrangement = spacedBy, content = content)
}

@Composable
private fun renderDateHeader(item: LazyItemScope) {
    // The current date is read on every composition, so the Today and Tomorrow labels follow the
    // device clock at the time of drawing.
    val today = LocalDate.now()
    val dateKey = first as LocalDate
    // Matching uses LocalDate equality: the current date gives Today, the next day gives Tomorrow,
    // and any other date, past ones included, gives its full weekday name in the default locale.
    val label = when (dateKey) {
        today -> "Today"
        today.plusDays(1L) -> "Tomorrow"
        else -> dateKey.dayOfWeek.getDisplayName(TextStyle.FULL, Locale.getDefault())
    }
    // The label is followed by a middle dot and the short month with day number, so a date two
    // days ahead shows its weekday name, then the dot, then something like the month abbreviation
    // and the day.
    MovieComposables.sectionTitle(label + "  ·  " + dateKey.format(DateTimeFormatter.ofPattern("MMM d")))
    // The chip row receives second as its list and third as the NavController; the lambda is
    // remembered under its fixed key.
    UiHelpers.Surface(
        MovieComposables.edgePadding,
        content = rememberComposableLambda(-606458707, true, ChipRowContent(second as List<*>, third as NavController, 0))
    )
}

@Composable
private fun renderCardRow(item: LazyItemScope) {
    // 4dp vertical padding and 6dp spacing make this row tighter than the 12dp action row above.
    val padding = PaddingValues(MovieComposables.edgePadding, 4.dp, MovieComposables.edgePadding, 4.dp)
    val spacedBy = Arrangement.spacedBy(6.dp)
    val channels = first as List<*>
    // Content is keyed only on channels, so the click callback in second and the state in third
    // are captured when the list changes and kept otherwise.
    val content = remember(channels) { ListSectionComposable(channels, second as (Any?) -> Unit, third as MutableState<*>, 10) }
    LazyRow(contentPadding = padding, horizontalArrangement = spacedBy, content = content)
}

@Composable
fun invoke(receiver: Any?) {
    when (kind) {
        0 -> {
            // Kind 0: first is the download, second the per-item callback, third the state handed
            // to the open action.
            val item = first as DownloadItem
            val onOpen = remember(item) { DownloadActions(item, 4, third as MutableState<*>) }
            val onItemAction = second as (DownloadItem) -> Unit
            // The delete action is keyed on both the callback and the item, so passing a new
            // callback replaces it.
            val onDelete = remember(onItemAction, item) { DownloadActions(onItemAction, 5, item) }
            DownloadUi.DownloadItemRow(item, onClick = onOpen, onDelete = onDelete)
        }
        1 -> {
            // Kind 1: the menu content is keyed on close and item, and receives third and second
            // as the two states it works with.
            val close = receiver as () -> Unit
            val item = first as DownloadItem
            val content = remember(close, item) { DownloadMenuContent(0, third as MutableState<*>, item, close, second as MutableState<*>) }
            LazyColumn(content = content)
        }
        2 -> {
            // Kind 2: the scroll action is tied to one LazyListState and is created again only if
            // a different state object arrives.
            val listState = third as LazyListState
            val onScroll = remember(listState) { ScrollAction(listState, 1) }
            ContentScreens.TitleGrid(first as List<*>, second as NavController, onScroll)
        }
        3 -> {
            // Kind 3: the title may be null, second must be a PartySession2, and third a
            // State<Boolean> holding the connection flag.
            val title = first as Title?
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The poster box is 84dp wide at 2:3, so it is 126dp tall, and it stays an empty
                // card-colored shape when there is no title or poster path.
                Box(
                    Modifier.width(84.dp).aspectRatio(2f / 3f).clip(RoundedCornerShape(10.dp))
                        .background(PlayerColors.cardBackground, RectangleShape)
                ) {
                    val posterPath = title?.posterPath
                    if (title != null && posterPath != null) {
                        // The poster URL is built from the path and the size token given here.
                        MovieComposables.posterImage(ImageUrls.posterUrl(posterPath, "w185"), title.name, Modifier.fillMaxSize())
                    }
                }
                Spacer(Modifier.width(14.dp))
                Column(Modifier.weight(1f)) {
                    Text(
                        if ((second as PartySession2).isHost) "You're hosting" else "Watch Party",
                        color = PlayerColors.smoke, fontSize = 12.sp, fontWeight = FontWeight.SemiBold
                    )
                    Text(
                        title?.name ?: "Pick something to watch",
                        color = ColorPalette.white, fontSize = 20.sp, fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis, maxLines = 2
                    )
                    // The season line appears only when both the title and its season are present.
                    val season = title?.season
                    if (title != null && season != null) {
                        Text("Season $season · Episode ${title.episode}", color = PlayerColors.paleBlue, fontSize = 13.sp)
                    }
                    // Reading value here subscribes this composition to the state, so the text and
                    // its color switch as soon as the connection flag changes.
                    val isConnected = (third as State<Boolean>).value
                    Text(
                        if (isConnected) "Connected" else "Reconnecting",
                        Modifier.padding(top = 4.dp),
                        color = if (isConnected) Color(0xFF7FAE6B) else PlayerColors.silver,
                        fontSize = 12.sp, fontWeight = FontWeight.Medium
                    )
                }
            }
        }
        4 -> {
            // Kind 4: the session code appears twice, once as large text and once inside the
            // invite address.
            val party2Session = first as PartySession2
            Column(PartyUi.panel(Modifier.padding(top = 18.dp).fillMaxWidth(), RoundedCornerShape(16.dp)).padding(16.dp)) {
                Text("Invite friends", color = PlayerColors.silver, fontSize = 12.sp, fontWeight = FontWeight.Medium)
                Text(party2Session.code, color = ColorPalette.white, fontSize = 30.sp, fontWeight = FontWeight.Bold, letterSpacing = 4.sp)
                // The scheme is stripped from the address before display, so only the host and
                // path ending in the code are shown.
                Text(
                    ("https://tvapp.example/party/" + party2Session.code).removePrefix("https://"),
                    color = PlayerColors.silver, fontSize = 12.sp
                )
                Spacer(Modifier.height(12.dp))
                // second must be a Context and third an optional title; together with the session
                // they key the remembered share action.
                val context = second as Context
                val title = third as Title?
                val onShare = remember(context, party2Session, title) { ClickAction(context, party2Session, title, 9) }
                PartyUi.TextButton("Share Invite", Icons.Rounded.Share, Modifier.fillMaxWidth(), onShare)
            }
        }
        5 -> {
            Text(
                "Player settings", Modifier.padding(top = 14.dp, bottom = 6.dp),
                color = ColorPalette.white, fontSize = 15.sp, fontWeight = FontWeight.SemiBold
            )
            Column(PartyUi.panel(Modifier.fillMaxWidth(), RoundedCornerShape(14.dp))) {
                // Kind 5: first lists pairs of category key and label. Inside this loop, kind is
                // the pair's key and shadows the class property.
                for ((kind, categoryLabel) in first as List<Pair<String, String>>) {
                    // The first active option in that category supplies the summary; when no
                    // option is active, the row shows Choose.
                    val picked = RemoteComposables.categories(second as PartyMedia, kind).firstOrNull { it.active }
                    // The open action is keyed on key and label, so the state in third is captured
                    // the first time each row is composed.
                    val onOpen = remember(kind, categoryLabel) { ClickAction(kind, categoryLabel, third as MutableState<*>, 10) }
                    Row(
                        Modifier.fillMaxWidth().clickable(onClick = onOpen).padding(horizontal = 14.dp, vertical = 13.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The fixed 92dp label column lines up the summaries, and the weighted
                        // summary takes the remaining width and ellipsizes at one line.
                        Text(categoryLabel, Modifier.width(92.dp), color = ColorPalette.white, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                        // "heading · label" when the picked option has a heading
                        val summary = if (picked != null) {
                            // With a heading the result is always a string, for example heading
                            // English and label Stereo give English · Stereo. Only the label-only
                            // branch can be null, so Choose replaces a missing label only when
                            // there is no heading.
                            val heading = picked.heading
                            (if (heading != null) "$heading · ${picked.label}" else picked.label) ?: "Choose"
                        } else {
                            "Choose"
                        }
                        Text(
                            summary, Modifier.weight(1f), color = PlayerColors.paleBlue, fontSize = 13.sp,
                            overflow = TextOverflow.Ellipsis, maxLines = 1
                        )
                        Text("›", color = PlayerColors.silver, fontSize = 18.sp)
                    }
                }
            }
        }
        6 -> {
            Column(Modifier.padding(horizontal = 0.dp)) {
                Box(Modifier.padding(start = 0.dp)) {
                    // Kind 6: the history is read from the State in third, so the rail recomposes
                    // when that list changes. first keys the see-all navigation action and second
                    // handles item clicks.
                    val watchHistory = (third as State<List<*>>).value
                    val navController = first as NavController
                    val onSeeAll = remember(navController) { NavAction(navController, 25) }
                    ContentRails.titledList("Recently Watched", watchHistory, "Watch History", onSeeAll, second as (Any?) -> Unit)
                }
            }
        }
        7 -> {
            // Kind 7: first, second and third are optional slots for the loading, success and
            // error states of the image painter.
            val scope = receiver as SubcomposeAsyncImageScope
            // Falls back to the default content when no slot handles the current state
            var draw = true
            // The painter state is checked on each composition; Empty has no slot and always draws
            // the default content.
            when (val state = scope.painter.state) {
                is AsyncImagePainter.State.Loading -> {
                    val loading = first as (@Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit)?
                    if (loading != null) {
                        scope.loading(state)
                        draw = false
                    }
                }
                is AsyncImagePainter.State.Success -> {
                    val success = second as (@Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit)?
                    if (success != null) {
                        scope.success(state)
                        draw = false
                    }
                }
                is AsyncImagePainter.State.Error -> {
                    val error = third as (@Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit)?
                    if (error != null) {
                        scope.error(state)
                        draw = false
                    }
                }
                is AsyncImagePainter.State.Empty -> {}
            }
            if (draw) {
                // For example, a Success state with a null second falls through to here and shows
                // the default painter content.
                scope.SubcomposeAsyncImageContent()
            }
        }
        8 -> renderPhoneRemote(receiver as LazyItemScope)
        9 -> {
            // Kind 9: third holds the set of expanded group keys, and first is this group's key.
            val expanded = third as MutableState<Set<String>>
            val forks = first as String
            val contains = expanded.value.contains(forks)
            val label = if (contains) {
                "Hide other versions"
            } else {
                // second lists every version including the one already shown, so its size minus
                // one are hidden: three gives 2 more versions, and two gives 1 more version.
                val versions = second as List<*>
                "${versions.size - 1} more version" + (if (versions.size == 2) "" else "s")
            }
            // The toggle is keyed on the current flag, so a fresh action carrying the new state is
            // built after every toggle.
            val onToggle = remember(contains, forks) { ToggleAction(contains, forks, expanded, 1) }
            MovieComposables.Card(label, onToggle, Modifier.padding(start = 16.dp))
        }
        10 -> renderBackToLobby(receiver as LazyItemScope)
        11 -> renderActionRow(receiver as LazyItemScope)
        12 -> renderDateHeader(receiver as LazyItemScope)
        13 -> renderCardRow(receiver as LazyItemScope)
        else -> {
            // Every kind outside 0–13, negatives included, lands here: first is a HomeSection,
            // third the NavController and second the click callback.
            UiHelpers.Surface(
                MovieComposables.edgePadding,
                content = rememberComposableLambda(
                    -1438073164, true,
                    SectionContent(first as HomeSection, third as NavController, second as (Any?) -> Unit, 3)
                )
            )
        }
    }
}
}
