/*
 * Draws one tappable row of the TV side panel: a title, an optional dimmer subtitle, and a
 * translucent white card behind the row when it is selected. The modifier chain sets the outer
 * margin, then the highlight, then the click area, then the inner padding.
 */
package app.ui.panel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** One row of the TV side panel; the selected row is drawn on a lighter card. */
@Composable
fun PanelRow(title: String, onClick: () -> Unit, selected: Boolean = false, subtitle: String? = null) {
    // Because the background and clickable come after the outer padding, the highlight and the
    // touch area both stop 12dp from the sides, while the inner padding keeps the text inside the
    // card.
    Column(
        Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 3.dp)
            .background(if (selected) Color.White.copy(alpha = 0.16f) else Color.Transparent, RoundedCornerShape(10.dp))
            .clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 10.dp),
    ) {
        // Selection changes both the background alpha (0.16 versus transparent) and the title
        // weight, so the selected row is not marked by colour alone.
        Text(title, color = Color.White, fontSize = 16.sp, fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal)
        if (subtitle != null) Text(subtitle, color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp)
    }
}
