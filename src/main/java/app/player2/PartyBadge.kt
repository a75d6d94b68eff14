/*
 * Shows a pill with the watch party's code while the app's party session holds a room. It reads
 * the session as Compose state, so the badge appears and disappears as a party starts or ends.
 */
package app.player2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.ColorPalette
import app.home.color
import net.alvenex.tv.FlyApp

/** The "watching together" badge in the player's top-end corner, with the party's code; nothing outside a party. */
@Composable
fun PartyBadge(modifier: Modifier) {
    // A null session returns before anything is drawn, so outside a party no layout is emitted and
    // the modifier is unused.
    val room = FlyApp.instance.party.session.collectAsState().value ?: return
    Box(modifier, contentAlignment = Alignment.TopEnd) {
        Text(
            "Watch Party \u00b7 ${room.code}",
            Modifier.background(ColorPalette.accent.color, CircleShape).padding(horizontal = 12.dp, vertical = 5.dp),
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
