package app.player3

import app.player2.PlaybackStartAction
import app.home.SessionState
import kotlinx.coroutines.delay
import net.alvenex.tv.net.SearchResponse
import net.alvenex.tv.net.Stream

/**
 * Searches for 2160p streams. When any are found they are put ahead of the current stream list and playback restarts
 * with the first of them at the current position; otherwise a short notice is shown.
 */
suspend fun fetch4kStreams(player: StreamPlayer) {
    player.pendingStreamFlow.value = "Looking for 4K..."
    val result =
        runCatching<SearchResponse> {
            SessionState.syncLoginState()
            // Any exception from the login sync or the search counts as no result.
            SessionState.runWithSession(PlaybackStartAction(player, null, 1))
        }.getOrNull()
    val matches =
        (result?.streams ?: emptyList<Stream>())
            .filter { stream -> stream.quality.contains(other = "2160p", ignoreCase = true) }
    if (matches.isNotEmpty()) {
        // Capture the current position so the new stream resumes from the same point.
        val resumeMs = if (player.started) player.exoPlayer.F() else player.startSeconds * 1000L

        // The 4K streams go in front of the list, so the indices already tried shift by their count.
        val shiftedTried =
            player.triedStreamIndices
                .map { index -> index + matches.size }
        player.triedStreamIndices.clear()
        player.triedStreamIndices.addAll(shiftedTried)
        // The 4K streams are prepended to the existing list.
        player.streamsFlow.value = matches + player.streamsFlow.value
        // Clear the status text before playing the first 4K stream.
        player.pendingStreamFlow.value = null
        // Index 0 is the first 4K match once the matches are prepended.
        player.playStream(startMs = resumeMs, index = 0)
    } else {
        // Show the notice briefly, then clear it.
        player.pendingStreamFlow.value = "No 4K copy found right now"
        delay(3_000)
        player.pendingStreamFlow.value = null
    }
}
