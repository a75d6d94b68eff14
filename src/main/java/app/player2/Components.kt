@file:JvmName("ComponentsKt")

package app.player2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.home.ColorPalette
import app.home.color
import app.home.edgePadding
import app.ledger.SavedItem

/** Watch progress (0..1) as a thin accent bar over a faint track, full width of [modifier]. */
@Composable
fun progressBar(progress: Double, modifier: Modifier) {
    // Nothing is drawn for no progress, so unwatched cards stay clean.
    if (progress <= 0.0) return
    Box(modifier.fillMaxWidth().height(3.dp).background(Color(0x59FFFFFF))) {
        Box(
            Modifier
                .fillMaxWidth(progress.toFloat().coerceIn(0f, 1f))
                .height(3.dp)
                .background(ColorPalette.accent.color),
        )
    }
}

/**
 * The Continue Watching row: wide cards with the watch progress; a tap (or the card's options
 * button) reports the item through [onSelect], a long press through [onLongPress].
 */
@Composable
fun continueWatchingRow(items: List<SavedItem>, onSelect: (SavedItem) -> Unit, onLongPress: (SavedItem) -> Unit) {
    // LazyRowItems mode 1 fills the row with the wide cards (EpisodeRowContent2 variant 0).
    val content = LazyRowItems(items, onSelect as (Any?) -> Any?, onLongPress as (Any?) -> Any?, 1)
    LazyRow(
        contentPadding = PaddingValues(horizontal = edgePadding, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        content = content as LazyListScope.() -> Unit,
    )
}

/** An on/off switch for a setting row; [onToggle] gets the new value. */
@Composable
fun toggleSwitch(value: Boolean, onToggle: (Boolean) -> Unit) {
    androidx.compose.material3.Switch(
        checked = value,
        onCheckedChange = onToggle,
        colors = androidx.compose.material3.SwitchDefaults.colors(
            checkedThumbColor = ColorPalette.white.color,
            checkedTrackColor = ColorPalette.accent.color,
            uncheckedTrackColor = ColorPalette.surfaceVariant.color,
        ),
    )
}

/** A titled row of title posters (e.g. More Like This); a tap reports the title to [onSelect]. */
@Composable
fun titledCarousel(title: String, items: List<app.party.Title>, onSelect: (app.party.Title) -> Unit) {
    if (items.isEmpty()) return
    app.home.sectionTitle(title)
    androidx.compose.foundation.lazy.LazyRow(
        contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = app.home.edgePadding, vertical = 10.dp),
        horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(12.dp),
    ) {
        items(items.size) { index ->
            val item = items[index]
            app.home.movieHeader(
                title = item.name,
                posterPath = app.image.imageUrl(item.posterPath, "w342"),
                onClick = { onSelect(item) },
                width = app.home.posterWidth,
                rating = item.vote,
                year = item.year,
            )
        }
    }
}

/** The phone's theme: material3 in the app's dark colours and its font, around [content]. */
@Composable
fun appTheme(content: @Composable () -> Unit) {
    androidx.compose.material3.MaterialTheme(
        colorScheme = androidx.compose.material3.darkColorScheme(
            primary = ColorPalette.accent.color,
            onPrimary = ColorPalette.white.color,
            secondary = ColorPalette.gold.color,
            background = ColorPalette.gray.color,
            onBackground = ColorPalette.textPrimary.color,
            surface = ColorPalette.surface.color,
            onSurface = ColorPalette.textPrimary.color,
            surfaceVariant = ColorPalette.surfaceVariant.color,
            onSurfaceVariant = ColorPalette.textSecondary.color,
            outline = ColorPalette.outline.color,
        ),
    ) {
        androidx.compose.material3.ProvideTextStyle(textStyle(app.home.IconDefaults.defaultIcon)) {
            androidx.compose.runtime.CompositionLocalProvider(
                androidx.compose.material3.LocalContentColor provides ColorPalette.textPrimary.color,
                content = content,
            )
        }
    }
}
