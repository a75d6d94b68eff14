/*
 * Builds the home screen in Compose. renderHomeScreen collects the view model's rows and the app
 * store's state. While no rows exist it shows a loading or error placeholder. Otherwise it lays
 * out a LazyColumn whose first item is a hero pager (renderGenreRow) of cards (renderItemCard),
 * each with a metadata line (renderItemMeta). Store state drives kids mode, the saved rows and the
 * watchlist check mark, and these lookups rerun whenever that state changes. The list's scroll
 * offset flows into each hero card's backdrop layer, and a saved item reported by the rows opens a
 * bottom sheet until it is cleared.
 */
package app.player2

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.CalendarToday
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import app.home.ColorPalette
import app.home.color
import app.home.HomeViewModel
import app.home.edgePadding
import app.home.labeledButton
import app.home.pillShape
import app.home.posterImage
import app.image.imageUrl
import app.ledger.SavedItem
import app.party.Title
import net.alvenex.tv.FlyApp

/**
 * Home screen composables: the hero pager, the hero card, the metadata line
 * and the home list with its kids badge and item sheet.
 */
object ContentScreens {

    /** Genre ids mapped to display names. */
    val genreNames = mapOf(
        28 to "Action", 12 to "Adventure", 16 to "Animation", 35 to "Comedy",
        80 to "Crime", 99 to "Documentary", 18 to "Drama", 10751 to "Family",
        14 to "Fantasy", 36 to "History", 27 to "Horror", 10402 to "Music",
        9648 to "Mystery", 10749 to "Romance", 878 to "Sci-Fi", 53 to "Thriller",
        10752 to "War", 37 to "Western", 10759 to "Action", 10762 to "Kids",
        10765 to "Sci-Fi", 10768 to "War", 10764 to "Reality", 10767 to "Talk"
    )

    /** Hero pager over the given titles, with indicator dots when there is more than one page. */
    @JvmStatic
    @Composable
    fun renderGenreRow(
        genres: List<Title>,
        nav: NavController,
        onFocused: () -> Float
    ) {
        // The page count is read from genres.size through the lambda, so it follows the list
        // passed on each recomposition.
        val pagerState = rememberPagerState { genres.size }
        // Keyed on the current page and on scrolling, so a swipe cancels the pending advance and
        // the timer restarts after every page change. AutoAdvanceEffect jumps to the next page;
        // an animated scroll would flip the scrolling key and cancel itself at once.
        LaunchedEffect(pagerState.currentPage, pagerState.isScrollInProgress) {
            AutoAdvanceEffect(pagerState, genres)
        }
        Box(modifier = Modifier.fillMaxWidth()) {

            // Pages are keyed by each title's key, so a page keeps its identity and state when the
            // list is reordered.
            HorizontalPager(
                state = pagerState,
                modifier = Modifier.fillMaxWidth(),
                key = { genres[it].key }
            ) { page ->
                renderItemCard(genres[page], nav, onFocused)
            }

            // Indicator dots appear only with two or more titles. With one title, or none, the
            // pager stands alone.
            if (genres.size > 1) {
                Row(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 18.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    for (i in genres.indices) {
                        val selected = i == pagerState.currentPage
                        // Each dot's width animates between 12dp and 26dp, the wider one marking
                        // the current page. With three titles on page 1, the row reads 12, 26, 12
                        // dp with two 6dp gaps.
                        val dotWidth by animateDpAsState(
                            targetValue = if (selected) 26.dp else 12.dp,
                            label = "dot"
                        )
                        Box(
                            modifier = Modifier
                                .width(dotWidth)
                                .height(3.dp)
                                .clip(pillShape)
                                .background(if (selected) Color.White else Color(0x59FFFFFF))
                        )
                    }
                }
            }
        }
    }

