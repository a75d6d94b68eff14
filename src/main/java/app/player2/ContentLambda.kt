/*
 * Draws one of several small Compose fragments, chosen by caseIndex: track and sheet lists, a
 * title hero banner, filter and shelf rows, a collapsible biography, action buttons, a stats
 * highlight row and section cards. Each branch casts firstArg and secondArg to the types it needs,
 * so a caller must pair each index with arguments of exactly those types or the cast fails at
 * runtime. Callbacks and list builders are wrapped in remember, so recomposition reuses them until
 * their keys change. Building list items and section bodies is handed to other lambda classes, and
 * this code only supplies the container and spacing.
 */
package app.player2

import T2.E_2
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import components.ActionButton
import components.EmptyMessage
import components.ListSectionContent
import components.ScreenPadding
import components.ShelfRow
import components.posterImage
import components.rememberShelfState
import app.download.DownloadListFunction
import images.dimens
import insights.RowContentLambda
import insights.SheetListContent
import insights.WatchStats
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.Locale
import model.PartyState
import app.party.PersonDetail
import app.party.TitleDetail
import model.TitleExtras
import options.ListItemComposable
import app.player3.StreamPlayer
import sections.SectionCard
import session.SessionAction
import stream.StreamConfig

/** Item and sheet content shared by several screens; [caseIndex] selects which one is shown. */
class ContentLambda(@JvmField val firstArg: Any?, @JvmField val caseIndex: Int, @JvmField val secondArg: Any?) {

