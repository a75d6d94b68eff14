package app.player2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.details.DetailListContent
import app.layout.SectionCard
import app.party.TitleDetail
import app.ui.CastRow
import app.ui.contentInsets
import app.ui.spacer

// Item contents of the title details list.
class SettingsRows(
    private val detail: TitleDetail, private val navigator: NavController,
    private val index: Int
) {
    /**
     * Indexes 0–2 pick a row. Every other index renders the detail panel inside a section card.
     */
    val content: @Composable Any.() -> Unit = {
        when (index) {
            0 -> {
                headlineRow("Cast")
                LazyRow(
                    contentPadding = PaddingValues(horizontal = screenPadding),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    content = remember(detail, navigator) { DetailListContent(detail, 3, navigator) })
            }
            1 -> {
                titledCarousel("More Like This", detail.similar,
                    onSelect = remember(navigator) { NavigateAction(navigator, 1) })
            }
            2 -> {
                spacer(8f)
                CastRow(detail.cast, navigator)
            }
            else -> {
                // This is not remembered, so a new DetailPanel is built on every recomposition of
                // this item.
                SectionCard(contentInsets, content = DetailPanel(detail, 2, navigator).content)
            }
        }
    }
}
