/*
 * Builds the TV providers home screen: a backdrop hero for the current title, chips for saved and
 * recent entries, and one section of title chips per home row. ProvidersScreen collects the view
 * model's rows and error plus the app store's settings, and re-runs the view model's
 * initialisation when kids mode flips. Clicking a row title sets `focused`, which an effect copies
 * into `hero`, and that crossfades the backdrop. Picking a saved or recent entry opens
 * TitleDetailContent as a dialog. rememberProviderRow keeps each row's chosen index and a
 * per-choice title cache, and hands loading to LoadCachedRow.
 */
@file:JvmName("ProviderScreens")

package app.home

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.tv.material3.Border
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.ledger.ComposeCallback
import app.ledger.SavedItem
import app.party.Title
import coil.compose.AsyncImage
import coil.request.ImageRequest
import net.alvenex.tv.FlyApp
import widgets.EdgeColumn

// The TV home palette, read from ColorPalette's packed colours.
private object P {
    /**
     * Each packed value goes through toULong so Color's ULong constructor reads it as an already
     * packed Compose colour, not as an ARGB int.
     */
    val white = Color(ColorPalette.white.toULong())
    val text = Color(ColorPalette.textPrimary.toULong())
    val bg = Color(ColorPalette.gray.toULong())
    val textDim = Color(ColorPalette.muted.toULong())
}

/**
 * The first Service field can join several ids with "|", as the Paramount+ entry does.
 */
val providers = listOf(
    Service("8", "Netflix", "213"),
    Service("9", "Prime Video", "1024"),
    Service("1899", "HBO Max", "49"),
    Service("337", "Disney+", "2739"),
    Service("350", "Apple TV+", "2552"),
    Service("2303|2616", "Paramount+", "4330"),
    Service("15", "Hulu", "453"),
)

/**
 * Kids entries pass null for the third Service field.
 */
val kidsProviders = listOf(
    Service("337", "Disney+", null),
    Service("8", "Netflix Kids", null),
)

/**
 * A pill-shaped focusable TV surface. When selected it gets a faint white fill and a 1dp
 * translucent border. When focused it turns white with background-coloured text and grows 4%, and
 * this takes over from the selected colours while focus lasts.
 */
@Composable
fun ProviderChip(label: String, selected: Boolean, onClick: () -> Unit) {
    val shape = CircleShape
    Surface(
        onClick = onClick,
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (selected) Color(0x1FFFFFFF) else Color.Transparent,
            contentColor = if (selected) P.white else P.text,
            focusedContainerColor = Color.White,
            focusedContentColor = P.bg,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.04f),
        border = ClickableSurfaceDefaults.border(
            border = if (selected) Border(BorderStroke(1.dp, Color(0x29FFFFFF)), shape = shape) else Border.None
        ),
    ) {
        Text(
            label,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 10.dp),
            fontSize = 13.sp, fontWeight = FontWeight.SemiBold
        )
    }
}

/**
 * Puts content in an EdgeColumn inset by the shared edgePadding.
 */
@Composable
fun ContentBox(content: @Composable () -> Unit) {
    EdgeColumn(edgePadding, content = content)
}

/**
 * A modal dialog with the item's title and four action chips. Each chip only calls its callback,
 * so the caller decides whether the dialog closes.
 */
@Composable
fun TitleDetailContent(
    item: SavedItem,
    onDismiss: () -> Unit,
    onPlay: () -> Unit,
    onStartOver: () -> Unit,
    onDetails: () -> Unit,
    onRemove: () -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    Dialog(onDismissRequest = onDismiss) {
        Column(modifier = Modifier
            .background(P.bg, RoundedCornerShape(16.dp))
            .padding(24.dp)) {
            Text(HeroInfo.fromSaved(item).title, color = P.white, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            verticalGap(12.dp)
            Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                // The requester sits on a wrapping Box so the Play chip is where focus lands when
                // the dialog opens.
                Box(modifier = Modifier.focusRequester(focusRequester)) {
                    ProviderChip("Play", false, onPlay)
                }
                ProviderChip("Start over", false, onStartOver)
                ProviderChip("Details", false, onDetails)
                ProviderChip("Remove", false, onRemove)
            }
        }
    }
    // Move focus into the dialog once it is shown
    LaunchedEffect(Unit) {
        // requestFocus throws if the requester is not yet attached to a laid-out node, so a
        // failure is swallowed and focus stays where it was.
        runCatching { focusRequester.requestFocus() }
    }
}

/**
 * Hero selection follows a fixed order: a clicked row title wins, then the first saved entry, then
 * the first title of the first row.
 */
