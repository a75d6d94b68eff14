package app.player2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.ColorPalette
import app.home.color
import app.home.edgePadding
import app.home.selectableChip

/**
 * A screen's message in place of its content (loading, nothing found, an error), with an action
 * button under it when both [action] and [onClick] are given.
 */
@Composable
fun FlyEmpty(text: String, action: String? = null, onClick: (() -> Unit)? = null) {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = edgePadding),
        verticalArrangement = Arrangement.spacedBy(14.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(text, color = ColorPalette.textSecondary.color, fontSize = 14.sp, textAlign = TextAlign.Center)
        if (action != null && onClick != null) {
            selectableChip(action, onClick)
        }
    }
}
