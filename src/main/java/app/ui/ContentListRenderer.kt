package app.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.ColorPalette
import app.home.Dimens
import app.home.MovieComposables
import app.ledger.LedgerEntry
import app.ledger.SavedItem
import app.ledger.UserStore
import app.nav.ProvideEntryOwners
import app.party.Episode
import app.party.EpisodeCard
import app.party.Title
import app.player.SelectableRow
import app.player2.ColorTokens
import app.player3.StreamPlayer
import app.state.BackStackEntry
import app.state.ScreenNavigator
import app.util.JsonRecord
import app.util.jsonString
import app.util.posterUrl
import java.text.DateFormat
import java.util.Date
import kotlin.math.abs

// Shows the visible entry matching the animated target; during predictive back the target itself is shown.
fun navHostContent(
    saveableStateHolder: SaveableStateHolder,
    inPredictiveBack: MutableState<Boolean>,
    visibleEntries: State<List<BackStackEntry>>
): @Composable AnimatedContentScope.(BackStackEntry) -> Unit = { targetEntry ->
    val currentEntry = if (!inPredictiveBack.value) {
        // Takes the last visible entry equal to the target; if none matches, nothing is rendered.
        visibleEntries.value.lastOrNull { entry -> targetEntry == entry }
    } else {
        // During predictive back the target is rendered even when it is not yet among the visible
        // entries.
        targetEntry
    }
    currentEntry?.let { entry ->
        ProvideEntryOwners(entry, saveableStateHolder) {
            EntryContent(this, entry)
        }
    }
}

/**
 * The index must be inside episodes; an episode without a runtime shows no trailing text.
 */
fun episodeOptionItem(
    episodes: List<Episode>,
    selectedNumber: Int?,
    onSelect: (Episode) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val episode = episodes[index]
    SelectableRow(
        "${episode.number}. ${episode.name}",
        episode.number == selectedNumber,
        episode.runtime?.let { "$it min" },
        onClick = { onSelect(episode) }
    )
}

/**
 * A 0.01 tolerance lets a stored float such as 1.25 still match its row. Only 1.0 is labelled
 * Normal. A click updates the player and the remembered speed together.
 */
fun speedOptionItem(
    speeds: List<Float>,
    player: StreamPlayer,
    currentSpeed: MutableState<Float>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val speed = speeds[index]
    SelectableRow(
        if (speed == 1.0f) "Normal" else "${speed}x",
        abs(currentSpeed.value - speed) < 0.01f,
        onClick = {
            player.setPlaybackSpeed(speed)
            currentSpeed.value = speed
        }
    )
}

// Poster, title and "type · date" line for one saved item.
fun savedItemRow(
    items: List<SavedItem>,
    navigator: ScreenNavigator,
    dateFormat: DateFormat
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = { navigator.openItem(item) })
            .padding(horizontal = Dimens.screenPadding, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A fixed 52x78 box (a 2:3 ratio) is clipped first, so the image inside gets the rounded
        // corners.
        Box(
            Modifier
                .width(52.dp)
                .height(78.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(ColorPalette.surfaceVariant)
        ) {
            MovieComposables.remoteImage(posterUrl(item.posterPath, "w185"), item.title, Modifier.fillMaxSize())
        }
        Column(Modifier.padding(start = 12.dp)) {
            Text(
                item.title,
                color = ColorTokens.textPrimary,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Any mediaType other than "tv" is shown as Movie.
            val kind = if (item.mediaType == "tv") "Series" else "Movie"
            // An addedAt of 0 or less gives no date, and the line then reads just "Movie" or
            // "Series".
            val date = item.addedAt.takeIf { it > 0L }?.let { dateFormat.format(Date(it)) }
            // With a date present the parts join with a middle dot, as in "Series · <formatted
            // date>".
            Text(
                listOfNotNull(kind, date).joinToString(" \u00b7 "),
                color = ColorPalette.secondaryText,
                fontSize = 12.sp
            )
        }
    }
}

fun episodeCardItem(
    episodes: List<Episode>,
    navigator: ScreenNavigator,
    title: Title
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val episode = episodes[index]
    EpisodeCard(episode) { navigator.openEpisode(title, episode) }
}

/**
 * The timestamp may be null, so formatTimestamp has to handle a missing value.
 */
fun ledgerEntryItem(
    entries: List<LedgerEntry>,
    navigator: ScreenNavigator,
    formatTimestamp: (Long?) -> String
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val entry = entries[index]
    MovieComposables.contentRow(
        entry.title,
        entry.subtitle,
        onClick = { navigator.openEntry(entry) },
        trailingText = formatTimestamp(entry.timestamp)
    )
}

// One saved list; it is marked selected when it already holds the title.
fun savedListItem(
    lists: List<Pair<JsonRecord, List<SavedItem>>>,
    userStore: UserStore,
    title: Title
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val (list, items) = lists[index]
    val listId = jsonString(list, "id")
    if (listId != null) {
        // A list without an id renders nothing at its index. A missing name falls back to "List".
        val name = jsonString(list, "name") ?: "List"
        // Selection compares item keys with the title key, and the item count is passed as text.
        MovieComposables.savedList(
            listName = name,
            onClick = { userStore.toggle(listId, title) },
            isSelected = items.any { it.key == title.key },
            nEpisodes = items.size.toString()
        )
    }
}
