package app.player2

import java.io.File
import H1.X_2
import H1.c0_2
import androidx.compose.runtime.MutableState
import app.player3.SubtitleCue
import app.player3.SubtitleParser
import e2.j_2
import e2.p_2
import net.alvenex.tv.download.DownloadItem

/** Activates the chosen subtitle on the player for offline playback. */
internal class OfflineSubtitleLoader(
    private val item: DownloadItem,
    private val updater: p_2,
    private val subtitles: MutableState<List<SubtitleCue>>,
    private val loadState: MutableState<LoadStreamState>,
    private val groups: MutableState<c0_2>,
) {
    suspend fun load() {
        // Cleared first so earlier cues never remain when the state isn't Added or parsing fails.
        subtitles.value = emptyList()
        val ss = loadState.value
        if (ss is Added) {
            subtitles.value = runCatching {
                // An out-of-range index or an unreadable file gives an empty cue list.
                SubtitleParser.parseCues(File(item.subtitles.getOrNull(ss.index)?.path).readText())
            }.getOrDefault(emptyList())
        }
        val b = updater.c().apply {
            h()
            if (ss is EmbeddedTrack) {
                q(false)
                val group = groups.value.a.getOrNull(ss.group)
                // An out-of-range group index leaves no track override.
                if (group != null) l(X_2(group.b, ss.track))
            } else {
                q(true)
            }
        }
        updater.k(j_2(b))
    }
}
