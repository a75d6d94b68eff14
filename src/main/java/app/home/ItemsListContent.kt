/*
 * Two LazyListScope helpers. One lays out a HomeRow's choices as chips that select through
 * SectionState. The other renders any list by index through a composable supplied by the caller.
 */
package app.home

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

fun LazyListScope.TabItemsContent(menu: HomeRow, tabState: SectionState) {
    items(menu.choices.size) { index ->
        val title = menu.choices[index].label
        val selected = index == tabState.selected
        // The click lambda is remembered per tab state and index.
        ProviderChip(title, selected, remember(tabState, index) { { tabState.select(index) } })
    }
}

fun <T> LazyListScope.ItemsListContent(items: List<T>, itemContent: @Composable (T) -> Unit) {
    items(items.size) { index ->
        itemContent(items[index])
    }
}
