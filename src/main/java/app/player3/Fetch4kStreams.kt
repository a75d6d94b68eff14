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
    player._notice.value = "Looking for 4K..."
    val result =
        runCatching<SearchResponse> {
            SessionState.syncLoginState()
            // Any exception from the login sync or the search counts as no result.
            SessionState.runWithSession(PlaybackStartAction(player, 1)) as SearchResponse
        }.getOrNull()
    val matches =
        (result?.streams ?: emptyList<Stream>())
            .filter { stream -> stream.quality.orEmpty().contains(other = "2160p", ignoreCase = true) }
    if (matches.isNotEmpty()) {
        // Capture the current position so the new stream resumes from the same point.
        val resumeMs = if (player.started) player.exoPlayer.currentPosition else player.startSeconds * 1000L

        // The 4K streams go in front of the list, so the indices already tried shift by their count.
        val shiftedTried =
            player.failedRungs
                .map { index -> index + matches.size }
        player.failedRungs.clear()
        player.failedRungs.addAll(shiftedTried)
        // The 4K streams are prepended to the existing list.
        player._streams.value = matches + player._streams.value
        // Clear the status text before playing the first 4K stream.
        player._notice.value = null
        // Index 0 is the first 4K match once the matches are prepended.
        player.play(resumeMs, 0)
    } else {
        // Show the notice briefly, then clear it.
        player._notice.value = "No 4K copy found right now"
        delay(3_000)
        player._notice.value = null
    }
}
