package app.player2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController

// Grid cells for the current list; the two variants differ in their keys and cells.
fun LazyGridScope.VerticalGridContent(items: MutableState<List<Any?>>, onSelect: NavController, variant: Int)
{
    // Every variant other than 0 takes the second branch.
    when (variant)
    {
        0 -> {
            val list = items.value
            // Lazy grid keys must be unique within the list, or composition fails.
            this.items(list, key = NavActionHandler(7)) { item -> GridItem(item, onSelect) }
        }
        else -> {
            val list = items.value
            this.items(list, key = ValueMapper(13)) { item -> GridTile(item, onSelect) }
        }
    }
}
