@file:JvmName("ComponentsKt")

package app.player2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.home.ColorPalette

/** Watch progress (0..1) as a thin accent bar over a faint track, full width of [modifier]. */
@Composable
fun progressBar(progress: Double, modifier: Modifier) {
    // Nothing is drawn for no progress, so unwatched cards stay clean.
    if (progress <= 0.0) return
    Box(modifier.fillMaxWidth().height(3.dp).background(Color(0x59FFFFFF))) {
        Box(
            Modifier
                .fillMaxWidth(progress.toFloat().coerceIn(0f, 1f))
                .height(3.dp)
                .background(Color(ColorPalette.accent.toULong())),
        )
    }
}

/** An on/off switch for a setting row; [onToggle] gets the new value. */
@Composable
fun toggleSwitch(value: Boolean, onToggle: (Boolean) -> Unit) {
    androidx.compose.material3.Switch(
        checked = value,
        onCheckedChange = onToggle,
        colors = androidx.compose.material3.SwitchDefaults.colors(
            checkedTrackColor = Color(ColorPalette.accent.toULong()),
            uncheckedTrackColor = Color(ColorPalette.surfaceVariant.toULong()),
        ),
    )
}
