/*
 * Provides the TV home screen's shared Compose building blocks: section headings, horizontal
 * poster rows, focus-scaled cards, poster images with gradient scrims, a star-rating metadata
 * line, and buttons and chips. savedList and titledList draw a header through listItemText, then a
 * LazyRow wrapped in rowFocusModifier, with one movieHeader per string; movieHeader wraps
 * posterImage in a scalableCard. Focus is shared through FocusRequesters: the first item in a row
 * gets the row's own requester plus an optional caller requester, and rowFocusModifier sends focus
 * entering the row to that item and scrolls back to the start when focus leaves. The top-level Dp
 * and shape values at the end set the insets and corner shapes used throughout, and every palette
 * colour is built by passing ColorPalette values through toULong into Color.
 */
@file:JvmName("MovieComposables")

package app.home

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.focusGroup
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
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Border
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Card
import androidx.tv.material3.CardDefaults
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Glow
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import app.image.imageUrl
import coil.compose.AsyncImage
import coil.request.ImageRequest
import kotlinx.coroutines.launch

/**
 * Clips to cardShape, the same 12dp rounded rectangle that scalableCard uses for its shape and
 * borders, so clipped content lines up with card corners.
 */
val Modifier.clipToCardShape: Modifier
    get() = clip(cardShape)

/**
 * Draws a white heading inset by edgePadding, so it starts at the same x as the first poster of a
 * row below it.
 */
@Composable
fun sectionTitle(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(start = edgePadding, top = 12.dp, bottom = 2.dp),
        color = Color(ColorPalette.white.toULong()),
        fontSize = 17.sp,
        style = TextStyles.sectionTitle,
    )
}

/**
 * Draws a row header: a one-line title, then an optional ellipsized gray subtitle 14dp after it,
 * then optional trailing content 16dp after that. The row is at least 30dp tall and its children
 * are centred vertically.
 */
