/*
 * Builds Compose content lambdas: one hosts the current navigation entry inside an animated
 * transition, and the rest are list-row factories. Each row factory captures a list and its
 * callbacks and returns a lambda that reads the element at the given index, so the index must be
 * within that list's bounds. Rows either navigate by route string, change player or store state,
 * or only display data. The file-wide suppression turns off visibility errors, so the code can
 * reach members outside their declared visibility.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.LocalOwnersProvider
import app.home.ColorPalette
import app.home.color
import app.home.PlayUrlBuilder
import app.home.edgePadding
import app.home.labeledButton
import app.home.posterImage
import app.image.imageUrl
import app.json.optString
import app.ledger.CustomListEdit
import app.ledger.SavedItem
import app.ledger.UserStore
import app.party.Episode
import app.party.Title
import app.player3.StreamPlayer
import app.ui.rows.OptionRow
import kotlinx.serialization.json.JsonObject
import java.text.DateFormat
import java.util.Date
import kotlin.math.abs

// Shows the visible entry matching the animated target; during predictive back the target itself is shown.
fun navHostContent(
    saveableStateHolder: SaveableStateHolder,
    inPredictiveBack: MutableState<Boolean>,
    visibleEntries: State<List<NavBackStackEntry>>
): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { targetEntry ->
    val currentEntry = if (!inPredictiveBack.value) {
        // Outside predictive back, the target is rendered only if it is one of the visible
        // entries; otherwise this is null and nothing is drawn.
        visibleEntries.value.lastOrNull { entry -> targetEntry == entry }
    } else {
        // During predictive back the target is drawn directly, even before it shows up in the
        // visible entries.
        targetEntry
    }
    val scope: AnimatedContentScope = this
    currentEntry?.let { entry ->
        entry.LocalOwnersProvider(saveableStateHolder) {
            // The cast throws ClassCastException if the destination is not a Compose destination.
            val content = (entry.destination as ComposeNavigator.Destination).content
            // The captured animated scope is passed on, because the owners-provider lambda has no
            // receiver of its own.
            content(scope, entry)
        }
    }
}

/**
 * A null selectedNumber matches no episode, so no row is marked. A null runtime leaves out the
 * "min" text.
 */
fun episodeOptionItem(
    episodes: List<Episode>,
    selectedNumber: Int?,
    onSelect: (Episode) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val episode = episodes[index]
    OptionRow(
        "${episode.number}. ${episode.name}",
        episode.runtimeMin?.let { "$it min" },
        episode.number == selectedNumber,
        onClick = { onSelect(episode) }
    )
}

/**
 * Only exactly 1.0f is labeled "Normal"; for example 1.5f reads "1.5x". Selection allows a 0.01
 * tolerance on the float comparison. The click sets the player speed first, then the state, so the
 * row that is marked follows the change.
 */
fun speedOptionItem(
    speeds: List<Float>,
    player: StreamPlayer,
    currentSpeed: MutableState<Float>
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val speed = speeds[index]
    OptionRow(
        if (speed == 1.0f) "Normal" else "${speed}x",
        selected = abs(currentSpeed.value - speed) < 0.01f,
        onClick = {
            player.exoPlayer.setPlaybackSpeed(speed)
            currentSpeed.value = speed
        }
    )
}

// Poster, title and "type · date" line for one saved item.
fun savedItemRow(
    items: List<SavedItem>,
    navigator: NavController,
    dateFormat: DateFormat
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val item = items[index]
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = { navigator.navigate("title/${item.mediaType}/${item.id}") })
            .padding(horizontal = edgePadding, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This is a fixed 52×78 dp poster slot with rounded clipping; the surface color fills
        // whatever the image leaves uncovered.
        Box(
            Modifier
                .width(52.dp)
                .height(78.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(ColorPalette.surfaceVariant.color)
        ) {
            // The poster fills the clipped box, so its corners are rounded too.
            posterImage(imageUrl(item.posterPath, "w185"), item.title, Modifier.fillMaxSize())
        }
        // Title and caption stack to the right of the poster, with a 12 dp gap.
        Column(Modifier.padding(start = 12.dp)) {
            Text(
                item.title,
                color = ColorPalette.textPrimary.color,
                fontSize = 15.sp,
                fontWeight = FontWeight.SemiBold
            )
            // Only the media type "tv" reads "Series"; any other value, unknown ones included,
            // reads "Movie".
            val kind = if (item.mediaType == "tv") "Series" else "Movie"
            // A stamp (when it was added) of 0 or less gives no date, and the line then reads just "Movie" or
            // "Series".
            val date = item.stamp.takeIf { it > 0L }?.let { dateFormat.format(Date(it)) }
            // listOfNotNull drops a missing date, so the separator appears only between two parts,
            // as in "Series · <date>".
            Text(
                listOfNotNull(kind, date).joinToString(" \u00b7 "),
                color = ColorPalette.secondaryText.color,
                fontSize = 12.sp
            )
        }
    }
}

/**
 * The second line shows the air date, and a tap opens the play route built from the title's type
 * and id with the episode's season and number.
 */
fun episodeCardItem(
    episodes: List<Episode>,
    navigator: NavController,
    title: Title
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val episode = episodes[index]
    // The episode plays from its start.
    OptionRow("${episode.number}. ${episode.name}", episode.airDate) {
        // This navigates straight to playback and does not go through the title page.
        navigator.navigate(PlayUrlBuilder.buildPlayUrl(title.mediaType, title.id, episode.season, episode.number))
    }
}

/**
 * formatTimestamp receives the stamp even when it is null, and its result always appears. A tap
 * opens the same title route that savedItemRow uses.
 */
fun ledgerEntryItem(
    entries: List<SavedItem>,
    navigator: NavController,
    formatTimestamp: (Long?) -> String
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val entry = entries[index]
    // The episode title, when there is one, and the time go on the second line.
    OptionRow(
        entry.title,
        listOfNotNull(entry.episodeTitle, formatTimestamp(entry.stamp)).joinToString(" \u00b7 "),
        onClick = { navigator.navigate("title/${entry.mediaType}/${entry.id}") },
    )
}

// One saved list; it is marked selected when it already holds the title.
fun savedListItem(
    lists: List<Pair<JsonObject, List<SavedItem>>>,
    userStore: UserStore,
    title: Title
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    val (list, items) = lists[index]
    val listId = list.optString("id")
    if (listId != null) {
        // A list with no name is labeled "List"; a list with no id renders nothing at all.
        val name = list.optString("name") ?: "List"
        // The button shows how many items the list holds. It is marked when any item's key matches
        // the title's key. A tap sends a CustomListEdit for this list and title through the store.
        labeledButton(
            text = name,
            onClick = { userStore.update(CustomListEdit(userStore, listId, title, 1)) },
            selected = items.any { it.key() == title.key },
            value = items.size.toString()
        )
    }
}
