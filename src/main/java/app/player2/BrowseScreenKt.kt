/*
 * Builds the browse screen: a row of media kinds, a row of filter chips that open a bottom sheet
 * of options, and a lazy poster grid that pages in more results as the user scrolls. Filter
 * choices live in saveable state and are keys of one effect that clears the feed and fetches page
 * one. A second effect watches the grid's scroll position and launches later pages. A generation
 * counter shared by both keeps a late page from landing in a newer feed. buildDiscoverParams turns
 * the filter state into query parameters, and horizontalFade and the grid's modifier fade content
 * out at its edges.
 */
@file:JvmName("BrowseScreenKt")

package app.player2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.KeyboardArrowDown
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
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
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.home.ColorPalette
import app.home.color
import app.home.edgePadding
import app.home.movieHeader
import app.home.pillShape
import app.home.posterWidth
import app.home.sectionTitle
import app.image.imageUrl
import app.party.Genre
import app.party.Title
import java.time.LocalDate
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.alvenex.tv.FlyApp

/**
 * buildDiscoverParams checks the ids "rated" and "recent", and any other id falls through to
 * popularity order. "popular" is the default, so its chip only shows as selected for the other
 * two.
 */
@JvmField
val SORT_OPTIONS = listOf(Pick("popular", "Most popular"), Pick("rated", "Top rated"), Pick("recent", "Newest"))

/**
 * Each id is sent unchanged as with_watch_providers, together with a fixed watch region. The sheet
 * puts an empty id ("Any service") ahead of these entries to clear the filter.
 */
@JvmField
val STREAMING_PROVIDERS = listOf(
    Pick("8", "Netflix"), Pick("9", "Prime Video"), Pick("1899", "HBO Max"),
    Pick("337", "Disney+"), Pick("350", "Apple TV+"), Pick("2303|2616", "Paramount+"),
    Pick("15", "Hulu"), Pick("386", "Peacock"), Pick("283", "Crunchyroll"),
)

