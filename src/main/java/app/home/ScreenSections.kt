/*
 * Builds the Compose screens for watch history, reminders, people browsing and a monthly watch
 * summary, plus the small cards and labels they share. Screens collect the store's state flow, so
 * each new snapshot recomputes the values remembered against it, while produceState blocks hand
 * slower work to loader objects. The summary screen folds the decoded ledger's per-day, per-hour
 * and per-month maps into one WrappedSummary for the selected month. The people grid pages through
 * results with loadMorePeople, which shares a loading flag, page counter and list with the screen.
 */
@file:JvmName("ScreenSections")

package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.tv.material3.Text

import app.data.TopTitle
import app.data.WrappedSummary
import app.data.mediaTypeOf
import app.image.imageUrl
import app.json.optArray
import app.json.optString
import app.ledger.HistoryCodec
import app.party.DiscordStatus
import app.party.PersonCard
import app.party.QuoteHit
import app.sync.CrockfordBase32
import app.sync.SyncManager
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlin.math.max

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import net.alvenex.tv.FlyApp

/**
 * Watch History, Reminders, People and Wrapped screens,
 * with the cards and lists they use.
 */

// The screens' palette and sizes, read from the design system.
private val TextPrimary = Color(ColorPalette.textPrimary.toULong())
private val TextSecondary = Color(ColorPalette.textSecondary.toULong())
private val SectionLabelColor = Color(ColorPalette.muted.toULong())
/**
 * EdgePadding is used both as horizontal inset for grids and labels and as vertical spacing around
 * search hit cards.
 */
private val EdgePadding = edgePadding
private val GridCellMin = posterWidth

/**
 * Locale.US keeps month abbreviations fixed whatever the device locale, so the pattern yields text
 * like "Mar 5".
 */
val ShortDateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("MMM d", Locale.US)

@Composable
fun SearchHitCard(hit: QuoteHit, onClick: () -> Unit) {
    // The box fixes each hit to a 720dp column with EdgePadding above and below; the card inside
    // fills that width at 96dp tall.
    Box(Modifier.padding(vertical = EdgePadding).width(720.dp)) {
        scalableCard(onClick, Modifier.fillMaxWidth().height(96.dp)) {
            listItemText(hit.name, hit.text, null)
        }
    }
}

