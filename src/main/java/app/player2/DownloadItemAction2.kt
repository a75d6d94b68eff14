package app.player2

import app.download.DownloadManager
import app.edits.DownloadItemEdit
import net.alvenex.tv.download.DownloadItem

/** Click handler for one download row; [kind] picks the action taken on [downloadItem]. */
fun DownloadManager.DownloadItemAction2(kind: Int, downloadItem: DownloadItem): () -> Unit {
    // Nothing runs until the returned lambda is called. Kind 0 records the selection before
    // updating.
    return {
        when (kind) {
            0 -> { val id = downloadItem.id; deletingId = id; update(id, true, DownloadItemEdit(9)) }
            1 -> { update(downloadItem.id, true, DownloadItemEdit(8)); persist(true) }
            else -> remove(downloadItem.id)
        }
    }
}
