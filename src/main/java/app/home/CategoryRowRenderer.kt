/*
 * Lays out the saved items as a vertical column of movieHeader entries, each passing its own item
 * to onItemClick.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ledger.SavedItem

/**
 * Renders a padded column of [SavedItem] rows, one header per item.
 */
@Composable
fun CategoryRowRenderer(
    items: List<SavedItem>,
    itemWidth: Float,
    onItemClick: (SavedItem) -> Unit,
) {
    // The itemWidth argument sets the vertical gap between entries in dp, while posterWidth sizes
    // each header.
    Column(
        modifier = Modifier.padding(edgePadding),
        verticalArrangement = Arrangement.spacedBy(itemWidth.dp),
    ) {
        // Items render in list order, and an empty list yields an empty padded column.
        items.forEach { item ->
            movieHeader(item.title, item.posterPath, { onItemClick(item) }, posterWidth)
        }
    }
}