    /**
     * Draws the rating, year and first known genre of a title on one row. Each part is skipped
     * when its value is missing.
     */
    @JvmStatic
    @Composable
    fun renderItemMeta(t: Title, description: String?) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // first is reset to true each time the Row content recomposes, and the separator
            // lambda flips it. The bullet therefore lands only between parts that are actually
            // drawn. Example: vote null, year "2019" and a Drama id give calendar, 2019, bullet,
            // Drama, with no leading bullet.
            var first = true
            // Separator drawn before every entry except the first one.
            val separator: @Composable () -> Unit = {
                if (!first) {
                    Text(" \u2022 ", color = ColorPalette.muted.color, fontSize = 13.sp)
                }
                first = false
            }
            t.vote?.let {
                separator()
                Icon(
                    imageVector = Icons.Filled.Star,
                    contentDescription = null,
                    modifier = Modifier.size(15.dp),
                    tint = ColorPalette.accent.color
                )
                Spacer(modifier = Modifier.width(4.dp))
                // The rating is shown with one decimal through String.format with the default
                // locale, so 7.46 becomes "7.5". Some locales print a comma instead of a point.
                Text(
                    text = "%.1f".format(it),
                    color = ColorPalette.accent.color,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal
                )
            }
            t.year?.let {
                separator()
                Icon(
                    imageVector = Icons.Outlined.CalendarToday,
                    contentDescription = null,
                    modifier = Modifier.size(13.dp),
                    tint = ColorPalette.muted.color
                )
                Spacer(modifier = Modifier.width(5.dp))
                Text(it, color = ColorPalette.muted.color, fontSize = 13.sp, fontWeight = FontWeight.Normal)
            }
            // Takes the first id in genreIds that has an entry in genreNames, skipping unknown
            // ids, so [999, 18, 35] gives "Drama". If no id matches, neither the genre nor its
            // separator is drawn. Several ids share a name: 28 and 10759 both show "Action".
            t.genreIds.firstNotNullOfOrNull { genreNames[it] }?.let {
                separator()
                Text(
                    it,
                    color = ColorPalette.muted.color,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }

    /**
     * A hero card: a full-width backdrop with a fade and a gradient, plus a bottom-left column
     * holding the logo or title, the metadata, the overview and three action buttons.
     */
    @JvmStatic
    @Composable
    fun renderItemCard(
        item: Title,
        nav: NavController,
        onFocused: () -> Float,
    ) {
        val store = FlyApp.instance.store
        val state by store.stateRef.collectAsState()
        // Re-evaluated only when the store state value changes, so the check mark follows any
        // watchlist change that updates stateRef.
        val inList = remember(state) { store.isInWatchlist(item.key) }

        // The logo path loads once per item.key. It stays null until the details call returns, and
        // an exception from the call also leaves it null. The card therefore first renders without
        // a logo path and may recompose once it arrives.
        val logo by produceState<String?>(initialValue = null, item.key) {
            value = runCatching { FlyApp.instance.api.fetchTitleDetails(item.id, item.mediaType).logoPath }.getOrNull()
        }
        // The tablet layout uses a smaller logo (64dp against 86dp), less bottom padding (36dp
        // against 44dp) and two overview lines instead of three.
        val tablet = isTablet()

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(screenHeightFraction(0.6f))
        ) {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .fadingEdges(0.7f)
            ) {
                // The backdrop is preferred, and the poster is used only when the backdrop is
                // null, requested at "w1280". The graphics layer gets onFocused, which
                // renderHomeScreen feeds with the list's scroll offset.
                posterImage(
                    imageUrl(item.backdropPath ?: item.posterPath, "w1280"),
                    item.name,
                    Modifier
                        .fillMaxSize()
                        .graphicsLayer(FadeLayerSetter(0, onFocused) as GraphicsLayerScope.() -> Unit)
                )
                // The overlay is darkest at its bottom stop, where the text column sits, and
                // lightest near 22% of the height.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            Brush.verticalGradient(
                                0f to Color(0x8C0A0A0C),
                                0.22f to Color(0x140A0A0C),
                                0.45f to Color(0x470A0A0C),
                                1f to Color(0xB30A0A0C)
                            )
                        )
                )
            }

            // widthIn comes before fillMaxWidth, so the column fills the card only up to 560dp. On
            // a 900dp-wide screen it stays 560dp wide, anchored at the left.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .widthIn(max = 560.dp)
                    .fillMaxWidth()
                    .padding(
                        start = edgePadding,
                        end = edgePadding,
                        bottom = if (tablet) 36.dp else 44.dp
                    )
            ) {
                titleLogo(item.name, logo, logoHeight = if (tablet) 64.dp else 86.dp)

                Spacer(modifier = Modifier.height(12.dp))
                renderItemMeta(item, null)

                // A blank overview drops both the text and its 10dp spacer, so the buttons sit
                // 18dp under the metadata.
                if (item.overview.isNotBlank()) {
                    Spacer(modifier = Modifier.height(10.dp))
                    Text(
                        text = item.overview,
                        color = ColorPalette.textSecondary.color,
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = if (tablet) 2 else 3
                    )
                }

                Spacer(modifier = Modifier.height(18.dp))
                Row(
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Play takes weight 1f: all the row width left after the two 46dp round
                    // buttons and the two 10dp gaps. A PlayAction is built and invoked on each
                    // click.
                    labeledButton("Play", { PlayAction(nav, item, 0)() }, Modifier.weight(1f))
                    // The icon and the selected flag follow inList, so the button switches between
                    // Add and Check on the first recomposition after the store changes.
                    roundIconButton(
                        if (inList) Icons.Filled.Check else Icons.Filled.Add,
                        "My List",
                        size = 46.dp,
                        selected = inList,
                        onClick = DeferredAction(store, item, 1)
                    )
                    roundIconButton(
                        Icons.Outlined.Info,
                        "Details",
                        size = 46.dp,
                        onClick = { TitleNavigator(nav, item)() }
                    )
                }
            }
        }
    }

    /** Home list: hero pager and content rows, top scrim, kids badge and the item sheet. */
    @OptIn(ExperimentalMaterial3Api::class)
    @JvmStatic
    @Composable
    fun renderHomeScreen(nav: NavController, model: HomeViewModel?) {
        // Uses the passed model when it is not null, otherwise the view model supplied by
        // viewModel().
        val vm: HomeViewModel = model ?: viewModel()
        val items by vm.items.collectAsState()
        val error by vm.error.collectAsState()

        val store = FlyApp.instance.store
        val state by store.stateRef.collectAsState()
        // kids, continueWatching and watchlist are all recomputed from the store whenever state
        // changes.
        val kids = remember(state) { store.isKidsMode }

        // Runs on first composition and again each time kids mode flips, initializing the rows for
        // the new mode.
        LaunchedEffect(kids) { vm.initialize(kids) }

        val continueWatching = remember(state) { store.getContinueWatching() }
        val watchlist = remember(state) { store.getWatchlist() }
        // The initial value is computed up front, so the first frame already has the right rows.
        // Keying on the list and on kids republishes the value when either changes. In kids mode
        // both the continue-watching and the watchlist rows are empty.
        val continueRows by produceState(
            if (kids) emptyList() else continueWatching,
            continueWatching,
            kids
        ) {
            value = if (kids) emptyList() else continueWatching
        }
        val watchlistRows by produceState(
            if (kids) emptyList() else watchlist,
            watchlist,
            kids
        ) {
            value = if (kids) emptyList() else watchlist
        }
        var selected by remember { mutableStateOf<SavedItem?>(null) }
        val listState = rememberLazyListState()
        val scope = rememberCoroutineScope()
        // derivedStateOf recomposes readers only when the boolean flips, not on every scrolled
        // pixel. It becomes true once the hero item at index 0 has scrolled fully out of view.
        val scrolled by remember { derivedStateOf { listState.firstVisibleItemIndex > 0 } }

        // With no rows yet, shows Loading while error is null, otherwise the error text and a Try
        // Again button. The return skips the rest, so neither heroItems nor the list is composed.
        if (items.isEmpty()) {
            Box(modifier = Modifier.fillMaxSize()) {
                if (error == null) FlyEmpty("Loading")
                else FlyEmpty(error ?: "", "Try Again") { vm.initialize() }
            }
            return
        }

        // Hero titles come from the first row only. Only titles with both a backdrop and a poster
        // are kept, at most six, and the list is recomputed when items changes.
        val heroItems = remember(items) {
            items.first().titles
                .filter { it.backdropPath != null && it.posterPath != null }
                .take(6)
        }

        Box(modifier = Modifier.fillMaxSize()) {
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                state = listState,
                contentPadding = PaddingValues(bottom = 28.dp)
            ) {
                // The hero pager is item 0, so firstVisibleItemScrollOffset gives how far it has
                // scrolled up, in pixels, while it is still the first visible item.
                item { renderGenreRow(heroItems, nav) { listState.firstVisibleItemScrollOffset.toFloat() } }
                homeRows(items, continueRows, watchlistRows, nav) { selected = it }
            }

            // The scrim animates from transparent to a dark, mostly opaque tint once scrolled is
            // true.
            val topColor by animateColorAsState(
                targetValue = if (scrolled) Color(0xE605080D) else Color.Transparent,
                label = "top"
            )
            // background is applied before statusBarsPadding, so the gradient covers the status
            // bar inset plus 14dp below it.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(0f to topColor, 1f to Color.Transparent))
                    .statusBarsPadding()
                    .height(14.dp)
            )

            // The badge is shown only in kids mode, right-aligned 10dp below the status bar inset.
            if (kids) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .statusBarsPadding()
                        .padding(top = 10.dp)
                ) {
                    Text(
                        text = "KIDS",
                        modifier = Modifier
                            .align(Alignment.CenterEnd)
                            .padding(end = edgePadding)
                            .pillSurface(pillShape, false)
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        color = ColorPalette.accent.color,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }

        // The sheet exists only while selected is set. homeRows sets it; dismissing the sheet, or
        // savedItemActions calling its callback, clears it and removes the sheet.
        selected?.let { saved ->
            ModalBottomSheet(
                onDismissRequest = { selected = null },
                containerColor = ColorPalette.surface.color
            ) {
                savedItemActions(saved, nav, store) { selected = null }
            }
        }
    }
}
