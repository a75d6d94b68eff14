/*
 * Applies the selected subtitle key. A sidecar key loads cues from the downloaded file into
 * subtitles state. An embedded key enables text and forces one track of a player track group. Any
 * other value, null included, disables text. Cues are cleared first, so switching away from a
 * sidecar drops its old cues.
 */
package app.player2

import java.io.File
import androidx.compose.runtime.MutableState
import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.player3.Cue
import app.player3.SubtitleParser
import net.alvenex.tv.download.DownloadItem

/** Activates the chosen subtitle on the player for offline playback. */
internal class OfflineSubtitleLoader(
    private val item: DownloadItem,
    private val updater: DefaultTrackSelector,
    private val subtitles: MutableState<List<Cue>>,
    private val loadState: MutableState<TrackKey?>,
    private val groups: MutableState<Tracks>,
) {
    suspend fun load() {
        subtitles.value = emptyList()
        val ss = loadState.value
        if (ss is SidecarTrackKey) {
            subtitles.value = runCatching {
                // An out-of-range index makes the path null, and that, an unreadable file or a
                // parse error all end in an empty cue list through runCatching.
                SubtitleParser.parseCues(File(item.subtitles.getOrNull(ss.index)?.path).readText())
            }.getOrDefault(emptyList())
        }
        val b = updater.buildUponParameters().apply {
            // Clearing overrides first removes any earlier embedded choice before a new one is
            // added.
            clearOverrides()
            if (ss is EmbeddedTrackKey) {
                setTrackTypeDisabled(C.TRACK_TYPE_TEXT, false)
                val group = groups.value.groups.getOrNull(ss.group)
                // If the group index is out of range, no override is added and text stays enabled
                // with the selector's default choice.
                if (group != null) addOverride(TrackSelectionOverride(group.mediaTrackGroup, ss.track))
            } else {
                // Sidecar and null keys both turn off the player's own text tracks, so sidecar
                // cues live only in subtitles state.
                setTrackTypeDisabled(C.TRACK_TYPE_TEXT, true)
            }
        }
        updater.setParameters(b.build())
    }
}
