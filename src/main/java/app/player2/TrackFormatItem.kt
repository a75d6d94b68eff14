package app.player2

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.media3.common.Tracks
import app.player3.Languages
import app.ui.rows.OptionRow

@Composable
internal fun TrackFormatItem(
    tracks: Tracks.Group,
    group: Int,
    onPick: () -> Unit,
    selected: MutableState<TrackKey?>
) {
    LazyColumn {
        items(tracks.length) { index ->
            val itemFormat = tracks.getTrackFormat(index)
            val label = itemFormat.label ?: Languages.displayName(itemFormat.language)
            OptionRow(
                title = label,
                selected = selected.value == EmbeddedTrackKey(group, index),
                enabled = tracks.isTrackSupported(index),
                subtitle = if (tracks.isTrackSupported(index)) null else "Can't be shown on this phone",
                onClick = remember(index, group, onPick) {
                    SetStateThenRun(group, index, onPick, selected)
                }
            )
        }
    }
}
