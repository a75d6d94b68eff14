/*
 * Labels a menu entry with an icon, an optional close-aware panel and a click handler.
 */
package app.player2

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

data class MenuChip(
    val label: String,
    val icon: ImageVector,
    val panel: (@Composable (close: () -> Unit) -> Unit)?,
    val onClick: (() -> Unit)? = null,
)
