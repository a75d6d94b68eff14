package screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.home.ColorPalette
import app.home.color

/** Pieces the title screen draws over its content. */
object ScreenComponents {
    /** A round back button on a dimmed disc, so it stays visible over backdrops. */
    @Composable
    fun CircleBackButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
        IconButton(
            onClick = onClick,
            modifier = modifier.size(40.dp).background(ColorPalette.gray.color.copy(alpha = 0.7f), CircleShape),
        ) {
            Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back", tint = ColorPalette.textPrimary.color)
        }
    }
}
