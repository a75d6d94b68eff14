/*
 * Builds the downloads list by handing content blocks, one after another, to the list scope it
 * receives. The blocks come in this order: a header section, then a sheet section when showHeader
 * is set and an activity exists, then a notice section unless dismissed holds true, then a summary
 * block, then an empty-list block when downloads holds an empty list. The downloads are then
 * sorted with DownloadSizeComparator and sorted into groups by a string key. A TV group adds a
 * show header, and adds its episodes only if expandedShows contains its tmdbId. Every other group
 * adds a single row for its first item.
 */
package app.player2

import android.app.Activity
import app.download.DownloadManager
import app.party.NavigationLambda
import net.alvenex.tv.FlyApp
import net.alvenex.tv.download.DownloadItem

/** Content of the downloads list: header sections, then downloads grouped by show or movie. */
class DownloadListContent3(
    showHeader: Boolean,
    activity: Activity?,
    headerState: O.b0_2?,
    coroutineScope: Q4.d_2?,
    app: FlyApp?,
    downloadManager: DownloadManager?,
    sheetState: O.b0_2?,
    dismissed: O.b0_2,
    noticeState: O.b0_2?,
    downloads: O.b0_2,
    progress: O.b0_2?,
    navController: T2.E_2?,
    expandedShows: O.b0_2,
    onItemClick: A4.c_2?,
    selection: O.b0_2?
) : A4.c_2 {
    @JvmField val showHeader: Boolean = showHeader
    @JvmField val activity: Activity? = activity
    @JvmField val headerState: O.b0_2? = headerState
    @JvmField val coroutineScope: L4.B_2? = coroutineScope
    @JvmField val app: FlyApp? = app
    @JvmField val downloadManager: DownloadManager? = downloadManager
    @JvmField val sheetState: O.b0_2? = sheetState
    /**
     * dismissed, downloads and progress are stored under O.Y0_2 types and are cast back to O.b0_2
     * where invoke reads them.
     */
    @JvmField val dismissed: O.Y0_2 = dismissed
    @JvmField val noticeState: O.b0_2? = noticeState
    @JvmField val downloads: O.Y0_2 = downloads
    @JvmField val progress: O.Y0_2? = progress
    @JvmField val navController: T2.E_2? = navController
    @JvmField val expandedShows: O.b0_2 = expandedShows
    @JvmField val onItemClick: A4.c_2? = onItemClick
    @JvmField val selection: O.b0_2? = selection

    /**
     * p1 must be the list scope. Every block is passed to it in the order of the calls below, and
     * n4.y_2.a is returned.
     */
    override fun invoke(p1: Any?): Any? {
        val listScope = p1 as w.h_2
        val header = headerState
        val headerContent = DownloadSectionContent(header, 0)
        o.a_2.n(listScope, null, W.a_2(433821575, headerContent, true), 3)
        val showHeader = this.showHeader
        val manager = downloadManager
        // The sheet section needs both showHeader and a non-null activity. downloadManager is read
        // before this check because the summary block uses it as well.
        if (showHeader) {
            val currentActivity = activity
            if (currentActivity != null) {
                val sheet = sheetState
                val scope = coroutineScope as Q4.d_2?
                val application = app
                val sheetContent = DownloadSheetLambda(scope, application, currentActivity, manager, sheet, 0)
                o.a_2.n(listScope, null, W.a_2(-1052282526, sheetContent, true), 3)
            }
        }
        val dismissedState = dismissed as O.b0_2
        // dismissed must hold a Boolean. When it is true the notice block is left out, yet the
        // same state still goes to the summary block.
        if (!(dismissedState.value as Boolean)) {
            val notice = noticeState
            val noticeContent = DownloadSectionContent(notice, 1)
            o.a_2.n(listScope, null, W.a_2(717738073, noticeContent, true), 3)
        }
        val items = downloads
        val itemsState = items as O.b0_2
        val progressState = progress as O.b0_2?
        val summary = WatchPartyContent(itemsState, manager, progressState, dismissedState)
        o.a_2.n(listScope, null, W.a_2(-1360330434, summary, true), 3)
        // The empty block is added on top of the grouping below, not instead of it; with an empty
        // list the loops add nothing more.
        if ((items.value as List<*>).isEmpty()) {
            val nav = navController
            val emptyContent = DownloadsListItems(nav, 0)
            o.a_2.n(listScope, null, W.a_2(910669274, emptyContent, true), 3)
        }
        // The size order fixes the order of items inside each group and, through first appearance,
        // the order of the groups.
        val sorted: Iterable<*> = o4.m_2.l0(items.value as List<*>, DownloadSizeComparator())
        // Episodes are grouped per show, movies stay one per group
        val groups = LinkedHashMap<String, MutableList<Any?>>()
        // Key example: an episode with tmdbId 1399 gives "tv:1399" and shares a group with every
        // other item of that show, while a movie with itemId 42 gives "m:42". Any mediaType other
        // than "tv" takes the itemId path.
        for (element in sorted) {
            val item = element as DownloadItem
            val builder: StringBuilder
            if (item.mediaType == "tv") {
                builder = StringBuilder("tv:")
                builder.append(item.tmdbId)
            } else {
                builder = StringBuilder("m:")
                builder.append(item.itemId)
            }
            val key = builder.toString()
            var group = groups[key]
            if (group == null) {
                group = ArrayList()
                groups[key] = group
            }
            group.add(element)
        }
        for (entry in groups.entries) {
            val key = entry.key
            val value = entry.value
            // No group is empty, because each one is created just before its first add. The item
            // returned for the group decides whether it is treated as a show.
            val item = o4.m_2.W(value) as DownloadItem
            val isShow = item.mediaType == "tv"
            val onClick = onItemClick
            val selectionState = selection
            if (isShow) {
                val expanded = expandedShows
                // expandedShows must hold a Set. Membership of the tmdbId sets the header's flag
                // and also decides whether episodes follow.
                val contains = (expanded.value as Set<*>).contains(item.tmdbId)
                val groupHeader = ShowGroupHeader(contains, item, expanded, value)
                // Show headers and movie rows pass their group key, while the earlier blocks pass
                // null.
                o.a_2.n(listScope, key, W.a_2(1859974205, groupHeader, true), 2)
                if (contains) {
                    // Episodes are sorted again with a comparator built from NavigationLambda(4)
                    // then NavigationLambda(5), apart from the size order used for grouping.
                    val list = o4.m_2.l0(value, c3.r_2.H(NavigationLambda(4), NavigationLambda(5)))
                    val keySelector = NavigationLambda(2)
                    val size = list.size
                    val keyLambda = IndexedLambda(1, keySelector, list)
                    val contentType = C.f_2(6, list)
                    val episodesContent = ListSectionContent(list, onClick, selectionState, 0)
                    listScope.Y(size, keyLambda, contentType, W.a_2(-632812321, episodesContent, true))
                }
                // Without continue, a show group would also get a movie row.
                continue
            }
            val row = RowContent(item, onClick, selectionState, 0)
            o.a_2.n(listScope, key, W.a_2(750858054, row, true), 2)
        }
        return n4.y_2.a
    }
}
