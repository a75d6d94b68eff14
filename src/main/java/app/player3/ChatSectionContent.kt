/*
 * Provides three fixed-text composable labels for a chat panel: two bold 12sp headings in the
 * smoke palette color and a plain silver line saying no messages exist. The class holds no state,
 * so the functions can be called in any order or independently.
 */
package app.player3

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import app.home.ColorPalette
import app.home.color

class ChatSectionContent {
    @Composable
    fun HostControlsHeader() {
        Text(
            "Host controls",
            color = ColorPalette.smoke.color,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(start = 12.dp, top = 4.dp, bottom = 2.dp)
        )
    }

    /**
     * Top padding is 10dp against 4dp in HostControlsHeader, so this heading sits further below
     * whatever precedes it.
     */
    @Composable
    fun ChatHeader() {
        Text(
            "Chat",
            color = ColorPalette.smoke.color,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(start = 12.dp, top = 10.dp, bottom = 2.dp)
        )
    }

    /**
     * Differs from the headings: not bold, silver instead of smoke, and padded on both sides
     * rather than only at the start.
     */
    @Composable
    fun EmptyChatText() {
        Text(
            "No messages yet.",
            color = ColorPalette.silver.color,
            fontSize = 12.sp,
            modifier = Modifier.padding(horizontal = 12.dp)
        )
    }
}
