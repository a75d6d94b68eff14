package app.home

import androidx.compose.ui.graphics.Color

/** A ColorPalette value (a packed Color, which Java holds as a long) as a Color. */
val Long.color: Color get() = Color(toULong())
