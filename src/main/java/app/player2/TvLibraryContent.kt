/*
 * Builds the library screen's lazy column in a fixed order. It starts with items for the session
 * and title, the library row and the filters. A sources item follows only when some source has
 * entries, then a related section, and finally up to 100 recent entries, with a placeholder when
 * there are none. Each item's content is a composableLambdaInstance with its own fixed key.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import app.common.DownloadPalette
import app.data.ContentSource
import app.party.PartyMedia
import app.party.PartySession
import kotlinx.coroutines.CoroutineScope

class TvLibraryContent(
    val sessionState: PartyMedia,
    val sectionTitle: String,
    watchedState: MutableState<List<Any?>>,
    favoritesState: MutableState<List<Any?>>,
    val navigator: CoroutineScope,
    val actions: PartySession,
    val isLinked: Boolean,
    val libraryState: MutableState<Any?>,
    val filterState: MutableState<Any?>,
    val moreState: O.g0_2,
    val searchState: ContentSource,
    val listState: MutableState<Any?>,
    val navController: T2.E_2,
    recentState: MutableState<List<Any?>>
) : (LazyListScope) -> Unit {
    /**
     * The three list states are kept as read-only State. invoke casts watched and favorites back
     * to MutableState, which holds because the constructor accepts only MutableState.
     */
    val watchedState: State<List<Any?>> = watchedState
    val favoritesState: State<List<Any?>> = favoritesState
    val recentState: State<List<Any?>> = recentState

    override fun invoke(lazyColumn: LazyListScope) {
        val watched = watchedState as MutableState<List<Any?>>
        val favorites = favoritesState as MutableState<List<Any?>>
        val session = sessionState
        val title = sectionTitle
        val header = SectionItemContent(session, title, watched, favorites)
        lazyColumn.item(content = composableLambdaInstance(-973584966, true, header))
        val scope = navigator
        val sessionActions = actions
        val linked = isLinked
        val library = libraryState
        val libraryRow = LibraryRowContent(library, scope, sessionActions, session, title, linked)
        lazyColumn.item(content = composableLambdaInstance(-322353359, true, libraryRow))
        val filter = filterState
        val more = moreState
        val filters = LibraryFilterContent(filter, more, scope, sessionActions, library)
        lazyColumn.item(content = composableLambdaInstance(684569330, true, filters))
        // Keep only the sources that currently have entries.
        val tvItems = ArrayList<Any?>()
        // Each entry's first element must be a String naming a source, and it is looked up in
        // searchState to see whether that source has any entries.
        val iterator = RemoteComposables.items.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (!RemoteComposables.readSourceList(searchState, entry.first as String).isEmpty()) {
                tvItems.add(entry)
            }
        }
        // When no source has entries, the sources item is left out entirely rather than shown
        // empty.
        if (!tvItems.isEmpty()) {
            val sources = SourceListContent(tvItems, searchState, listState, 5)
            lazyColumn.item(content = composableLambdaInstance(873404501, true, sources))
        }
        val related = SectionItemContent(4, library, navController, scope, sessionActions)
        lazyColumn.item(content = composableLambdaInstance(1691492019, true, related))
        val recent = recentState
        // The placeholder is added only for an empty list. The items call below then emits zero
        // rows, so the placeholder and the rows never appear together.
        if (recent.value.isEmpty()) {
            lazyColumn.item(content = TvListSingletons.emptyListItem)
        }
        // Only the first 100 recent entries are listed; for example, 250 entries give 100 rows.
        // Keys and content types come from this trimmed list, so their indexes match the rows.
        val recentItems = recent.value.take(100)
        val mapper = ValueMapper(2)
        val size = recentItems.size
        val itemKey = IndexedItemLambda(13, mapper, recentItems)
        val contentType = DownloadPalette(27, recentItems)
        val item = FileListItemContent(3, recentItems)
        lazyColumn.items(size, itemKey, contentType, composableLambdaInstance(-632812321, true, item))
    }
}
