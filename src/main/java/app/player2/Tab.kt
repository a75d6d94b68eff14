/*
 * Describes one navigation tab by its route, visible label and icon.
 */
package app.player2

import androidx.compose.ui.graphics.vector.ImageVector

data class Tab(val route: String, val label: String, val icon: ImageVector)