@Composable
fun ProvidersScreen(nav: NavController, vm: HomeViewModel = viewModel()) {
    val rows by vm.items.collectAsState()
    val status by vm.error.collectAsState()
    // Settings are collected only as a key. Each change re-reads kids mode, the watchlist and
    // continue-watching from the store.
    val settings by FlyApp.instance.store.stateRef.collectAsState()
    val store = FlyApp.instance.store
    val kids = remember(settings) { store.isKidsMode }
    LaunchedEffect(kids) {
        vm.initialize(kids)
    }
    val savedList = remember(settings) { store.getWatchlist() }
    val recentList = remember(settings) { store.getContinueWatching() }
    // Kids profiles start without the personal lists
    val saved by produceState(if (kids) emptyList() else savedList, savedList, kids) {
        value = if (kids) emptyList() else savedList
    }
    val recent by produceState(if (kids) emptyList() else recentList, recentList, kids) {
        value = if (kids) emptyList() else recentList
    }
    // `hero` drives the backdrop and text. `focused` is the last clicked row title. The effect
    // below copies only non-null values, so clearing `focused` leaves the hero in place.
    var hero by remember { mutableStateOf<HeroInfo?>(null) }
    var focused by remember { mutableStateOf<HeroInfo?>(null) }
    val context = LocalContext.current
    LaunchedEffect(focused?.id) {
        focused?.let { hero = it }
    }
    val focusRequester = remember { FocusRequester() }
    var detailItem by remember { mutableStateOf<SavedItem?>(null) }
    // Bumped after a removal so the effect below runs again, picks a default focus if none is set,
    // and puts focus back on the list.
    val refresh = remember { mutableIntStateOf(0) }
    LaunchedEffect(refresh.intValue) {
        // `saved` is read when the effect runs. A cleared list therefore falls through to the
        // first title of the first row, or stays null if rows are still empty.
        if (focused == null) {
            focused = saved.firstOrNull()?.let { HeroInfo.fromSaved(it) }
                ?: rows.firstOrNull()?.titles?.firstOrNull()?.let { HeroInfo.fromTitle(it) }
        }
        runCatching { focusRequester.requestFocus() }
    }
    // This is composed before the loading check, so an open dialog stays visible even while rows
    // are empty.
    detailItem?.let { item ->
        TitleDetailContent(
            item,
            onDismiss = { detailItem = null },
            onPlay = {
                detailItem = null
                nav.navigate(PlayUrlBuilder.buildPlayUrl(item.mediaType, item.id, item.season, item.episode, item.positionSec.toInt()))
            },
            onStartOver = {
                detailItem = null
                nav.navigate(PlayUrlBuilder.buildPlayUrl(item.mediaType, item.id, item.season, item.episode))
            },
            onDetails = {
                detailItem = null
                nav.navigate("title/${item.mediaType}/${item.id}")
            },
            onRemove = {
                store.update { ComposeCallback(store, 0, item.key())(it) }
                detailItem = null
                refresh.intValue++
            },
        )
    }
    // Until rows arrive, the screen shows the error text, or "Loading" when there is none. The
    // early return also skips the focus effect further down.
    if (rows.isEmpty()) {
        captionText(status ?: "Loading")
        return
    }
    // This is set during composition as a fallback. rows.first() cannot throw here because the
    // empty case returned above.
    if (hero == null) {
        val first = saved.firstOrNull()
        hero = if (first != null) {
            HeroInfo.fromSaved(first)
        } else {
            val title: Title? = rows.first().titles.firstOrNull()
            if (title != null) HeroInfo.fromTitle(title) else null
        }
    }
    // Keyed on Unit, so it runs once, on the first composition that gets past the empty-rows
    // return.
    LaunchedEffect(Unit) {
        runCatching { focusRequester.requestFocus() }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        Box(modifier = Modifier.fillMaxWidth().height(330.dp)) {
            // The backdrop fades over 280 ms whenever the hero's URL changes. A null URL draws
            // nothing, leaving the gradients over the bare background.
            Crossfade(
                targetState = hero?.backdrop,
                modifier = Modifier.fillMaxSize(),
                animationSpec = tween(280),
                label = "backdrop"
            ) { url ->
                if (url != null) {
                    AsyncImage(
                        model = ImageRequest.Builder(context).data(url).build(),
                        contentDescription = null,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxSize()
                    )
                }
            }
            // Darken the backdrop behind the hero text and towards the rows
            Box(modifier = Modifier.fillMaxSize().background(Brush.horizontalGradient(
                0f to P.bg,
                0.42f to P.bg.copy(alpha = 0.62f),
                1f to Color.Transparent,
            )))
            // The bottom 60% of the backdrop fades into the background colour, so the rows placed
            // from 260dp sit on a solid base.
            Box(modifier = Modifier.fillMaxSize().background(Brush.verticalGradient(
                0.4f to Color.Transparent,
                1f to P.bg,
            )))
            hero?.let { current ->
                Column(modifier = Modifier
                    .align(Alignment.TopStart)
                    .padding(start = edgePadding, top = 64.dp)
                    .width(430.dp)) {
                    Text(
                        current.title, color = P.white, fontSize = 30.sp,
                        overflow = TextOverflow.Ellipsis, maxLines = 2, style = TextStyles.title
                    )
                    verticalGap(4.dp)
                    // Null genres are dropped and the rest joined with a spaced middle dot. For
                    // example, ["Drama", null, "Crime"] gives "Drama  ·  Crime". An empty result
                    // becomes null so buildRatingLine gets no meta part.
                    val genres = current.genres.filterNotNull().joinToString("  \u00b7  ")
                    val meta = if (genres.isBlank()) null else genres
                    Text(buildRatingLine(null, current.year, meta), color = P.textDim, fontSize = 13.sp, fontWeight = FontWeight.Medium)
                    verticalGap(8.dp)
                    Text(
                        current.overview, color = P.white.copy(alpha = 0.85f), fontSize = 12.sp,
                        lineHeight = 17.sp, overflow = TextOverflow.Ellipsis, maxLines = 3
                    )
                }
            }
        }
        // The rows start below the hero's text, over the backdrop's faded lower part.
        Box(modifier = Modifier.padding(top = 260.dp)) { EdgeColumn(46.dp) {
            // One requester covers the whole chip list, so a focus request lands on whichever
            // child the focus system picks inside it.
            Column(modifier = Modifier.focusRequester(focusRequester)) {
                (saved + recent).forEach { entry ->
                    val info = HeroInfo.fromSaved(entry)
                    // Saved and recent chips open the detail dialog. They are marked selected when
                    // their id matches the focused title.
                    ProviderChip(info.title, focused?.id == info.id) { detailItem = entry }
                }
                rows.forEach { row ->
                    val section = rememberProviderRow(row)
                    Text(section.header, color = P.white, fontSize = 15.sp)
                    section.titles.forEach { title ->
                        val info = HeroInfo.fromTitle(title)
                        // Row title chips only change `focused`, which in turn moves the hero.
                        // They do not navigate.
                        ProviderChip(info.title, focused?.id == info.id) { focused = info }
                    }
                }
            }
        } }
    }
}

