/*
 * Builds the TV's lazy-list pages. ScreenScaffold hosts a LazyColumn, and callers fill it with the
 * LazyListScope extensions here. header adds one of the NavComposables lambdas as a single item.
 * RemindersContent and WrappedContent each emit a fixed order of headers and horizontal rows,
 * choosing an empty, loading or data item from what they are given. Person cards load their data
 * inside their own item through produceState.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.tv.material3.Text
import app.data.WrappedSummary
import app.image.imageUrl
import app.ledger.SavedItem
import app.party.PersonCard
import java.time.LocalDate
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale
import net.alvenex.tv.FlyApp

/** A screen-filling lazy list with [bottomPadding] dp below its last item. */
@Composable
fun ScreenScaffold(bottomPadding: Int, content: LazyListScope.() -> Unit) {
    // contentPadding scrolls with the items, so the bottom gap shows only once the list is
    // scrolled to its end.
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = bottomPadding.dp), content = content)
}

// A composable lambda of the Java singletons as item content. The cast goes through a type
// parameter: Kotlin's checked cast to a function type reads a ComposableLambda as arity 2 and fails.
@Suppress("UNCHECKED_CAST")
private fun <T> itemContent(content: Any): T = content as T

/**
 * Adds one unkeyed item; the argument is not checked here and must be a composable lambda on
 * LazyItemScope.
 */
internal fun LazyListScope.header(content: Any) = item(content = itemContent<@Composable LazyItemScope.() -> Unit>(content))

/**
 * The alerts list: new and upcoming episodes of the shows with Remind Me ([resolved] is null while
 * their dates load), then the people followed.
 */
