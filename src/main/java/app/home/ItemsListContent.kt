package app.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.tabs.TabSelection

private fun LazyListScope.TabItemsContent(menu: TabMenu, tabState: TabSelection) {
    items(menu.entries.size) { index ->
        val title = menu.entries[index].title
        // At most one chip matches. If selectedIndex is out of range, none is selected.
        val selected = index == tabState.selectedIndex
        // Keyed on tabState and index, so each chip keeps its action until one of those changes.
        TabChip(title, selected, remember(tabState, index) { SelectTabAction(index, tabState) })
    }
}

/**
 * Reads items by position at composition time, one list item per element.
 */
private fun <T> LazyListScope.ItemsListContent(items: List<T>, itemContent: @Composable (T) -> Unit) {
    items(items.size) { index ->
        itemContent(items[index])
    }
}