@Composable
fun DiscordSection() {
    val app = FlyApp.instance
    // Remembered without keys, so the link is worked out once per entry into composition; only a
    // code that passes CrockfordBase32.isValid yields a recordId and auth pair, anything else
    // gives null.
    val link = remember { app.store.syncCodeText?.takeIf { CrockfordBase32.isValid(it) }?.let { SyncManager.deriveKeys(it) }?.let { it.recordId to it.auth } }
    // Keyed on link, so the load restarts if the pair changes; status stays null until the loader
    // assigns it.
    val status by produceState<DiscordStatus?>(initialValue = null, link) {
        ShowLoader(link, app).load(this)
    }
    val current = status
    // Branch order matters: a missing link wins over a pending status, and available != true
    // catches both false and null before connected is checked.
    val summary = when {
        link == null -> "Link Fly Sync to see your Discord connection."
        current == null -> "Checking Discord"
        current.available != true -> "Discord connections are unavailable right now."
        current.connected == true -> {
            // A blank account label drops the handle, giving "Connected · Boost the server to
            // unlock extras" for a non-booster.
            val handle = current.accountLabel.takeUnless { it.isBlank() }?.let { " as @$it" } ?: ""
            listOf(
                "Connected$handle",
                if (current.booster == true) "Boosting the server" else "Boost the server to unlock extras",
            ).joinToString(" \u00b7 ")
        }
        else -> "Not connected. Connect it on tvportal.example in Settings."
    }
    Text("Discord", color = TextPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    Spacer(Modifier.height(4.dp))
    // Text is only in the primary colour once connected is exactly true.
    Text(
        summary,
        color = if (current == null || current.connected != true) TextSecondary else TextPrimary,
        fontSize = 13.sp,
    )
}

@Composable
fun SectionLabel(text: String) {
    Text(text, Modifier.padding(horizontal = EdgePadding), color = SectionLabelColor, fontSize = 13.sp)
}

@Composable
fun WatchHistoryScreen(nav: NavController) {
    val store = FlyApp.instance.store
    val snapshot by store.stateRef.collectAsState()
    // Keyed on snapshot, so whether a sync code exists is checked again on every store change.
    val cloudMode = remember(snapshot) { FlyApp.instance.sync.hasSyncCode() }
    // In cloud mode the list starts empty until the loader fills it; otherwise it starts from
    // local history so entries show at once.
    val history by produceState(
        if (cloudMode) emptyList() else store.getHistory(),
        snapshot,
        cloudMode,
    ) {
        ListStateLoader(store, cloudMode, FlyApp.instance.api).load(this)
    }
    Column(Modifier.fillMaxSize()) {
        SectionHeader("Watch History", "Everything you've watched on your Fly Sync devices, newest first")
        // Returning inside the Column skips both the clear button and the grid, so the button only
        // appears when there is history.
        if (history.isEmpty()) {
            captionText("Nothing watched yet.")
            return
        }
        labeledButton("Clear history", { store.clearHistory() }, Modifier.padding(horizontal = EdgePadding))
        LazyVerticalGrid(
            columns = GridCells.Adaptive(GridCellMin),
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(EdgePadding, 10.dp, EdgePadding, 10.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            // Each poster opens the route title/<mediaType>/<id> built from the entry's own
            // fields.
            items(history) { entry ->
                movieHeader(entry.title, imageUrl(entry.posterPath, "w185"), { nav.navigate("title/${entry.mediaType}/${entry.id}") }, posterWidth, progress = entry.progress())
            }
        }
    }
}

@Composable
fun RemindersScreen(nav: NavController) {
    val store = FlyApp.instance.store
    val snapshot by store.stateRef.collectAsState()
    val cloudMode = remember(snapshot) { FlyApp.instance.sync.hasSyncCode() }
    val titles = remember(snapshot) { store.getReminders() }
    // Each personReminders element may be a bare id or an object carrying "id"; anything else maps
    // to null and is dropped, so ["12", {"id":"34"}] gives ["12", "34"], and a missing array gives
    // an empty list.
    val personIds = remember(snapshot) { snapshot.optArray("personReminders")?.mapNotNull { (it as? JsonPrimitive)?.content ?: (it as? JsonObject)?.optString("id") }.orEmpty() }
    // Stays null until the first load finishes; the loader fills a private state whose value is
    // copied out after load returns, and a change in titles or cloudMode reruns it.
    val resolved = produceState<List<*>?>(null, titles, cloudMode) {
        value = mutableStateOf(emptyList<EpisodeAlert>()).also { UpcomingEpisodesLoader(FlyApp.instance.api.contentFilterEnabled(), titles).load(it) }.value
    }
    ScreenScaffold(40) {
        RemindersContent(resolved, titles, nav, personIds)
    }
}

@Composable
fun PeopleScreen(nav: NavController) {
    val people = remember { mutableStateOf(emptyList<PersonCard>()) }
    val page = remember { mutableIntStateOf(0) }
    val loading = remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    // Keyed on Unit, so the first page is requested once when the screen enters composition.
    LaunchedEffect(Unit) {
        loadMorePeople(scope, loading, page, people)
    }
    // An empty list shows the loading caption while a request is in flight and the error caption
    // otherwise, which covers a failed first page.
    if (people.value.isEmpty()) {
        captionText(if (loading.value) "Loading" else "Couldn't load people.")
        return
    }
    LazyVerticalGrid(
        columns = GridCells.Adaptive(96.dp),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(EdgePadding, 10.dp, EdgePadding, 10.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        // Only the last item starts an effect, keyed on its index; appending a page creates a new
        // last index and so a new request, while recomposing the same last item does not.
        itemsIndexed(people.value) { index, person ->
            if (index == people.value.lastIndex) {
                LaunchedEffect(index) { loadMorePeople(scope, loading, page, people) }
            }
            PersonCard(person) { nav.navigate("person/${person.id}") }
        }
    }
}

@Composable
fun PersonCard(person: PersonCard, onClick: () -> Unit) {
    // The 96dp column matches the grid's adaptive cell minimum.
    Column(Modifier.width(96.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // The 2:3 ratio makes each portrait 144dp tall at this width.
        scalableCard(onClick, Modifier.width(96.dp).aspectRatio(2f / 3f)) {
            posterImage(imageUrl(person.profilePath, "w185"), person.name, Modifier.fillMaxSize())
        }
        verticalGap(4.dp)
        Text(person.name, color = TextPrimary, fontSize = 12.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
        // No department means no second line; "Acting" is shown as "Actor" and other values
        // verbatim.
        person.department?.let { department ->
            Text(
                if (department == "Acting") "Actor" else department,
                color = TextSecondary,
                fontSize = 10.sp,
                maxLines = 1,
            )
        }
    }
}

@Composable
fun SearchHitList(hits: List<QuoteHit>, onSelect: (QuoteHit) -> Unit) {
    LazyColumn(
        contentPadding = PaddingValues(vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        items(hits) { hit -> SearchHitCard(hit) { onSelect(hit) } }
    }
}

@Composable
fun WrappedScreen(nav: NavController) {
    val store = FlyApp.instance.store
    val snapshot by store.stateRef.collectAsState()
    // Decoded again only when the store emits a new snapshot.
    val ledger = remember(snapshot) { HistoryCodec.decode(snapshot["ledger"]) }
    val months = remember(ledger) {
        // Day keys are yyyyMMdd, so their first six characters give yyyyMM; fixed-width digit
        // strings sort in date order, so descending puts the newest month first.
        ledger.dailyTotals.values.flatMap { it.keys }.map { it.substring(0, 6) }.distinct().sortedDescending()
    }
    val thisMonth = remember { LocalDate.now().format(DateTimeFormatter.ofPattern("yyyyMM")) }
    var selectedMonth by remember {
        // The current month is chosen if it has data, else the newest month with data, else the
        // current month for an empty ledger; unkeyed, so ledger changes don't reset the choice.
        mutableStateOf(if (thisMonth in months) thisMonth else months.firstOrNull() ?: thisMonth)
    }
    // Recomputed whenever the ledger or the selected month changes.
    val summary = remember(ledger, selectedMonth) {
        val month = selectedMonth
        // Day keys are yyyyMMdd; titles seen before the month count as not new
        val secondsByTitle = HashMap<String, Long>()
        val secondsByDay = HashMap<String, Long>()
        val secondsByTitleAndDay = HashMap<String, HashMap<String, Long>>()
        val seenBefore = HashSet<String>()
        for (days in ledger.dailyTotals.values) {
            for ((day, titles) in days) {
                // Plain string comparison works because both sides are six-digit yyyyMM; days
                // after the month match neither branch and are ignored.
                if (day.substring(0, 6) < month) {
                    seenBefore.addAll(titles.keys)
                } else if (day.startsWith(month)) {
                    for ((title, seconds) in titles) {
                        secondsByTitle[title] = (secondsByTitle[title] ?: 0L) + seconds
                        secondsByDay[day] = (secondsByDay[day] ?: 0L) + seconds
                        // Per-title daily totals are kept only to find the binge day below.
                        val perDay = secondsByTitleAndDay.getOrPut(title) { HashMap() }
                        perDay[day] = (perDay[day] ?: 0L) + seconds
                    }
                }
            }
        }
        val hourTotals = LongArray(24)
        for (byMonth in ledger.hourlyTotals.values) {
            // Each hourly array is summed position by position into the month's 24 hour slots.
            byMonth[month]?.forEachIndexed { hour, seconds -> hourTotals[hour] += seconds }
        }
        var fnTotal = 0L
        for (byMonth in ledger.monthlyCounters.values) {
            // Missing months or counters add zero.
            fnTotal += byMonth[month]?.get("fn") ?: 0L
        }
        val typeOf: (String) -> String = ::mediaTypeOf
        // The five titles with most seconds, named from mediaInfo or "Unknown title" when none is
        // stored.
        val topTitles = secondsByTitle.entries.sortedByDescending { it.value }.take(5).map { (key, seconds) ->
            TopTitle(
                key,
                seconds,
                ledger.mediaInfo[key]?.name ?: "Unknown title",
                ledger.mediaInfo[key]?.imagePath,
                typeOf(key),
            )
        }
        // A day counts toward the streak with at least ten minutes watched
        val activeDays = secondsByDay.filterValues { it >= 600L }.keys
            .map { LocalDate.parse(it, DateTimeFormatter.BASIC_ISO_DATE) }
            .sorted()
        var run = 0
        var longestStreak = 0
        var previous: LocalDate? = null
        for (date in activeDays) {
            // A run grows only when a day directly follows the previous active day: active days 1,
            // 2, 3 and 5 give runs 1, 2, 3, 1 and a longest streak of 3.
            run = if (previous != null && previous.plusDays(1L) == date) run + 1 else 1
            longestStreak = max(longestStreak, run)
            previous = date
        }
        var binge: Pair<String, Long>? = null
        for ((key, perDay) in secondsByTitleAndDay) {
            // Every non-movie title takes part; the single biggest title-day total wins, and on
            // equal totals the first one met in the map's iteration order is kept.
            if (typeOf(key) != "movie") {
                for (seconds in perDay.values) {
                    if (binge == null || seconds > binge.second) {
                        binge = (ledger.mediaInfo[key]?.name ?: "Unknown title") to seconds
                    }
                }
            }
        }
        val totalSeconds = secondsByTitle.values.sum()
        val movieSeconds = secondsByTitle.filterKeys { typeOf(it) == "movie" }.values.sum()
        // Titles typed neither movie nor tv count toward the total only.
        val tvSeconds = secondsByTitle.filterKeys { typeOf(it) == "tv" }.values.sum()
        // Null when nothing was watched in the month.
        val busiestDay = secondsByDay.entries.maxByOrNull { it.value }?.let { it.key to it.value }
        // maxBy keeps the first maximum, so ties go to the earliest hour; null when every hour is
        // zero.
        val busiestHour = if (hourTotals.any { it > 0L }) (0..23).maxBy { hourTotals[it] } else null
        // Titles watched this month that never appeared in an earlier month.
        val newTitles = secondsByTitle.keys.count { it !in seenBefore }
        WrappedSummary(
            totalSeconds,
            secondsByTitle.size,
            topTitles,
            movieSeconds,
            tvSeconds,
            busiestDay,
            busiestHour,
            longestStreak,
            binge,
            fnTotal,
            newTitles,
        )
    }
    // Remembered so the same lambda instances are passed on every recomposition; each result is
    // cast to String.
    val monthLabel = remember { { month: String -> MappingFunction(12)(month) as String } }
    val durationLabel = remember { { seconds: Long -> MappingFunction(13)(seconds) as String } }
    ScreenScaffold(40) {
        // Changing the month updates selectedMonth, which rekeys the summary.
        WrappedContent(monthLabel, durationLabel, selectedMonth, { selectedMonth = it }, nav, summary, months)
    }
}

fun loadMorePeople(
    scope: CoroutineScope,
    loading: MutableState<Boolean>,
    page: MutableIntState,
    people: MutableState<List<PersonCard>>,
) {
    // One request at a time, at most 20 pages
    if (!loading.value && page.intValue < 20) {
        // Set before launching so a second call arriving before the coroutine runs is turned away
        // by the guard.
        loading.value = true
        scope.launch {
            try {
                val next = page.intValue + 1
                // The page counter only advances after a page is appended, so a failed page is
                // asked for again on the next call; pages 1 to 20 can be loaded.
                people.value = people.value + SessionState.runWithSession { FlyApp.instance.api.fetchPopularPeople(next) }
                page.intValue = next
            } catch (e: Exception) {
                // Cancellation is rethrown so the scope's cancellation propagates; other errors
                // are dropped, leaving list and page as they were.
                if (e is CancellationException) throw e
            } finally {
                // Cleared on success, failure and cancellation alike, so the guard never stays
                // closed.
                loading.value = false
            }
        }
    }
}
