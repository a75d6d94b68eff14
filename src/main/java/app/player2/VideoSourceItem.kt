/*
 * Draws one lazy-list row for a group of subtitle sources that share a title. The label and match
 * note come from the first source, and tapping the row runs a remembered select action. Groups
 * with more than one source also get a counter that toggles the title in the shared set of open
 * groups.
 */
package app.player2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.party.SubtitleTrack
import app.home.ColorPalette
import app.home.color
import app.player3.StreamPlayer
import app.ui.rows.OptionRow
import androidx.compose.ui.graphics.Color

@Composable
fun LazyItemScope.VideoSourceItem(
    sources: List<SubtitleTrack>,
    title: String,
    expanded: Boolean,
    video: StreamPlayer,
    expandedState: State<SubtitleTrack?>,
    onSelect: () -> Unit,
    selectedIds: MutableState<Set<String>>,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Box(Modifier.weight(1f)) {
            // The sources list must be non-empty, since first() throws otherwise. An SDH first
            // source turns a title such as English into English · SDH.
            val name = title + if (sources.first().sdh) " · SDH" else ""
            // Adds a secondary line only when the first source matches the current video;
            // otherwise the label is null.
            val matchLabel = if (sources.first().matchesVideo) "Matches this video" else null
            // Keyed on every input, so the select action is rebuilt whenever any of them changes.
            val select = remember(video, expanded, expandedState, sources, onSelect) {
                SetFlagAndInvokeAction(video, expanded, sources, onSelect, expandedState, 0) as () -> Unit
            }
            OptionRow(name, matchLabel, expanded, onClick = select)
        }
        // Group header shows how many sources share this title and toggles their list
        if (sources.size > 1) {
            // A group counts as open when its title is in the shared set.
            val open = selectedIds.value.contains(title)
            val chevron = if (open) "▴" else "▾"
            val toggle = remember(open, title) { GroupToggleAction(open, title, selectedIds, 0) }
            // Shows the count with the chevron; for example, three sources in a closed group read
            // 3 ▾.
            Text(
                text = "${sources.size} $chevron",
                modifier = Modifier.clickable(onClick = toggle).padding(horizontal = 16.dp, vertical = 14.dp),
                color = ColorPalette.muted.color,
                fontSize = 12.5.sp,
                fontWeight = FontWeight.Medium,
            )
        }
    }
}
