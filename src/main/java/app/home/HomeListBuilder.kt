/*
 * Builds the home screen's lazy list in a fixed order. The history block comes first, then one
 * item per collection, a history link and the My List header. After those comes either an empty
 * placeholder or one item per row spec. The builder reads the state values each time it is
 * invoked, so each rebuild reflects the current history, collections and My List contents. Every
 * item gets a string key, and lazy lists require keys to be unique within the list.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import app.party.Title
import app.player2.ItemContent
import app.player2.ListSectionContent
import app.player2.NavLinkContent
import app.util.optValue

internal class HomeListBuilder(
    private val spacing: Float,
    private val mutableTitle: (HomeHistoryItem) -> Unit,
    private val historyItems: MutableState<List<HomeHistoryItem>>,
    private val collectionItems: MutableState<List<Pair<Map<String, Any>, List<Title>>>>,
    private val myListItems: MutableState<List<Game>>,
    private val navigator: T2.E_2,
    private val rows: List<HomeRowSpec>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The history block is left out entirely when there is no history, so no empty section is
        // shown.
        if (historyItems.value.isNotEmpty()) {
            scope.item(
                key = "history",
                content = W.a_2(502159452, ItemContent(mutableTitle, 14, historyItems), true)
            )
        }
        collectionItems.value.forEachIndexed { idx, row ->
            val (collection, items) = row
            // Collections without an id are keyed by their position
            val key = collection.optValue("id") ?: idx
            // Collection ids must differ from one another, because each key becomes "list:<id>"
            // and duplicate lazy-list keys are rejected.
            scope.item(
                key = "list:$key",
                content = W.a_2(1622824186, ListSectionContent(collection, items, mutableTitle, 1), true)
            )
        }
        scope.item(
            key = "history-link",
            content = W.a_2(279201751, NavLinkContent(navigator, 1), true)
        )
        scope.item(key = "mylist-header", content = MyListSections.header)
        // myListItems only decides between the placeholder and the rows. The rows themselves come
        // from rows, so their count is rows.size.
        if (myListItems.value.isEmpty()) {
            scope.item(key = "mylist-empty", content = MyListSections.empty)
        } else {
            scope.items(
                count = rows.size,
                key = IndexedFunction(14, MappingFunction(24), rows),
                contentType = IndexedListAction(11, rows),
                itemContent = W.a_2(-632812321, CategoryRowRenderer(rows, spacing, mutableTitle), true)
            )
        }
    }
}
