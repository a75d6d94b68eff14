package app.player2

import app.download.DownloadManager
import app.download.serial.DownloadActions
import net.alvenex.tv.download.DownloadItem

/** Click handler for one download row; [kind] picks the action taken on [downloadItem]. */
private fun DownloadManager.DownloadItemAction2(kind: Int, downloadItem: DownloadItem): () -> Unit {
    // Nothing runs until the returned lambda is called. Kind 0 records the selection before
    // updating.
    return {
        when (kind) {
            0 -> { val id = downloadItem.itemId; selectedId = id; update(id, true, DownloadActions(9)) }
            1 -> { update(downloadItem.itemId, true, DownloadActions(8)); persist() }
            else -> remove(downloadItem.itemId)
        }
    }
}
