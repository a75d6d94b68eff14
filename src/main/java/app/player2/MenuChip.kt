package app.player2

import androidx.compose.ui.graphics.painter.Painter

/**
 * Both panel and onClick are optional, and onClick defaults to null.
 */
data class MenuChip(
    val label: String,
    val icon: Painter,
    val panel: ComposableContent?,
    val onClick: (() -> Unit)? = null,
)
