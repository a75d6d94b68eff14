package app.player3

import app.party.SubtitleTrack
import app.party.fetchUrlJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Downloads the selected subtitle file and publishes the parsed cues into [StreamPlayer].
 */
suspend fun streamListLoader(
    player: StreamPlayer,
    request: SubtitleTrack,
) {
    val app = player.app
    val url = request.url
    val content =
        withContext(Dispatchers.IO) {
            // The fetch runs on the IO dispatcher. A null result ends the load and leaves the
            // previously published cues in place.
            fetchUrlJob(app, url)
        } ?: return

    // Another track may have been selected while the request was in flight. Cue publication is guarded by the track
    // identifier.
    val currentTrack = player.selectedSubtitle.value
    if (currentTrack?.id != request.id) {
        return
    }

    // A file the parser cannot read leaves the cues empty.
    player._subtitleCues.value = runCatching { SubtitleParser.parseCues(content) }.getOrDefault(emptyList())
}
