/*
 * Builds the TV discovery screens: a tabbed discover grid with genre chips and paging, a release
 * calendar grouped by day, a cast row, a leaks and releases feed with status badges, a person page
 * and the shared poster grid they use. Each screen loads its data in a LaunchedEffect through
 * FlyApp.instance.api. The discover, leaks and person requests run inside
 * SessionState.runWithSession and runCatching, so a failure becomes an empty list or a failed flag
 * rather than a crash. Paging is shared work: DiscoverContent loads the first page whenever its
 * tab or filters change. TitleRow then calls onSeeAll each time its last item comes on screen,
 * which appends the next page.
 */
@file:JvmName("DiscoverScreens")

package app.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.image.imageUrl
import app.party.CastMember
import app.party.Genre
import app.party.ItemInfo
import app.party.PersonDetail
import app.party.Title
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.TreeMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import widgets.EdgeColumn
import net.alvenex.tv.FlyApp

// The screens' palette and sizes, read from the design system.
private val TextPrimary = Color(ColorPalette.textPrimary.toULong())
private val TextSecondary = Color(ColorPalette.textSecondary.toULong())
private val TextMuted = Color(ColorPalette.muted.toULong())
private val CardBackground = Color(ColorPalette.surface.toULong())
private val ScreenPadding = edgePadding
/**
 * The grid fits as many columns as the width allows, each at least one poster wide.
 */
private val GridMinCellSize = posterWidth

/**
 * Shows a 16:9 backdrop card, 210dp wide, with the show name and an optional episode name under
 * it. A click on the card calls onBack, which ReleaseCalendar uses to open playback of that
 * episode.
 */
