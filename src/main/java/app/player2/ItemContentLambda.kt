/*
 * Draws the item at one index of items as a card, with variant choosing both the layout and the
 * element type it expects. Variants 0 and 1 expect a Title, 2 and every variant above 3 expect a
 * CatalogItem, and 3 expects a CatalogRowItem. Each card's click hands the item itself to
 * onSelect. The casts throw on a mismatched element, so variant and list must agree.
 */
package app.player2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.home.clickableCard
import app.home.posterCard
import app.party.Title
import app.party.CatalogItem
import app.party.CatalogRowItem

/**
 * Item content for lazy lists and grids; [variant] picks the card layout used for the item at the given index.
 */
class ItemContentLambda(
    val variant: Int,
    val onSelect: (Any) -> Unit,
    val items: List<*>
) {
    @Composable
    operator fun invoke(scope: Any, index: Int) {
        when (variant) {
            // This variant fills the available width, whereas variant 1 fixes the card width at
            // 100.dp.
            0 -> {
                val title = items[index] as Title
                movieCard(
                    title.name, title.posterPath, Modifier.fillMaxWidth(), 200.dp,
                    year = title.year, onClick = { onSelect(title) }
                )
            }
            1 -> {
                val title = items[index] as Title
                movieCard(
                    title.name, title.posterPath, width = 100.dp,
                    year = title.year, onClick = { onSelect(title) }
                )
            }
            2 -> {
                val item = items[index] as CatalogItem
                movieCard(
                    item.name, item.posterPath, subtitle = item.subtitle,
                    year = item.year, onClick = { onSelect(item) }
                )
            }
            3 -> {
                val row = items[index] as CatalogRowItem
                // The outer box fixes the width at 760.dp, and fillMaxWidth inside makes the card
                // take all of it.
                Box(Modifier.width(760.dp)) {
                    clickableCard(onClick = { onSelect(row) }, modifier = Modifier.fillMaxWidth()) {
                        rowCardContent(row)
                    }
                }
            }
            else -> {
                // This branch also catches negative variants, not only values above 3.
                val item = items[index] as CatalogItem
                posterCard(item.name, item.posterPath, { onSelect(item) })
            }
        }
    }
}
