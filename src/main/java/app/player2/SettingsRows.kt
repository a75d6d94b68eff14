package app.player2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.details.DetailListContent
import app.home.CastRow
import app.home.edgePadding
import app.home.sectionTitle
import app.home.verticalGap
import app.party.TitleDetail
import app.ui.SectionCard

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
                sectionTitle("Cast")
                LazyRow(
                    contentPadding = PaddingValues(horizontal = edgePadding),
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    content = remember(detail, navigator) { DetailListContent(detail, 3, navigator) })
            }
            1 -> {
                titledCarousel("More Like This", detail.recommendations,
                    onSelect = remember(navigator) { { title -> TitleNavigator(navigator, title)() } })
            }
            2 -> {
                verticalGap(8.dp)
                CastRow(detail.cast, navigator)
            }
            else -> {
                // This is not remembered, so a new panel is built on every recomposition of this
                // item. The panel is this class's index 2 (the cast row) inside a section card.
                SectionCard(edgePadding, content = SettingsRows(detail, navigator, 2).content)
            }
        }
    }
}