@Composable
fun TitleHeader(item: Airing, onBack: () -> Unit) {
    Column(Modifier.width(210.dp)) {
        scalableCard(onBack, Modifier.fillMaxWidth().aspectRatio(16f / 9f)) {
            posterImage(imageUrl(item.detail.title.backdropPath, "w300"), item.detail.title.name, Modifier.fillMaxSize())
        }
        verticalGap(6.dp)
        Text(
            item.detail.title.name,
            color = TextPrimary,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        // When the airing has no name, the second line is left out and the card is one line
        // shorter.
        item.air.name?.let {
            Text(it, color = TextMuted, fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
        }
    }
}

// --- Discover with Movie/Series/Horror/People tabs + genre filter.
@Composable
fun DiscoverContent(nav: NavController) {
    // The tab and the genre survive recreation through rememberSaveable. Their MutableState
    // holders are kept as objects so GenreFilterLoader and discoverParams read the value current
    // at request time.
    val movieTabState = rememberSaveable { mutableStateOf("movie") }
    var movieTab by movieTabState
    val genreState = rememberSaveable { mutableStateOf<Int?>(null) }
    var genreId by genreState
    val genresState = remember { mutableStateOf(emptyList<Genre>()) }
    val genres by genresState
    var results by remember { mutableStateOf(emptyList<Title>()) }
    var page by remember { mutableIntStateOf(1) }
    var loading by remember { mutableStateOf(false) }
    // Holds the running append request, so that a change of tab or filter can cancel it before it
    // adds a stale page.
    var loadJob by remember { mutableStateOf<Job?>(null) }
    // totalPages is not a count from the server but a guess that stays one ahead of the last page
    // that came back with titles; paging continues only while page < totalPages.
    var totalPages by remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    val api = FlyApp.instance.api
    val settings by FlyApp.instance.store.stateRef.collectAsState()
    // Keyed on the collected settings, so kids mode is read again each time the store's state
    // changes.
    val kidsMode = remember(settings) { FlyApp.instance.store.isKidsMode }

    // Kids mode has no horror tab, so leave it when it was selected
    LaunchedEffect(kidsMode) {
        if (kidsMode && movieTab == "horror") movieTab = "movie"
    }

    var subFilter by rememberSaveable { mutableStateOf("") }
    var subFilters by remember { mutableStateOf(emptyList<String>()) }
    var showSubFilters by remember { mutableStateOf(false) }

    LaunchedEffect(movieTab, kidsMode) {
        // A failed genre request leaves no genre chips, and discovery then runs unfiltered.
        // Kids mode keeps the animation and family genres only; horror and people keep the list.
        GenreFilterLoader(movieTabState, api, kidsMode, genresState).load()
    }

    // A new tab or filter starts again from the first page
    LaunchedEffect(movieTab, genreId, subFilter) {
        // Cancelling first keeps an append for the old tab from adding its titles to the new
        // results.
        loadJob?.cancel()
        results = emptyList()
        page = 1
        totalPages = 0
        // The people tab has no title results, so the reset alone is enough and loading stays
        // false.
        if (movieTab == "people") return@LaunchedEffect
        loading = true
        // If page 1 fails, results stay empty and totalPages stays 0, so the screen shows "Nothing
        // here" and no append can start.
        runCatching { SessionState.runWithSession { api.discoverTitles(movieTab, discoverParams(genreState, 1)) } }.onSuccess {
            results = it
            // A page that comes back with titles may have another after it.
            totalPages = if (it.isEmpty()) 1 else 2
        }
        // runCatching also catches CancellationException, so this rethrows it when the effect was
        // restarted; otherwise the old run would clear the loading flag that the new run set.
        ensureActive()
        loading = false
    }

    Column(Modifier.fillMaxSize()) {
        Row(
            Modifier.padding(start = ScreenPadding, top = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // Each tab switch also clears the genre, since the chip list is reloaded for the new
            // tab.
            ProviderChip("Movies", movieTab == "movie") { movieTab = "movie"; genreId = null }
            ProviderChip("Series", movieTab == "tv") { movieTab = "tv"; genreId = null }
            if (!kidsMode) ProviderChip("Horror", movieTab == "horror") { movieTab = "horror"; genreId = null }
            ProviderChip("People", movieTab == "people") { movieTab = "people"; genreId = null }
        }
        if (movieTab == "people") {
            Spacer(Modifier.height(8.dp))
            PeopleScreen(nav)
        } else {
            LazyRow(
                contentPadding = PaddingValues(horizontal = ScreenPadding, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                items(genres) { genre ->
                    ProviderChip(genre.name, genreId == genre.id) {
                        // Pressing the chip that is already selected clears it, and discovery runs
                        // without a genre again.
                        genreId = if (genreId == genre.id) null else genre.id
                    }
                }
            }
            if (results.isEmpty()) captionText(if (loading) "Loading" else "Nothing here")
            else TitleRow(results, nav, onSeeAll = {
                if (!loading && page < totalPages) {
                    loadJob = scope.launch {
                        loading = true
                        val next = page + 1
                        runCatching { SessionState.runWithSession { api.discoverTitles(movieTab, discoverParams(genreState, next)) } }.onSuccess {
                            // Pages are joined as they come, and titles repeated across pages are
                            // kept.
                            results = results + it
                            if (it.isNotEmpty()) totalPages = next + 1
                            page = next
                        }
                        ensureActive()
                        loading = false
                    }
                }
            })
        }
    }
}

/**
 * Builds the query for one discover page. For genre 16 and page 3 the map is
 * sort_by=popularity.desc, page=3, vote_count.gte=40 and with_genres=16. With no genre selected,
 * with_genres is left out.
 */
fun discoverParams(genreId: MutableState<Int?>, page: Int): Map<String, String> = buildMap(8) {
    this["sort_by"] = "popularity.desc"; this["page"] = page.toString()
    this["vote_count.gte"] = "40"; genreId.value?.let { this["with_genres"] = it.toString() }
}

// --- Release calendar, grouped per day
@Composable
fun ReleaseCalendar(nav: NavController) {
    val store = FlyApp.instance.store
    val api = FlyApp.instance.api
    // null means still loading, and an empty list means loaded with nothing to show; the headers
    // below tell the two apart.
    var entries by remember { mutableStateOf<List<Airing>?>(null) }
    LaunchedEffect(Unit) {
        // A failed request yields an empty list, not null, so loading ends with an empty calendar.
        // The week's airings of saved shows first, then of other shows on the air (HomeContentLoader).
        entries = runCatching { mutableStateOf(emptyList<Airing>()).also { HomeContentLoader(store, api, it).load(this) }.value }.getOrDefault(emptyList())
    }
    // Airings are grouped by their date, and the TreeMap orders the days earliest first.
    val grouped = entries?.groupBy { it.date }?.let { TreeMap(it) }

    LazyColumn(
        Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 40.dp),
    ) {
        header(TopBarComposables.topBarLambdaA)
        // The first header is always shown; the second appears only while loading and the third
        // only when the load found no airings.
        if (grouped == null) header(TopBarComposables.topBarLambdaB) else if (grouped.isEmpty()) header(TopBarComposables.topBarLambdaC)
        grouped?.forEach { (date, dayEntries) ->
            // Day header
            item {
                // Each day is titled with the weekday, short month and day in US English, whatever
                // the device locale.
                SectionHeader(date.format(DateTimeFormatter.ofPattern("EEEE, MMM d", Locale.US)), null)
            }
            item {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = ScreenPadding),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    items(dayEntries) { entry ->
                        TitleHeader(entry) { nav.navigate(PlayUrlBuilder.buildPlayUrl("tv", entry.detail.title.id, entry.air.season, entry.air.episode)) }
                    }
                }
            }
        }
    }
}

// --- Cast Row
@Composable
fun CastRow(cast: List<CastMember>, nav: NavController) {
    // With no cast members the section is left out entirely, title included.
    if (cast.isEmpty()) return
    Column {
        sectionTitle("Cast")
        ContentBox {
            // Each member is copied into a PersonCard value with its role, and a click opens the
            // "person/<id>" route.
            cast.forEach { member -> PersonCard(app.party.PersonCard(member.id, member.name, member.profilePath, member.role)) { nav.navigate("person/${member.id}") } }
        }
    }
}

/**
 * Each kind gets its own badge accent: one for "leak", one for "upcoming", and a third shared by
 * every other kind, "digital" included.
 */
@Composable
fun ReleaseCard(item: ItemInfo, onClick: () -> Unit) {
    val status = item.kind
    val accent = Color(
        when (status) {
            "leak" -> 0xFFD7263D
            "upcoming" -> 0xFFE3B341
            else -> 0xFF2EA043
        }
    )
    val shape = RoundedCornerShape(12.dp)
    // Dated items: try an ISO date first, then a "month day" mention, preferring one near release wording
    val dateLabel: String? = if (status == "upcoming") {
        val text = item.body
        // A blank body gives no date, so the badge falls back to its status label.
        if (text.isBlank()) null else run findDate@{
            val iso = Regex("\\b(\\d{4})-(\\d{2})-(\\d{2})\\b").find(text)
            if (iso != null) {
                // A match that is not a real day, such as month 13, makes LocalDate.of throw; the
                // result is null and the month-name search runs instead.
                val isoDate = runCatching {
                    LocalDate.of(iso.groupValues[1].toInt(), iso.groupValues[2].toInt(), iso.groupValues[3].toInt())
                }.getOrNull()
                if (isoDate != null) return@findDate isoDate.format(DateTimeFormatter.ofPattern("MMM d", Locale.US))
            }
            // Only full month names match, in any case. An ordinal suffix such as "12th" is
            // allowed and ignored.
            val monthMatches = Regex(
                "\\b(${monthNames.joinToString("|")})\\s+(\\d{1,2})(?:st|nd|rd|th)?\\b",
                RegexOption.IGNORE_CASE,
            ).findAll(text).toList()
            val date = if (monthMatches.isNotEmpty()) {
                val releaseWords = Regex(
                    "\\b(digital|theat(?:er|re)s?|streaming|release[sd]?)\\b",
                    RegexOption.IGNORE_CASE,
                )
                // Prefers the first month mention that has a release word in the 40 characters
                // before it. In "Trailer out March 3, in theaters April 12", only the April
                // mention is preceded by "theaters", so it wins; with no such mention, the first
                // one is used.
                val match = monthMatches.firstOrNull { m ->
                    releaseWords.containsMatchIn(text.substring(maxOf(0, m.range.first - 40), m.range.first))
                } ?: monthMatches.first()
                // monthNames is lowercase and the pattern ignores case, so the matched name is
                // lowercased before the lookup; the index plus one gives a month number from 1 to
                // 12.
                val month = monthNames.indexOf(match.groupValues[1].lowercase(Locale.ROOT)) + 1
                val day = match.groupValues[2].toInt()
                // The item's year is used when it is numeric, otherwise the current year.
                val year = item.year?.toIntOrNull() ?: LocalDate.now().year
                val parsed = runCatching { LocalDate.of(year, month, day) }.getOrNull()
                // A date long gone most likely means next year's release
                if (parsed != null && parsed.isBefore(LocalDate.now().minusDays(60))) {
                    runCatching { parsed.plusYears(1) }.getOrNull()
                } else parsed
            } else null
            date?.format(DateTimeFormatter.ofPattern("MMM d", Locale.US))
        }
    } else null
    // The badge shows the parsed date first, then the label for the kind, and "On digital" for
    // unknown kinds, all upper case; a "leak" item reads "LEAKED EARLY".
    val badge = (dateLabel ?: releaseStatusLabels[status] ?: "On digital").uppercase(Locale.ROOT)

    // On focus the card grows slightly, changes its background and gets a 2dp white border in
    // place of the faint 1dp one.
    Surface(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(76.dp),
        shape = ClickableSurfaceDefaults.shape(shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color(0xFF16161A),
            contentColor = TextPrimary,
            focusedContainerColor = Color(0xFF222228),
            focusedContentColor = TextPrimary,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.015f),
        border = ClickableSurfaceDefaults.border(
            border = Border(BorderStroke(1.dp, Color(0x1CFFFFFF)), shape = shape),
            focusedBorder = Border(BorderStroke(2.dp, Color.White), shape = shape),
        ),
    ) {
        Row(
            Modifier.fillMaxSize().padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.clip(shape).background(accent).padding(horizontal = 8.dp, vertical = 4.dp)) {
                Text(badge, color = Color.White, fontSize = 10.sp, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.width(12.dp))
            Text(item.title, color = TextPrimary, fontSize = 14.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
        }
    }
}

@Composable
fun LeaksScreen(nav: NavController) {
    var feed by remember { mutableStateOf<List<ItemInfo>?>(null) }
    var filter by rememberSaveable { mutableStateOf("all") }
    LaunchedEffect(Unit) {
        // A failed request gives an empty feed, so the screen shows the "nothing" caption rather
        // than staying on "Loading".
        feed = runCatching { SessionState.runWithSession { FlyApp.instance.api.fetchLeaks() } }.getOrDefault(emptyList())
    }

    Column(Modifier.fillMaxSize()) {
        SectionHeader("Leaks and new releases", "What leaked early, what just landed on digital, and what has a date")
        Row(
            Modifier.padding(start = ScreenPadding, bottom = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            // The keys match ItemInfo.kind, and "all" shows every item. A filter that matches
            // nothing leaves the column empty without a caption.
            listOf("all" to "All", "leak" to "Leaked", "digital" to "On digital", "upcoming" to "Dated")
                .forEach { (key, label) ->
                    ProviderChip(label, filter == key) { filter = key }
                }
        }
        val items = feed
        when {
            items == null -> captionText("Loading")
            items.isNotEmpty() -> EdgeColumn(40.dp) {
                items.filter { filter == "all" || it.kind == filter }.forEach { news ->
                    ReleaseCard(news) { nav.navigate("title/${news.mediaType ?: "movie"}/${news.tmdbId}") }
                }
            }
            else -> captionText("Nothing on the wire yet.")
        }
    }
}

@Composable
fun SectionHeader(title: String, subtitle: String?) {
    Column(Modifier.padding(start = ScreenPadding, top = 4.dp, bottom = 8.dp)) {
        Text(title, color = TextPrimary, fontSize = 20.sp, fontWeight = FontWeight.Bold)
        if (subtitle != null) {
            Text(subtitle, color = TextSecondary, fontSize = 12.sp)
        }
    }
}

@Composable
fun PersonScreen(nav: NavController, personId: Int) {
    var person by remember { mutableStateOf<PersonDetail?>(null) }
    var failed by remember { mutableStateOf(false) }
    // Keyed on personId, so another id loads again. person and failed are not reset first, so the
    // earlier details stay on screen until the new request finishes.
    LaunchedEffect(personId) {
        runCatching { SessionState.runWithSession { FlyApp.instance.api.fetchPersonDetails(personId) } }
            .onSuccess { person = it }
            .onFailure { failed = true }
    }
    val details = person
    // Until details arrive, only a caption is shown: loading, or the failure message once the
    // request has thrown.
    if (details == null) {
        captionText(if (failed) "Couldn't load this person." else "Loading")
        return
    }

    Column(Modifier.fillMaxSize().padding(top = 36.dp)) {
        Row(
            Modifier.padding(horizontal = ScreenPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(Modifier.size(96.dp).clip(CircleShape).background(CardBackground)) {
                posterImage(imageUrl(details.profilePath, "w185"), details.name, Modifier.fillMaxSize())
            }
            Column(Modifier.padding(start = 20.dp).width(620.dp)) {
                Text(details.name, color = TextPrimary, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                details.knownFor?.let { Text(it, color = TextSecondary, fontSize = 12.sp) }
                verticalGap(6.dp)
                Text(
                    details.biography,
                    color = TextPrimary.copy(alpha = 0.85f),
                    fontSize = 12.sp,
                    lineHeight = 17.sp,
                    maxLines = 4,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
        verticalGap(8.dp)
        // Only credits that are Title values are shown. No onSeeAll is passed, so this grid never
        // pages.
        TitleRow(details.credits.filterIsInstance<Title>(), nav)
    }
}

/**
 * The order matters: a name's index plus one is its month number. The entries are lowercase for
 * the case-insensitive match.
 */
val monthNames = listOf("january", "february", "march", "april", "may", "june",
    "july", "august", "september", "october", "november", "december")

/**
 * Used as badge fallbacks. "upcoming" shows "Dated" only when no date could be parsed from the
 * body.
 */
@JvmField
val releaseStatusLabels = mapOf(
    "leak" to "Leaked early", "digital" to "On digital", "upcoming" to "Dated",
)

// --- TitleRow render ---
@Composable
fun TitleRow(titles: List<Title>, nav: NavController, onSeeAll: (() -> Unit)? = null) {
    // Shows titles in an adaptive poster grid and reports, through onSeeAll, when the end of the
    // list is on screen.
    val scroll = rememberLazyGridState()
    // True once the last item is on screen
    // Keyed on the list, so the end check reads the titles shown now, not the first page.
    val visible = remember(titles) {
        derivedStateOf {
            // With nothing laid out yet the index counts as 0, so a single-title list already
            // counts as scrolled to the end.
            val last = scroll.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0
            titles.isNotEmpty() && last >= titles.lastIndex
        }
    }
    // Also keyed on the list size, so after an append that still fits on screen the effect runs
    // again and asks for another page. A short page 2 whose titles all show at once triggers page
    // 3.
    LaunchedEffect(visible.value, titles.size) {
        if (visible.value && titles.isNotEmpty()) onSeeAll?.invoke()
    }
    LazyVerticalGrid(
        columns = GridCells.Adaptive(GridMinCellSize),
        modifier = Modifier.fillMaxSize(),
        state = scroll,
        contentPadding = PaddingValues(horizontal = ScreenPadding, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        items(titles) { title ->
            movieHeader(title.name, imageUrl(title.posterPath, "w185"), { nav.navigate("title/${title.mediaType}/${title.id}") }, posterWidth, rating = title.vote, year = title.year)
        }
    }
}