/** Pill used for the filter chips; [showIcon] adds a drop-down arrow. */
@Composable
fun FilterButton(label: String, selected: Boolean, showIcon: Boolean = false, onClick: () -> Unit) {
    // The end padding drops to 8 dp when the arrow icon is shown, because the icon adds its own 2
    // dp start padding and its 18 dp box.
    Row(
        modifier = Modifier
            .height(34.dp)
            .clip(pillShape)
            .background(Color(if (selected) 0x24FFFFFF else 0x0DFFFFFF))
            .border(1.dp, if (selected) Color(0x66FFFFFF) else ColorPalette.border.color, pillShape)
            .clickable(onClick = onClick)
            .padding(start = 13.dp, end = if (showIcon) 8.dp else 13.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Selection is marked twice: by the brighter fill and border, and by this small accent dot
        // in front of the label.
        if (selected) {
            Box(Modifier.size(6.dp).clip(pillShape).background(ColorPalette.accent.color))
            Spacer(Modifier.width(7.dp))
        }
        Text(
            label,
            color = if (selected) ColorPalette.textPrimary.color else ColorPalette.muted.color,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
            maxLines = 1,
        )
        if (showIcon) {
            Icon(
                Icons.Rounded.KeyboardArrowDown,
                null,
                modifier = Modifier.padding(start = 2.dp).size(18.dp),
                tint = ColorPalette.muted.color,
            )
        }
    }
}

/**
 * Screen state splits into filters kept with rememberSaveable and loaded data kept with plain
 * remember. After the screen is recreated, the filters are restored, and the effects below fetch
 * the genres and the results again.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BrowseScreen(nav: NavController) {
    val app = FlyApp.instance
    val api = app.api
    val settings by app.store.stateRef.collectAsState()
    // Keyed on settings, so the content filter is read again each time the settings flow emits.
    val hideAdult = remember(settings) { app.api.contentFilterEnabled() }

    val kind = rememberSaveable { mutableStateOf("movie") } // movie | tv | anime | horror
    val genre = rememberSaveable { mutableStateOf<Int?>(null) }
    val sort = rememberSaveable { mutableStateOf("popular") }
    val year = rememberSaveable { mutableStateOf("") }
    val service = rememberSaveable { mutableStateOf("") }
    val horrorTab = rememberSaveable { mutableStateOf("") }

    val genres = remember { mutableStateOf(emptyList<Genre>()) }
    val horrorTabs = remember { mutableStateOf(emptyList<Pick>()) }
    val results = remember { mutableStateOf(emptyList<Title>()) }
    val loading = remember { mutableStateOf(false) }
    val page = remember { mutableIntStateOf(1) }
    val endReached = remember { mutableStateOf(false) }
    // Holds the job for the latest extra page, so that a filter change can cancel it.
    val loadJob = remember { mutableStateOf<Job?>(null) }
    // Bumped on every feed reset. A page load compares the value it captured at launch against
    // this one to learn whether it is stale.
    val generation = remember { mutableIntStateOf(0) }
    val openFacet = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()
    val gridState = rememberLazyGridState()

    // Horror is removed from the kind row when adult content is hidden, so a screen showing horror
    // falls back to movies.
    LaunchedEffect(hideAdult) {
        if (hideAdult && kind.value == "horror") kind.value = "movie"
    }

    // Anime is fetched from the TV catalogue.
    val mediaType = if (kind.value == "anime") "tv" else kind.value

    LaunchedEffect(kind.value, hideAdult) {
        // Horror has no genre list. Other kinds fetch genres for their media type (Kids mode keeps
        // the family ones, anime drops Animation), and a failure leaves the list empty.
        FilteredSourcesLoader(kind, api, mediaType, app.store.isKidsMode, genres)(this)
    }

    // Any filter change restarts the feed from the first page.
    LaunchedEffect(kind.value, genre.value, sort.value, year.value, service.value, horrorTab.value, hideAdult) {
        // An in-flight extra page is cancelled first. If it still finishes, the generation bump on
        // the next line makes mergeTracksAction leave the new feed alone.
        loadJob.value?.cancel()
        generation.intValue++
        page.intValue = 1
        endReached.value = false
        loading.value = true
        results.value = emptyList()
        // The new feed starts at the top. Otherwise the old scroll position would count toward the
        // load-more threshold. Before the grid's first layout there is nothing to reset, and
        // scrolling would wait for that layout, which never comes while the feed is empty.
        if (gridState.layoutInfo.totalItemsCount > 0) gridState.scrollToItem(0)
        // Cancellation is rethrown so that when another filter change restarts this effect, the
        // cancelled run stops here and never writes an empty list over the new feed. Other
        // failures become an empty first page.
        val first = runCatching {
            if (kind.value == "horror") {
                // The horror tab list is filled only while it is still empty. The second element
                // of the returned pair is the list of titles shown.
                if (horrorTabs.value.isEmpty()) horrorTabs.value = api.fetchScaryLists(horrorTab.value).first.map { Pick(it.first, it.second) }
                api.fetchScaryLists(horrorTab.value).second
            } else {
                api.discoverTitles(mediaType, buildDiscoverParams(mediaType, sort, kind, genre, year, service, 1))
            }
        }.onFailure { if (it is CancellationException) throw it }.getOrDefault(emptyList())
        results.value = first
        // An empty first page marks the feed as ended, so no extra page is requested. With results
        // empty, the screen shows the empty state.
        endReached.value = first.isEmpty()
        loading.value = false
    }

    // The flag is true once the last visible grid index is within 8 of the end of the results. For
    // example, with 20 results and last visible index 12: 12 >= 12, so it is true. With nothing
    // laid out, last is -1, so the flag is already true for 7 or fewer results.
    val shouldLoadMore = remember {
        derivedStateOf {
            val last = gridState.layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: -1
            results.value.isNotEmpty() && last >= results.value.size - 8
        }
    }

    // Pages in more results when the grid nears its end.
    LaunchedEffect(mediaType) {
        // snapshotFlow emits only when the flag changes. A page is therefore asked for when the
        // flag turns true, and again only after it has gone false. Horror is skipped because its
        // feed is a single list.
        snapshotFlow { shouldLoadMore.value }.collect { needMore ->
            if (!needMore || loading.value || endReached.value || kind.value == "horror") return@collect
            val requested = generation.intValue
            loading.value = true
            // The page runs in the composition's scope, not this effect's, so it outlives a
            // restart on a mediaType change. It is stopped through loadJob when the filters reset.
            loadJob.value = scope.launch {
                // The next page is merged in (one entry per title) unless the generation moved on
                // since launch: then the filters changed, and this page must not touch the new
                // feed's results, page or end flag.
                @Suppress("UNCHECKED_CAST")
                mergeTracksAction(requested, api, mediaType, page, sort as MutableState<Any?>, kind as MutableState<Any?>, genre as MutableState<Any?>,
                    year as MutableState<Any?>, service as MutableState<Any?>, generation, endReached, results)
                // When the generation has moved on, the reset effect owns the loading flag, and
                // this stale page must not clear it.
                if (requested == generation.intValue) loading.value = false
            }
        }
    }

    val types = buildList {
        add(Pick("movie", "Movies"))
        add(Pick("tv", "Series"))
        add(Pick("anime", "Anime"))
        if (!hideAdult) add(Pick("horror", "Horror"))
    }

    Column(Modifier.fillMaxSize()) {
        sectionTitle("Browse")

        // Genre ids depend on the media type, and the service chip is hidden for anime, so
        // changing the kind clears both. Year and sort are kept.
        FilterRow(
            types, current = kind.value,
            modifier = Modifier.padding(horizontal = edgePadding),
            onSelect = {
                kind.value = it
                genre.value = null
                service.value = ""
            },
        )

        Spacer(Modifier.height(12.dp))

        // Horror shows its own list tabs in place of the filter chips. Picking a tab changes
        // horrorTab, which restarts the feed.
        if (kind.value == "horror") {
            LazyRow(
                modifier = horizontalFade(28f),
                contentPadding = PaddingValues(horizontal = edgePadding),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                items(horrorTabs.value) { tab ->
                    FilterButton(tab.label, tab.id == horrorTab.value) { horrorTab.value = tab.id }
                }
            }
        } else {
            LazyRow(
                modifier = horizontalFade(28f),
                contentPadding = PaddingValues(start = edgePadding, end = edgePadding + 20.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                item {
                    FilterButton(
                        SORT_OPTIONS.firstOrNull { it.id == sort.value }?.label ?: "Sort",
                        sort.value != "popular", showIcon = true,
                    ) { openFacet.value = "sort" }
                }
                // Falls back to "Genre" when the chosen id is not in the loaded list, for example
                // before the genres have arrived.
                item {
                    FilterButton(
                        genres.value.firstOrNull { it.id == genre.value }?.name ?: "Genre",
                        genre.value != null, showIcon = true,
                    ) { openFacet.value = "genre" }
                }
                item {
                    FilterButton(year.value.ifEmpty { "Year" }, year.value.isNotEmpty(), showIcon = true) {
                        openFacet.value = "year"
                    }
                }
                // No service chip for anime. A service can't remain set unseen here, because
                // switching the kind clears it.
                if (kind.value != "anime") {
                    item {
                        FilterButton(
                            STREAMING_PROVIDERS.firstOrNull { it.id == service.value }?.label ?: "Service",
                            service.value.isNotEmpty(), showIcon = true,
                        ) { openFacet.value = "service" }
                    }
                }
            }
        }

        Spacer(Modifier.height(4.dp))

        // Results are only empty at the start of a load, so the loading message covers the first
        // page. Later pages load under the existing grid.
        if (results.value.isEmpty() && loading.value) {
            FlyEmpty("Loading")
        } else if (results.value.isEmpty()) {
            // All four filters change in one click handler, so they reach the feed reset together.
            // Kind and horror tab stay as they are.
            FlyEmpty("Nothing matches these filters", "Clear filters") {
                year.value = ""
                service.value = ""
                genre.value = null
                sort.value = "popular"
            }
        } else {
            // Adaptive cells fit as many columns as the width allows, each at least 104 dp wide.
            LazyVerticalGrid(
                columns = GridCells.Adaptive(104.dp),
                modifier = Modifier
                    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                    .drawWithContent {
                        drawContent()
                        if (size.height > 0f) {
                            // The fraction is the faded share of the height. For example, 72 px of
                            // fade over a 720 px grid gives 0.1. The clamp at 0.5 keeps the four
                            // gradient stops in order on short grids.
                            val fraction = (36.dp.toPx() / size.height).coerceIn(0f, 0.5f)
                            drawRect(
                                brush = Brush.verticalGradient(
                                    0f to Color.Transparent, fraction to Color.Black,
                                    1f - fraction to Color.Black, 1f to Color.Transparent,
                                ),
                                blendMode = BlendMode.DstIn,
                            )
                        }
                    },
                state = gridState,
                contentPadding = PaddingValues(edgePadding, 14.dp, edgePadding, 24.dp),
                verticalArrangement = Arrangement.spacedBy(14.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Each poster opens the route "title/<mediaType>/<id>", built from the item's own
                // media type.
                items(results.value) { item ->
                    movieHeader(item.name, imageUrl(item.posterPath, "w185"), { nav.navigate("title/${item.mediaType}/${item.id}") }, posterWidth, rating = item.vote, year = item.year)
                }
            }
        }
    }

    val facet = openFacet.value
    if (facet != null) {
        // Each facet gives a sheet title, its options and the id currently chosen. Genre is the
        // fallback branch. Its ids become strings, and a null genre maps to "" so that "All
        // genres" shows as chosen.
        val (title, options, selected) = when (facet) {
            "service" -> Triple("Streaming service", listOf(Pick("", "Any service")) + STREAMING_PROVIDERS, service.value)
            "year" -> {
                val currentYear = LocalDate.now().year
                // Lists currentYear - 1899 years, newest first: from the current year down to
                // 1900.
                val years = (0 until currentYear - 1899).map { (currentYear - it).toString() }
                Triple("Year", listOf(Pick("", "Any year")) + years.map { Pick(it, it) }, year.value)
            }
            "sort" -> Triple("Sort by", SORT_OPTIONS, sort.value)
            else -> Triple(
                "Genre",
                listOf(Pick("", "All genres")) + genres.value.map { Pick(it.id.toString(), it.name) },
                genre.value?.toString() ?: "",
            )
        }
        // Dismissing the sheet only closes it and leaves the filters unchanged.
        ModalBottomSheet(onDismissRequest = { openFacet.value = null }, containerColor = ColorPalette.surface.color) {
            Column(Modifier.padding(horizontal = edgePadding, vertical = 8.dp)) {
                Text(title, fontWeight = FontWeight.SemiBold)
                Spacer(Modifier.height(8.dp))
                LazyColumn {
                    items(options) { option ->
                        Text(
                            option.label,
                            color = if (option.id == selected) ColorPalette.textPrimary.color else ColorPalette.muted.color,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Writing a filter state restarts the feed. For genre, the ""
                                    // id fails toIntOrNull and becomes null, which means all
                                    // genres.
                                    when (facet) {
                                        "sort" -> sort.value = option.id
                                        "year" -> year.value = option.id
                                        "service" -> service.value = option.id
                                        else -> genre.value = option.id.toIntOrNull()
                                    }
                                    openFacet.value = null
                                }
                                .padding(vertical = 12.dp),
                        )
                    }
                }
            }
        }
    }
}

/** Segmented selector; falls back to the first item when [current] is not in [items]. */
@Composable
fun FilterRow(items: List<Pick>, current: String, modifier: Modifier, onSelect: (String) -> Unit) {
    // Only the highlight falls back to the first segment; onSelect is not called, so the caller's
    // value stays unchanged.
    val index = items.indexOfFirst { it.id == current }
    val selectedIndex = if (index >= 0) index else 0
    Box(
        modifier
            .fillMaxWidth()
            .height(40.dp)
            .clip(pillShape)
            .background(Color(0x14FFFFFF))
            .border(1.dp, ColorPalette.border.color, pillShape)
            .padding(3.dp),
    ) {
        // Each segment gets weight 1, so all segments share the width equally, whatever their
        // label length.
        Row(Modifier.fillMaxSize(), horizontalArrangement = Arrangement.spacedBy(3.dp)) {
            items.forEachIndexed { i, item ->
                Box(
                    Modifier
                        .weight(1f)
                        .fillMaxHeight()
                        .clip(pillShape)
                        .background(if (i == selectedIndex) Color(0x24FFFFFF) else Color.Transparent)
                        .clickable { onSelect(item.id) },
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        item.label,
                        color = if (i == selectedIndex) ColorPalette.textPrimary.color else ColorPalette.muted.color,
                        fontSize = 13.sp,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * kind receives the media type ("movie" or "tv") and picks the date field names. type is the
 * screen's kind state, which can also be "anime". The result is sent as discovery query
 * parameters.
 */
fun buildDiscoverParams(
    kind: String,
    sort: MutableState<String>,
    type: MutableState<String>,
    genre: MutableState<Int?>,
    year: MutableState<String>,
    service: MutableState<String>,
    page: Int,
): Map<String, String> {
    val p = mutableMapOf(
        "page" to page.toString(),
    )
    val today = LocalDate.now().toString()
    // The minimum vote count depends on the sort: 20 for popular, 300 for top rated and 5 for
    // newest.
    var minVotes = "20"
    when (sort.value) {
        "rated" -> { p["sort_by"] = "vote_average.desc"; minVotes = "300" }
        "recent" -> {
            p["sort_by"] = if (kind == "movie") "primary_release_date.desc" else "first_air_date.desc"
            // The release or air date is capped at today, so newest-first sorting leaves out
            // titles dated in the future.
            p[if (kind == "movie") "primary_release_date.lte" else "first_air_date.lte"] = today
            minVotes = "5"
        }
        else -> p["sort_by"] = "popularity.desc"
    }
    p["vote_count.gte"] = minVotes
    // For anime, genre 16 is always included and the chosen genre is added after it: a chosen
    // genre of 35 gives "16,35". For other kinds, only the chosen genre is sent, if there is one.
    val genreParts = listOfNotNull(if (type.value == "anime") 16 else null, genre.value)
    if (genreParts.isNotEmpty()) p["with_genres"] = genreParts.joinToString(",")
    if (type.value == "anime") p["with_origin_country"] = "JP"
    // The year goes under the movie release-year key or the first-air-year key, depending on the
    // media type.
    if (year.value.isNotEmpty()) p[if (kind == "movie") "primary_release_year" else "first_air_date_year"] = year.value
    if (service.value.isNotEmpty()) { p["with_watch_providers"] = service.value; p["watch_region"] = "US" }
    return p
}

/** Fades the left and right edges of the content over [edge] dp. */
fun horizontalFade(edge: Float): Modifier =
    Modifier
        .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
        .drawWithContent {
            drawContent()
            if (size.width > 0f) {
                // The faded share of the width, clamped to at most half. For example, a 28 dp edge
                // is 70 px at density 2.5, and over a 400 px row that gives 0.175.
                val fraction = (edge.dp.toPx() / size.width).coerceIn(0f, 0.5f)
                drawRect(
                    brush = Brush.horizontalGradient(
                        0f to Color.Transparent, fraction to Color.Black,
                        1f - fraction to Color.Black, 1f to Color.Transparent,
                    ),
                    blendMode = BlendMode.DstIn,
                )
            }
        }
