package app.home

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The app's text styles, all in the app's font family (IconDefaults). */
object TextStyles {
    val sectionTitle = TextStyle(fontFamily = IconDefaults.defaultIcon, fontWeight = FontWeight.SemiBold)
    val title = TextStyle(fontFamily = IconDefaults.defaultIcon, fontWeight = FontWeight.Bold, fontSize = 28.sp)
    val heading = TextStyle(fontFamily = IconDefaults.defaultIcon, fontWeight = FontWeight.SemiBold, fontSize = 20.sp)
}
