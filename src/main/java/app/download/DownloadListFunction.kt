/*
 * Serves as several one-argument functions, picked by mode, that each read the captured list. Mode
 * 0 copies a DownloadItem with the list as its subtitles. Modes 1, 2 and 4 turn an index into a
 * string key, and mode 3 turns a value into its position for sorting. Any other mode adds the
 * list's rows to a LazyListScope.
 */
package app.download

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import app.party.SubtitleTrack
import app.party.Title
import app.home.IndexedListAction
import app.player2.FileListItemContent
import net.alvenex.tv.download.DownloadItem
import net.alvenex.tv.download.OfflineSub

/** One-argument functions over a captured list, selected by [mode]. */
class DownloadListFunction(
    @JvmField val mode: Int,
    @JvmField val list: List<*>,
) : (Any?) -> Any? {
    /**
     * Each branch casts arg to the type its mode expects, so an argument of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        when (mode) {
            0 -> {
                val item = arg as DownloadItem
                // Mode 0 replaces the item's subtitle files with the captured list.
                @Suppress("UNCHECKED_CAST")
                return item.copy(subtitles = list as List<OfflineSub>)
            }
            1 -> {
                val index = arg as Int
                // An index outside the list throws.
                return (list[index] as Title).key
            }
            2 -> {
                val index = arg as Int
                // For a track whose id is 12 the key is "s:12"; mode 4 builds the same key.
                return "s:" + (list[index] as SubtitleTrack).id
            }
            3 -> {
                val value = arg as String
                // indexOf compares by equality, so a value present more than once sorts at its
                // first position.
                val index = list.indexOf(value)
                // Values missing from the list sort last.
                return if (index < 0) Int.MAX_VALUE else index
            }
            4 -> {
                val index = arg as Int
                return "s:" + (list[index] as SubtitleTrack).id
            }
            else -> {
                val scope = arg as LazyListScope
                val size = list.size
                // This mode requires the captured list to be an ArrayList and throws otherwise.
                val rows = list as ArrayList<*>
                // Adds one row per list element with no key, using IndexedListAction as the
                // content type and FileListItemContent to draw each row.
                scope.items(
                    size,
                    null,
                    IndexedListAction(7, rows),
                    composableLambdaInstance(-632812321, true, FileListItemContent(5, rows))
                        as @Composable LazyItemScope.(Int) -> Unit,
                )
                return Unit
            }
        }
    }
}
