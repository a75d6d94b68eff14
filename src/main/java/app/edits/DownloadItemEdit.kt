package app.edits

import net.alvenex.tv.download.DownloadItem

/** State edits for DownloadManager.update; [kind] 9 pauses an item, any other kind queues it again. */
class DownloadItemEdit(private val kind: Int) : (DownloadItem) -> DownloadItem {
    override fun invoke(item: DownloadItem): DownloadItem = when (kind) {
        // The download worker skips an item that is paused when its run ends.
        9 -> item.copy(state = "paused")
        else -> item.copy(state = "queued")
    }
}
