package app.player2

import app.player3.SeekPreviewManager

/** Returns the preview thumbnail for a position, or null when no thumbnails are available. */
internal class ValueFetcher(private val manager: SeekPreviewManager) {
    /**
     * Returns null without asking for a thumbnail when none exist.
     */
    suspend fun fetch(seconds: Double) =
        if (manager.hasThumbnails()) manager.getThumbnail(seconds) else null
}
