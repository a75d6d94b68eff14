@file:JvmName("JavaComposables")

package app.player2

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

// Material3 Text and Icon in forms the Java composables can call: the library's own JVM names are
// mangled (Color and TextUnit parameters), so colours come in as their Long value.

/** One line of text with the default style. */
@Composable
fun TextLine(text: String) {
    Text(text)
}

/** One line of text in [color] (a Color value as Long). */
@Composable
fun TextLine(text: String, color: Long) {
    Text(text, color = Color(color.toULong()))
}

/** One line of text in [color] (a Color value as Long) at [fontSizeSp] sp. */
@Composable
fun TextLine(text: String, color: Long, fontSizeSp: Int) {
    Text(text, color = Color(color.toULong()), fontSize = fontSizeSp.sp)
}

/** [imageVector] tinted with the current content color. */
@Composable
fun TintedIcon(imageVector: ImageVector, contentDescription: String?) {
    Icon(imageVector, contentDescription)
}

/** [imageVector] tinted with [tint] (a Color value as Long). */
@Composable
fun TintedIcon(imageVector: ImageVector, contentDescription: String?, tint: Long) {
    Icon(imageVector, contentDescription, tint = Color(tint.toULong()))
}

/** The font resource [resId] in [weight] (Font's own JVM name is mangled). */
fun resourceFont(resId: Int, weight: FontWeight): Font = Font(resId, weight)

/** The default text style in [fontFamily]. */
fun textStyle(fontFamily: FontFamily): TextStyle = TextStyle(fontFamily = fontFamily)

/** A text style in [fontFamily] and [weight] with [letterSpacingEm] em between letters. */
fun textStyle(weight: FontWeight, fontFamily: FontFamily, letterSpacingEm: Float): TextStyle =
    TextStyle(fontWeight = weight, fontFamily = fontFamily, letterSpacing = letterSpacingEm.em)

/** The x coordinate of a pointer position (an Offset, which Java sees only boxed). */
fun offsetX(position: Any): Float = (position as androidx.compose.ui.geometry.Offset).x

/** The width in pixels of the area a pointer input block watches. */
fun widthOf(scope: androidx.compose.ui.input.pointer.PointerInputScope): Int = scope.size.width

/** PaddingValues and Arrangement.spacedBy from dp values as floats (the library's JVM names are mangled). */
fun paddingValues(start: Float, top: Float, end: Float, bottom: Float): androidx.compose.foundation.layout.PaddingValues =
    androidx.compose.foundation.layout.PaddingValues(start = androidx.compose.ui.unit.Dp(start), top = androidx.compose.ui.unit.Dp(top), end = androidx.compose.ui.unit.Dp(end), bottom = androidx.compose.ui.unit.Dp(bottom))

fun spacedBy(space: Float): androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical =
    androidx.compose.foundation.layout.Arrangement.spacedBy(androidx.compose.ui.unit.Dp(space))
