/*
 * Maps a menu index to manager calls on one item: 0 marks the item as being deleted and updates
 * it, 1 updates it and wakes the service, and any other index removes it.
 */
package app.player2

import androidx.compose.runtime.MutableState
import app.download.DownloadManager
import app.edits.DownloadItemEdit
import net.alvenex.tv.download.DownloadItem

// Menu actions for one download; each one closes the menu afterwards.
class DownloadItemAction(
    private val downloads: DownloadManager, private val item: DownloadItem,
    private val menuItem: MutableState<DownloadItem?>, private val index: Int
) : () -> Unit {
    override fun invoke() {
        when (index) {
            0 -> {
                val id = item.id
                // deletingId is set before update runs, so it already holds this id during that
                // call.
                downloads.deletingId = id
                downloads.update(id, true, DownloadItemEdit(9))
            }
            1 -> {
                val id = item.id
                downloads.update(id, true, DownloadItemEdit(8))
                downloads.notifyService()
            }
            else -> {
                downloads.remove(item.id)
            }
        }
        menuItem.value = null
    }
}