    /**
     * Only cases 1 and 2 read receiver, as the sheet's close callback; every other branch ignores
     * it, so callers may pass anything there.
     */
    @Composable
    operator fun invoke(receiver: Any?) {
        // Any index outside 0 to 13, negatives included, falls through to the else branch rather
        // than failing.
        when (caseIndex) {
            0 -> {
                val selection = secondArg as MutableState<TrackSelection>
                // The "Off" row is marked selected only when the shared selection holds exactly
                // TrackSelectionOff.
                val isOff = selection.value == TrackSelectionOff
                val dismiss = firstArg as () -> Unit
                // Keyed on dismiss alone, so a new close callback rebuilds the click handler,
                // while the same selection state object is reused.
                val onSelectOff = remember(dismiss) { CallbackStateLambda(dismiss, selection, 2) }
                ListItemComposable("Off", isOff, onClick = onSelectOff)
            }

            1 -> {
                val close = receiver as () -> Unit
                val entries = firstArg as List<*>
                val config = secondArg as StreamConfig
                val content = remember(entries, config, close) {
                    // The cast needs entries to be an ArrayList at runtime, not just any List; the
                    // list builder is rebuilt only when entries, config or close change.
                    SheetListContent(entries as ArrayList<*>, config, close, 1)
                } as LazyListScope.() -> Unit
                LazyColumn(content = content)
            }

            2 -> {
                val close = receiver as () -> Unit
                val player = firstArg as ExoPlayer
                val content = remember(player, close) {
                    SheetListContent(player, close, secondArg as MutableState<*>, 2)
                } as LazyListScope.() -> Unit
                LazyColumn(content = content)
            }

            3 -> {
                val heroTitle = firstArg as TitleDetail
                // The outer box fixes the banner height; the artwork layer and the text column
                // below are stacked inside it, with the column pinned to the bottom.
                Box(Modifier.fillMaxWidth().height(heroHeight(0.82f, 0.62f))) {
                    Box(Modifier.fillMaxSize().heroFade(0.62f)) {
                        // A null backdropPath falls back to stream1Providers as the image source,
                        // requested at the "w1280" size.
                        posterImage(
                            dimens(heroTitle.backdropPath ?: heroTitle.stream1Providers, "w1280"),
                            heroTitle.name,
                            Modifier.fillMaxSize()
                        )
                        // This gradient is drawn over the poster so the text placed on top stays
                        // readable against bright artwork.
                        Box(
                            Modifier.fillMaxSize().background(
                                Brush.verticalGradient(
                                    0f to Color(0x730A0A0C),
                                    0.25f to Color(0x0D0A0A0C),
                                    0.6f to Color(0x800A0A0C),
                                    1f to Color(0xB30A0A0C)
                                )
                            )
                        )
                    }
                    Column(Modifier.align(Alignment.BottomStart).fillMaxWidth().padding(horizontal = HeroPadding)) {
                        // secondArg is read only inside this column, so a wrong type fails only
                        // once the hero's text is composed.
                        val extras = secondArg as TitleExtras
                        labeledDetail(
                            heroTitle.name,
                            extras.logoPath,
                            Modifier.widthIn(max = 520.dp).fillMaxWidth(),
                            96.dp,
                            true
                        )
                        // The genre line is left out entirely when the list is empty. Otherwise at
                        // most three genres are joined; for example Drama, Crime, Thriller and
                        // Mystery show as "Drama   •   Crime   •   Thriller".
                        if (extras.genres.isNotEmpty()) {
                            Text(
                                extras.genres.take(3).joinToString("   \u2022   "),
                                Modifier.padding(top = 10.dp),
                                MutedText,
                                13.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                }
            }

            4 -> {
                // Reading value during composition subscribes this row to the state, so the filter
                // chips recompose whenever the genre list changes.
                val genres = (secondArg as State<List<*>>).value
                val navController = firstArg as E_2
                // Both navigation callbacks are keyed on the controller, so they are rebuilt only
                // when a different controller is passed in.
                val onAll = remember(navController) { NavAction(navController, 9) }
                val onSelect = remember(navController) { NavArgAction(navController, 3) }
                filterRow(genres, "All", onAll, null, onSelect)
            }

            5 -> {
                val row = firstArg as ShelfRow
                // The shelf's click handler, scroll state, title and item list come together from
                // rememberShelfState, and the labels are taken from row.items separately.
                val (onItemClick, rowState, title, items) = rememberShelfState(row)
                val labels = row.items.map { it.label }
                val navController = secondArg as E_2
                val onSeeAll = remember(navController) { NavArgAction(navController, 4) }
                titledCarousel(
                    title,
                    items,
                    style = row.style,
                    labels = labels,
                    rowState = rowState,
                    onItemClick = onItemClick,
                    onSeeAll = onSeeAll
                )
            }

            6 -> selectorRow(firstArg as StreamPlayer, secondArg as String)

            7 -> {
                val person = firstArg as PersonDetail
                val expanded = secondArg as MutableState<Boolean>
                // Collapsed text is cut at five lines with an ellipsis; expanded text has no line
                // limit.
                val maxLines = if (expanded.value) Int.MAX_VALUE else 5
                // remember has no keys here, so the handler keeps the expanded state it saw first
                // for as long as this branch stays in the composition.
                val onToggle = remember { StateAction(expanded, 9) }
                Text(
                    person.biography,
                    Modifier.clickable(onClick = onToggle),
                    BodyText,
                    13.sp,
                    lineHeight = 18.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = maxLines
                )
            }

            8 -> {
                val party = firstArg as PartyState
                val player = secondArg as StreamPlayer
                // The sync action is rebuilt whenever the party or the player instance changes.
                val onSync = remember(party, player) { SessionAction(party, 13, player) }
                ActionButton("Sync Everyone to Me", onSync)
            }

            9 -> {
                // The spacer comes before the row, separating it from the content above.
                Spacer(Modifier.height(20.dp))
                val extras = firstArg as TitleExtras
                val content = remember(extras) {
                    RowContentLambda(extras, 8, secondArg as MutableState<*>)
                } as LazyListScope.() -> Unit
                LazyRow(
                    contentPadding = PaddingValues(horizontal = ScreenPadding),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    content = content
                )
            }

            10 -> {
                // list and navController go straight to ListSectionContent, which builds the
                // card's body.
                val list = firstArg as List<*>
                val navController = secondArg as E_2
                SectionCard(
                    ScreenPadding,
                    content = rememberComposableLambda(-1937990258, true, ListSectionContent(list, navController, 2))
                )
            }

            11 -> {
                // firstArg turns the stored period into its display text. If it returns "this
                // week", the message reads "Nothing watched in this week yet."
                val period = (secondArg as MutableState<String>).value
                EmptyMessage(
                    "Nothing watched in " + (firstArg as (String) -> Any?).invoke(period) +
                        " yet. Watch something and it shows up here."
                )
            }

            12 -> {
                val analytics = firstArg as WatchStats
                val formatDuration = secondArg as (Long) -> String
                // listOfNotNull drops every highlight whose source is absent, so the row holds
                // between zero and five pairs of value text and caption, always in this order.
                val highlights = listOfNotNull(
                    analytics.busiestDay?.let { (day, millis) ->
                        formatDuration(millis) to "on your busiest day, " +
                            LocalDate.parse(day, DateTimeFormatter.BASIC_ISO_DATE)
                                .format(DateTimeFormatter.ofPattern("MMM d", Locale.US))
                    },
                    analytics.favouriteHour?.let {
                        // favouriteHour must lie in 0..23, or LocalTime.of throws; 14 is shown as
                        // "2 PM". The busiest day above is parsed from a compact year-month-day
                        // string and shown as abbreviated month and day.
                        LocalTime.of(it, 0).format(DateTimeFormatter.ofPattern("h a", Locale.US)) to
                            "your favourite hour to watch"
                    },
                    analytics.longestStreak.takeIf { it > 1 }?.let { "$it days" to "longest streak" },
                    analytics.oneDay?.let { (name, millis) -> formatDuration(millis) to "of $name in one day" },
                    analytics.finished.takeIf { it > 0L }?.let { it.toString() to "movies and episodes finished" }
                )
                // A new list is built on every recomposition, but Pair compares by value, so the
                // item builder is kept while the highlights are equal.
                val content = remember(highlights) { DownloadListFunction(5, highlights) } as LazyListScope.() -> Unit
                LazyRow(
                    contentPadding = PaddingValues(horizontal = ScreenPadding, vertical = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    content = content
                )
            }

            13 -> {
                // The state is captured once; a later call with a different state object still
                // uses the first one.
                val onCreate = remember { StateAction(secondArg as MutableState<*>, 23) }
                // Attaching the caller's FocusRequester lets other code move focus onto this
                // button.
                ActionButton("+ New list", onCreate, Modifier.focusRequester(firstArg as FocusRequester))
            }

            else -> {
                // onSelect and the state go into CallbackSectionContent, which builds the body of
                // the section card.
                val onSelect = firstArg as (Any?) -> Unit
                val state = secondArg as MutableState<*>
                SectionCard(
                    ScreenPadding,
                    content = rememberComposableLambda(-1589456281, true, CallbackSectionContent(onSelect, 5, state))
                )
            }
        }
    }

}