fun LazyListScope.RemindersContent(
    resolved: State<List<*>?>,
    titles: List<SavedItem>,
    nav: NavController,
    personIds: List<String>,
) {
    // These two headers always come first, whatever the alert data holds.
    header(NavComposables.navLambdaA)
    header(NavComposables.navLambdaB)
    val alerts = resolved.value
    // The branch order matters: having no saved titles takes precedence over loading, so an empty
    // reminder list never shows the loading header, even while resolved is null.
    when {
        titles.isEmpty() -> header(NavComposables.navLambdaC)
        alerts == null -> header(NavComposables.navLambdaD)
        // The dates have loaded, but there are no episodes to show.
        alerts.isEmpty() -> header(NavComposables.navLambdaE)
        else -> item {
            LazyRow(
                contentPadding = PaddingValues(horizontal = edgePadding, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // filterIsInstance drops any element that is not an EpisodeAlert. An aired episode
                // reads "New · " plus the date and an upcoming one reads "Airs " plus the date,
                // with a genre line such as "S2 E5".
                items(alerts.filterIsInstance<EpisodeAlert>()) { alert ->
                    movieHeader(
                        alert.show, imageUrl(alert.posterPath, "w185"), { nav.navigate("title/tv/${alert.showId}") }, posterWidth,
                        year = (if (alert.aired) "New · " else "Airs ") + alert.date.format(ShortDateFormat),
                        genre = "S${alert.season} E${alert.episode}",
                    )
                }
            }
        }
    }
    // The people section always follows the alerts, even when it is empty.
    header(NavComposables.navLambdaF)
    if (personIds.isEmpty()) {
        header(NavComposables.navLambdaG)
    } else {
        item {
            // Ids that are not numbers, or whose person fails to load, are left out.
            val people by produceState(emptyList<PersonCard>(), personIds) {
                value = personIds.mapNotNull { id ->
                    val personId = id.toIntOrNull() ?: return@mapNotNull null
                    // runCatching turns any failure, including one from the session wrapper, into
                    // null, so that person is skipped.
                    runCatching { SessionState.runWithSession { FlyApp.instance.api.fetchPersonDetails(personId) } }.getOrNull()
                        ?.let { PersonCard(it.id, it.name, it.profilePath, it.knownFor) }
                }
            }
            LazyRow(
                contentPadding = PaddingValues(horizontal = edgePadding, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // Each card opens person/<id>.
                items(people) { person -> PersonCard(person) { nav.navigate("person/${person.id}") } }
            }
        }
    }
}

/**
 * The Wrapped page for [month] (yyyyMM): month chips, the month's watch time and title count, its
 * highlights and top titles. [monthLabel] names a month, [durationLabel] formats seconds.
 */
fun LazyListScope.WrappedContent(
    monthLabel: (String) -> String,
    durationLabel: (Long) -> String,
    month: String,
    onSelect: (String) -> Unit,
    nav: NavController,
    summary: WrappedSummary,
    months: List<String>,
) {
    // The page header always comes first.
    header(NavComposables.navLambdaH)
    // Chips appear only when there is a choice; a single month gets no chip row.
    if (months.size > 1) {
        item {
            LazyRow(
                contentPadding = PaddingValues(horizontal = edgePadding, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // The chip equal to [month] is selected, and onSelect receives the chip's yyyyMM
                // key.
                items(months) { m -> ProviderChip(monthLabel(m), m == month) { onSelect(m) } }
            }
        }
    }
    // Zero watch time ends the page after the chips with a caption; title counts and highlights
    // are not consulted.
    if (summary.watchTime == 0L) {
        item { captionText("Nothing watched in " + monthLabel(month) + " yet. Watch something and it shows up here.") }
        return
    }
    item {
        Column(Modifier.padding(horizontal = edgePadding, vertical = 12.dp)) {
            // Color(ULong) reads the palette's Long as a packed Color, as Long.color does.
            Text(monthLabel(month), color = Color(ColorPalette.accent.toULong()), fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
            Text(durationLabel(summary.watchTime), color = Color(ColorPalette.textPrimary.toULong()), fontSize = 56.sp, style = TextStyles.title)
            // Only exactly 1 is singular; the new-titles part shows only above zero.
            val noun = if (summary.titleCount == 1) "title" else "titles"
            // For example, 3 titles with 1 new gives "watched across 3 titles, 1 new to you"; 1
            // title with 0 new gives "watched across 1 title".
            Text(
                "watched across ${summary.titleCount} $noun" +
                    (if (summary.newTitleCount > 0) ", ${summary.newTitleCount} new to you" else ""),
                color = Color(ColorPalette.muted.toULong()), fontSize = 14.sp,
            )
        }
    }
    // Highlights without data are left out, so the row holds zero to five of them.
    val highlights = listOfNotNull(
        summary.busiestDay?.let { (day, seconds) ->
            durationLabel(seconds) to "on your busiest day, " +
                LocalDate.parse(day, DateTimeFormatter.BASIC_ISO_DATE).format(DateTimeFormatter.ofPattern("MMM d", Locale.US))
        },
        summary.favouriteHour?.let {
            // The hour is formatted on a 12-hour clock, so 21 reads "9 PM" and 0 reads "12 AM";
            // LocalTime.of throws for hours outside 0-23. The busiest day above parses its
            // yyyyMMdd key and shows the abbreviated month and day, and a streak shows only when
            // it is longer than one day.
            LocalTime.of(it, 0).format(DateTimeFormatter.ofPattern("h a", Locale.US)) to "your favourite hour to watch"
        },
        summary.longestStreak.takeIf { it > 1 }?.let { "$it days" to "longest streak" },
        summary.oneDay?.let { (name, seconds) -> durationLabel(seconds) to "of $name in one day" },
        summary.finished.takeIf { it > 0L }?.let { it.toString() to "movies and episodes finished" },
    )
    // With every highlight missing, no row is added at all.
    if (highlights.isNotEmpty()) {
        item {
            LazyRow(
                contentPadding = PaddingValues(horizontal = edgePadding, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                // Each pair is shown as a large value over a small muted label.
                items(highlights) { (value, label) ->
                    Column(Modifier.padding(end = 12.dp)) {
                        Text(value, color = Color(ColorPalette.textPrimary.toULong()), fontSize = 22.sp, fontWeight = FontWeight.Bold)
                        Text(label, color = Color(ColorPalette.muted.toULong()), fontSize = 12.sp)
                    }
                }
            }
        }
    }
    // The top-titles header and row are added together, and only when there are titles.
    if (summary.topTitles.isNotEmpty()) {
        header(NavComposables.navLambdaI)
        item {
            LazyRow(
                contentPadding = PaddingValues(horizontal = edgePadding, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                // The ledger key is the type letter and the id, so "m101" opens title/movie/101.
                items(summary.topTitles) { top ->
                    movieHeader(
                        top.title, imageUrl(top.poster, "w185"), { nav.navigate("title/${top.type}/${top.key.drop(1)}") }, posterWidth,
                        genre = durationLabel(top.seconds),
                    )
                }
            }
        }
    }
}
