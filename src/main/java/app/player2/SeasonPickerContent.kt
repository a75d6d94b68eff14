package app.player2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ArrowDropDown
import androidx.compose.material.icons.rounded.ArrowDropUp
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.home.ColorPalette
import app.home.color
import app.home.edgePadding
import app.party.TitleDetail

/**
 * The season switch above a series' episodes: the chosen season's name, which opens a list of
 * every season in place; a pick sets [selectedSeason] and closes it.
 */
class SeasonPickerContent(
    private val selectedSeason: MutableState<Int>,
    private val details: TitleDetail,
    private val menuExpanded: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val current = details.seasons.firstOrNull { it.number == selectedSeason.value }
        Column(Modifier.fillMaxWidth().padding(start = edgePadding, top = 16.dp, end = edgePadding)) {
            TextButton(onClick = { menuExpanded.value = !menuExpanded.value }) {
                Text(current?.name ?: "Season ${selectedSeason.value}", color = ColorPalette.textPrimary.color)
                Icon(
                    if (menuExpanded.value) Icons.Rounded.ArrowDropUp else Icons.Rounded.ArrowDropDown,
                    null,
                    tint = ColorPalette.textPrimary.color,
                )
            }
            // The open menu lists every season in place; a pick sets the season and closes it.
            if (menuExpanded.value) {
                for (season in details.seasons) {
                    TextButton(onClick = {
                        selectedSeason.value = season.number
                        menuExpanded.value = false
                    }) {
                        Text("${season.name} \u00b7 ${season.episodeCount} episodes", color = ColorPalette.textSecondary.color)
                    }
                }
            }
        }
    }
}