@Composable
fun listItemText(
    text: String,
    subtitle: String?,
    trailing: (@Composable () -> Unit)?,
) {
    Row(
        modifier = Modifier
            .padding(start = edgePadding, top = 6.dp, end = edgePadding, bottom = 2.dp)
            .heightIn(min = 30.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = text,
            color = Color(ColorPalette.white.toULong()),
            fontSize = 17.sp,
            maxLines = 1,
            style = TextStyles.sectionTitle,
        )
        if (subtitle != null) {
            Text(
                text = subtitle,
                modifier = Modifier.padding(start = 14.dp),
                color = Color(ColorPalette.lightGray.toULong()),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        if (trailing != null) {
            Box(modifier = Modifier.padding(start = 16.dp)) {
                trailing()
            }
        }
    }
}

/**
 * Draws a titled LazyRow of poster cards, one per string in saved, and reports focus, click and
 * optional long-click with that string. A caller can focus the row from outside through
 * focusRequester, which is attached to the first card.
 */
@Composable
fun savedList(
    title: String,
    saved: List<String>,
    focusRequester: FocusRequester? = null,
    onFocused: (String) -> Unit = {},
    subtitle: String? = null,
    onLongClick: ((String) -> Unit)? = null,
    onOpen: (String) -> Unit,
) {
    // An empty list draws nothing at all, not even the header row.
    if (saved.isEmpty()) return
    val listState = rememberLazyListState()
    // Remembered so the same requester survives recomposition, since rowFocusModifier points focus
    // entry at it.
    val firstItem = remember { FocusRequester() }
    Column {
        listItemText(title, subtitle, null)
        LazyRow(
            modifier = rowFocusModifier(listState, firstItem),
            state = listState,
            contentPadding = PaddingValues(horizontal = edgePadding, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            itemsIndexed(saved) { index, item ->
                val itemModifier = if (index == 0) {
                    val first = Modifier.focusRequester(firstItem)
                    if (focusRequester != null) first.focusRequester(focusRequester) else first
                } else {
                    Modifier
                }
                movieHeader(
                    title = item,
                    posterPath = null,
                    onClick = { onOpen(item) },
                    width = posterWidth,
                    onFocused = { onFocused(item) },
                    modifier = itemModifier,
                    onLongClick = onLongClick?.let { callback -> { callback(item) } },
                )
            }
        }
    }
}

/**
 * Works like savedList but takes optional trailing header content and has no long-click; an empty
 * titles list draws nothing.
 */
@Composable
fun titledList(
    header: String,
    titles: List<String>,
    focusRequester: FocusRequester? = null,
    subtitle: String? = null,
    trailing: (@Composable () -> Unit)? = null,
    onFocused: (String) -> Unit = {},
    onOpen: (String) -> Unit,
) {
    if (titles.isEmpty()) return
    val listState = rememberLazyListState()
    val firstItem = remember { FocusRequester() }
    Column {
        listItemText(header, subtitle, trailing)
        LazyRow(
            modifier = rowFocusModifier(listState, firstItem),
            state = listState,
            contentPadding = PaddingValues(horizontal = edgePadding, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(14.dp),
        ) {
            itemsIndexed(titles) { index, item ->
                val itemModifier = if (index == 0) {
                    val first = Modifier.focusRequester(firstItem)
                    if (focusRequester != null) first.focusRequester(focusRequester) else first
                } else {
                    Modifier
                }
                movieHeader(
                    title = item,
                    posterPath = null,
                    onClick = { onOpen(item) },
                    width = posterWidth,
                    onFocused = { onFocused(item) },
                    modifier = itemModifier,
                )
            }
        }
    }
}

// Scrolls the row back to its start once it loses focus and enters it through [first].
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun rowFocusModifier(state: LazyListState, first: FocusRequester): Modifier {
    // The scope belongs to this composition, so a pending scroll is cancelled if the row leaves
    // the screen.
    val scope = rememberCoroutineScope()
    // onFocusChanged comes before focusGroup, so it sees the group's focus: hasFocus stays true
    // while focus moves between cards and turns false only when focus leaves the whole row.
    return Modifier
        .onFocusChanged { focus ->
            if (!focus.hasFocus) {
                // Resets the row on exit, so coming back shows the first poster rather than the
                // last scroll position.
                scope.launch { state.scrollToItem(0) }
            }
        }
        .focusProperties {
            // Entry goes to the first card only while item 0 is the first visible item; for
            // example, with firstVisibleItemIndex 3 the Default requester lets the focus system
            // choose the card.
            enter = { if (state.firstVisibleItemIndex == 0) first else FocusRequester.Default }
        }
        .focusGroup()
}

/**
 * Lays content out left to right with 10dp gaps and centres it vertically only; nothing here
 * centres it horizontally.
 */
@Composable
fun centeredRow(
    content: @Composable () -> Unit,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content()
    }
}

/**
 * Adds a fixed vertical space of the given height.
 */
@Composable
fun verticalGap(height: Dp) {
    Spacer(Modifier.height(height))
}

/**
 * Wraps content in a TV Card that grows to 1.07x and changes from a 1dp outline border to a 2dp
 * light border when focused; its container colour is the same in both states. It adds a Menu-key
 * long-click and splits focus reporting into a Boolean change callback and a gained-focus
 * callback.
 */
@Composable
fun scalableCard(
    onClick: () -> Unit,
    modifier: Modifier,
    onFocused: (() -> Unit)? = null,
    onFocusChanged: ((Boolean) -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Keyed on onLongClick, so a new handler is built only when that callback changes. A Menu
    // key-down calls onLongClick and returns true to consume it; other keys, and the Menu key-up,
    // pass through.
    val keyHandler: (KeyEvent) -> Boolean = remember(onLongClick) {
        { event ->
            if (onLongClick != null && event.type == KeyEventType.KeyDown && event.key == Key.Menu) {
                onLongClick()
                true
            } else {
                false
            }
        }
    }
    // onFocusChanged gets every reported isFocused value, while onFocused runs only when the card
    // has focus.
    val focusHandler: (FocusState) -> Unit = remember(onFocusChanged, onFocused) {
        { state ->
            onFocusChanged?.invoke(state.isFocused)
            if (state.isFocused) onFocused?.invoke()
        }
    }
    Card(
        onClick = onClick,
        modifier = modifier.onPreviewKeyEvent(keyHandler).onFocusChanged(focusHandler),
        onLongClick = onLongClick,
        shape = CardDefaults.shape(shape = cardShape),
        colors = CardDefaults.colors(
            containerColor = Color(ColorPalette.surface.toULong()),
            focusedContainerColor = Color(ColorPalette.surface.toULong()),
        ),
        scale = CardDefaults.scale(focusedScale = 1.07f),
        border = CardDefaults.border(
            border = Border(BorderStroke(1.dp, Color(ColorPalette.outline.toULong())), shape = cardShape),
            focusedBorder = Border(BorderStroke(2.dp, Color(0xD9FFFFFF)), shape = cardShape),
        ),
        glow = CardDefaults.glow(),
    ) {
        content()
    }
}

/**
 * Stacks a full-size image, loaded from imageUrl(title, "w780"), under two scrims. Later boxes
 * draw on top, so the left-to-right and top-to-bottom fades both darken the image.
 */
@Composable
fun posterBackdrop(
    title: String,
    modifier: Modifier,
    scrimAlpha: Float,
) {
    Box(modifier = modifier) {
        posterImage(imageUrl(title, "w780"), null, Modifier.fillMaxSize())
        // Horizontal scrim: solid gray at the left edge, gray at 62% alpha at 42% of the width,
        // and clear at the right, so text on the left stays readable.
        Box(
            modifier = Modifier.fillMaxSize().background(
                Brush.horizontalGradient(
                    0f to Color(ColorPalette.gray.toULong()),
                    0.42f to Color(ColorPalette.gray.toULong()).copy(alpha = 0.62f),
                    1f to Color.Transparent,
                ),
            ),
        )
        // Vertical scrim: clear over the top 40%, then fading to solid gray at the bottom edge so
        // the image blends into the content below.
        Box(
            modifier = Modifier.fillMaxSize().background(
                Brush.verticalGradient(
                    0.4f to Color.Transparent,
                    1f to Color(ColorPalette.gray.toULong()),
                ),
            ),
        )
    }
}

/**
 * Loads an image with Coil, using title as the request data, and crossfades it in over 250 ms.
 */
@Composable
fun posterImage(
    title: String?,
    contentDescription: String?,
    modifier: Modifier,
) {
    AsyncImage(
        model = ImageRequest.Builder(LocalContext.current).data(title).crossfade(250).build(),
        contentDescription = contentDescription,
        modifier = modifier,
    )
}

/**
 * Draws a poster card of the given width at a 2:3 aspect, with an optional progress bar, a
 * one-line title whose colour shifts to paleBlue over 150 ms while focused, and an optional
 * rating/year/genre line. The caller's modifier goes on the card, not the column, so requesters
 * passed in by the row functions attach to the focusable card.
 */
@JvmName("movieHeader")
@Composable
fun movieHeader(
    title: String,
    posterPath: String?,
    onClick: () -> Unit,
    width: Dp,
    progress: Double? = null,
    onFocused: (() -> Unit)? = null,
    modifier: Modifier = Modifier,
    rating: Double? = null,
    year: String? = null,
    genre: String? = null,
    onLongClick: (() -> Unit)? = null,
) {
    // Set from the card's focus callback and read by the colour animation, which lets the title
    // text react to the card's focus.
    var hasFocus by remember { mutableStateOf(false) }
    val textColor by animateColorAsState(
        targetValue = if (hasFocus) Color(ColorPalette.paleBlue.toULong()) else Color(ColorPalette.white.toULong()),
        animationSpec = tween(durationMillis = 150),
        label = "posterTitle",
    )
    Column(modifier = Modifier.width(width)) {
        scalableCard(
            onClick = onClick,
            modifier = modifier.fillMaxWidth().aspectRatio(0.6666667f),
            onFocused = onFocused,
            onFocusChanged = { hasFocus = it },
            onLongClick = onLongClick,
        ) {
            Box(modifier = Modifier.fillMaxSize()) {
                posterImage(posterPath, title, Modifier.fillMaxSize())
                // The progress fraction is clamped to 0..1: 0.35 draws a 3dp bar across 35% of the
                // bottom edge, 1.4 fills the width, and a negative value draws no width.
                if (progress != null) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .fillMaxWidth(progress.toFloat().coerceIn(0f, 1f))
                            .height(3.dp)
                            .background(Color(ColorPalette.paleBlue.toULong())),
                    )
                }
            }
        }
        Spacer(Modifier.height(7.dp))
        Text(
            text = title,
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // The metadata line is skipped only when rating, year and genre are all null.
        if (rating != null || year != null || genre != null) {
            Text(
                text = buildRatingLine(rating, year, genre),
                color = Color(ColorPalette.silver.toULong()),
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Builds the metadata line as an optional gold star with the rating to one decimal, then year and
 * genre joined by a dot separator. For example, 7.26, "2019", "Drama" gives "★ 7.3  ·  2019  ·
 * Drama".
 */
fun buildRatingLine(rating: Double?, year: String?, genre: String?): AnnotatedString =
    AnnotatedString.Builder().apply {
        if (rating != null) {
            // pushStyle returns a level that pop returns to, and the finally block makes sure that
            // pop happens, so only the star and its space are gold; the number uses the caller's
            // text colour.
            val styleIndex = pushStyle(SpanStyle(color = Color(ColorPalette.gold.toULong())))
            try {
                append("★ ")
            } finally {
                pop(styleIndex)
            }
            // String.format uses the default locale, so the decimal separator can be a comma on
            // some devices.
            append("%.1f".format(rating))
        }
        listOfNotNull(year, genre).forEach { value ->
            if (length > 0) append("  ·  ")
            append(value)
        }
    }.toAnnotatedString()

/**
 * Fills the available space and centres one silver caption in it.
 */
@Composable
fun captionText(title: String) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text = title,
            color = Color(ColorPalette.silver.toULong()),
            fontSize = 14.sp,
        )
    }
}

/**
 * Draws a full-width, 36dp-tall row button that is transparent with white text until focused, then
 * white with gray text, without growing. A selected button has a bold label, and an optional value
 * is shown at the right.
 */
@Composable
fun labeledButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    value: String? = null,
    onFocused: (() -> Unit)? = null,
) {
    val shape = RoundedCornerShape(8.dp)
    Surface(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(36.dp)
            .onFocusChanged { if (it.isFocused) onFocused?.invoke() },
        shape = ClickableSurfaceDefaults.shape(shape = shape),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = Color.Transparent,
            contentColor = Color(ColorPalette.white.toULong()),
            focusedContainerColor = Color.White,
            focusedContentColor = Color(ColorPalette.gray.toULong()),
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1f),
    ) {
        Row(
            modifier = Modifier.fillMaxSize().padding(horizontal = 12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                fontSize = 14.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Normal,
                maxLines = 1,
            )
            if (value != null) {
                Text(text = value, fontSize = 12.sp, maxLines = 1)
            }
        }
    }
}

/**
 * Draws a pill-shaped button. When selected it is white with a small glow and no border; otherwise
 * it is darkGray with a faint outline and no glow. Focused, both states turn white with a 2dp
 * white border and a larger glow, and grow to 1.06x.
 */
@Composable
fun selectableChip(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
) {
    val glow = if (selected) Glow(elevationColor = Color(0x47000000), elevation = 10.dp) else Glow.None
    val focusedGlow = Glow(elevationColor = Color(0x57000000), elevation = 16.dp)
    val border = if (selected) Border.None else Border(BorderStroke(1.dp, Color(0x2EFFFFFF)), shape = pillShape)
    val focusedBorder = Border(BorderStroke(2.dp, Color.White), shape = pillShape)
    val colors = if (selected) {
        ButtonDefaults.colors(
            containerColor = Color.White,
            contentColor = Color(ColorPalette.gray.toULong()),
            focusedContainerColor = Color.White,
            focusedContentColor = Color(ColorPalette.gray.toULong()),
        )
    } else {
        ButtonDefaults.colors(
            containerColor = Color(ColorPalette.darkGray.toULong()),
            contentColor = Color(ColorPalette.white.toULong()),
            focusedContainerColor = Color.White,
            focusedContentColor = Color(ColorPalette.gray.toULong()),
        )
    }
    Button(
        onClick = onClick,
        modifier = modifier.height(36.dp),
        enabled = true,
        scale = ButtonDefaults.scale(focusedScale = 1.06f),
        glow = ButtonDefaults.glow(glow = glow, focusedGlow = focusedGlow),
        shape = ButtonDefaults.shape(shape = pillShape),
        colors = colors,
        border = ButtonDefaults.border(border = border, focusedBorder = focusedBorder),
        contentPadding = PaddingValues(horizontal = 18.dp, vertical = 0.dp),
    ) {
        Text(text = text)
    }
}

/**
 * Used as both the header start padding and the rows' horizontal content padding, so headers line
 * up with the first poster.
 */
@get:JvmName("getEdgePadding")
val edgePadding: Dp = 40.dp
/**
 * Card width used by savedList and titledList for every poster.
 */
val posterWidth: Dp = 104.dp
val cardShape: RoundedCornerShape = RoundedCornerShape(12.dp)
/**
 * CircleShape rounds each end fully, giving the chips their pill outline.
 */
val pillShape: RoundedCornerShape = CircleShape
private val focusFadeSpec = tween<Float>(durationMillis = 220)