/**
 * Keeps one row's UI state: the chosen choice index, the titles shown for it, and the header
 * derived from the choice.
 */
@Composable
fun rememberProviderRow(row: HomeRow): SectionState {
    // Saveable and keyed on row.id, so the choice survives recreation but resets to 0 for a
    // different row.
    val selected = rememberSaveable(row.id) { mutableIntStateOf(0) }
    // Titles already shown per choice index
    val cache = remember(row.id, row.titles) { mutableStateMapOf(0 to row.titles) }
    // This is rebuilt, with the cache, whenever the row's id or base titles change, so a stale
    // choice's titles never outlive a new base list.
    val titles = remember(row.id, row.titles) { mutableStateOf<List<Title>?>(row.titles) }
    // A chosen index with no cached entry is loaded; while it loads, or when it fails or comes
    // back empty, the previously shown titles stay on screen.
    LaunchedEffect(row.id, selected.intValue, row.titles) {
        // A new choice restarts this effect, which cancels any load still running for the previous
        // choice.
        LoadCachedRow(cache, row, selected, titles)()
    }
    val choiceLabel = row.choices.getOrNull(selected.intValue)?.label
    val formatter = row.headerFor
    // The header uses headerFor only when both a label and a formatter exist. For example, with
    // one choice and index 1, getOrNull gives null and the plain row.header is used.
    val header = if (choiceLabel != null && formatter != null) formatter(choiceLabel).toString() else row.header
    return SectionState(
        selected = selected.intValue,
        header = header,
        titles = titles.value ?: row.titles,
        select = { selected.intValue = it },
    )
}

/**
 * Returns a new list ordered by name. sortedBy is stable, so titles with equal names keep their
 * input order.
 */
fun sortByTitle(metas: List<Title>): List<Title> {
    return metas.sortedBy { it.name }
}
