package app.player2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.home.ColorPalette
import app.home.color
import app.home.HomeRow
import app.home.TextStyles
import app.home.edgePadding
import app.home.listItemText
import app.home.movieHeader
import app.home.posterWidth
import app.image.imageUrl
import app.ledger.SavedItem
import coil.compose.AsyncImage

// Pieces of the phone home screen (ContentScreens): screen size, hero logo and buttons, the rows
// under the hero.

/** True on tablet-sized screens (shortest side at least 600dp). */
@Composable
fun isTablet(): Boolean = LocalConfiguration.current.smallestScreenWidthDp >= 600

/** [fraction] of the screen's height. */
@Composable
fun screenHeightFraction(fraction: Float): Dp = (LocalConfiguration.current.screenHeightDp * fraction).dp

/** Fades the content out below [start] (a fraction of its height), into what lies behind it. */
fun Modifier.fadingEdges(start: Float): Modifier =
    graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
        .drawWithContent {
            drawContent()
            drawRect(
                brush = Brush.verticalGradient(start to Color.Black, 1f to Color.Transparent),
                blendMode = BlendMode.DstIn,
            )
        }

/** The title's logo image when [logo] (an image path) is known, its name as text otherwise. */
@Composable
fun titleLogo(name: String, logo: String?, logoHeight: Dp) {
    if (logo != null) {
        AsyncImage(
            model = imageUrl(logo, "w500"),
            contentDescription = name,
            modifier = Modifier.height(logoHeight).widthIn(max = 320.dp),
            alignment = Alignment.BottomStart,
        )
    } else {
        Text(
            name,
            color = ColorPalette.textPrimary.color,
            style = TextStyles.title,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

/** A round icon button; [selected] fills it white. */
@Composable
fun roundIconButton(
    icon: ImageVector,
    contentDescription: String,
    size: Dp = 46.dp,
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(size)
            .clip(CircleShape)
            .background(if (selected) Color.White else Color(0x24FFFFFF))
            .border(1.dp, ColorPalette.border.color, CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            icon,
            contentDescription = contentDescription,
            modifier = Modifier.size(size / 2),
            tint = if (selected) ColorPalette.gray.color else Color.White,
        )
    }
}

/** A dark translucent pill behind small text (badges); [highlighted] outlines it in the accent. */
fun Modifier.pillSurface(shape: Shape, highlighted: Boolean): Modifier =
    clip(shape)
        .background(Color(0x8C000000))
        .border(1.dp, if (highlighted) ColorPalette.accent.color else Color(0x33FFFFFF), shape)

/**
 * The home rows under the hero: Continue Watching and My List (each only when it has items),
 * then the catalogue [rows]. A catalogue title opens its page; a Continue Watching card reports
 * its item through [onSelect] (the actions sheet); a My List poster opens its title.
 */
fun LazyListScope.homeRows(
    rows: List<HomeRow>,
    continueWatching: List<SavedItem>,
    myList: List<SavedItem>,
    nav: NavController,
    onSelect: (SavedItem) -> Unit,
) {
    if (continueWatching.isNotEmpty()) {
        item(key = "continue") {
            Column {
                listItemText("Continue Watching", null, null)
                continueWatchingRow(continueWatching, onSelect, onSelect)
            }
        }
    }
    if (myList.isNotEmpty()) {
        item(key = "mylist") {
            val open: (SavedItem) -> Unit = { OpenTitleAction(nav, it, 0)() }
            savedRow("My List", myList, EpisodeRowContent2(myList, open, open, 1))
        }
    }
    for (row in rows) {
        item(key = row.id) {
            Column {
                listItemText(row.header, row.subtitle, null)
                LazyRow(
                    contentPadding = PaddingValues(horizontal = edgePadding, vertical = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    items(row.titles, key = { it.key }) { title ->
                        movieHeader(
                            title.name,
                            imageUrl(title.posterPath, "w185"),
                            TitleNavigator(nav, title),
                            posterWidth,
                            rating = title.vote,
                            year = title.year,
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun savedRow(header: String, items: List<SavedItem>, content: EpisodeRowContent2) {
    Column {
        listItemText(header, null, null)
        LazyRow(
            contentPadding = PaddingValues(horizontal = edgePadding, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            items(items.size, key = { items[it].key() }) { index -> content(this, index) }
        }
    }
}
