// Stands in for androidx.tv:tv-material3 (not published on Maven Central): ColorScheme and
// MaterialTheme, with only the members the app calls. The theme hands its colours on to Compose
// material3's MaterialTheme, which the other stand-ins here (Surface, Text...) draw with. The
// scheme holds its colours as packed Color values (Long), so the app's Java can build it.
package androidx.tv.material3

import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

class ColorScheme(
    val primary: Long, val onPrimary: Long, val primaryContainer: Long, val onPrimaryContainer: Long,
    val inversePrimary: Long, val secondary: Long, val onSecondary: Long, val secondaryContainer: Long,
    val onSecondaryContainer: Long, val tertiary: Long, val onTertiary: Long, val tertiaryContainer: Long,
    val onTertiaryContainer: Long, val background: Long, val onBackground: Long, val surface: Long,
    val onSurface: Long, val surfaceVariant: Long, val onSurfaceVariant: Long, val surfaceTint: Long,
    val inverseSurface: Long, val inverseOnSurface: Long, val error: Long, val onError: Long,
    val errorContainer: Long, val onErrorContainer: Long, val border: Long, val borderVariant: Long,
    val scrim: Long,
)

@Composable
fun MaterialTheme(
    colorScheme: ColorScheme,
    shapes: Shapes? = null,
    typography: Typography? = null,
    content: @Composable () -> Unit,
) {
    val c = colorScheme
    /**
     * Unlike the library, whose theme fills only its own locals, this hands every colour to
     * Compose material3's MaterialTheme through darkColorScheme, so material3 composables inside
     * draw with them too. border and borderVariant become outline and outlineVariant, and colour
     * roles this scheme lacks keep darkColorScheme's defaults.
     */
    androidx.compose.material3.MaterialTheme(
        colorScheme = androidx.compose.material3.darkColorScheme(
            primary = Color(c.primary.toULong()), onPrimary = Color(c.onPrimary.toULong()), primaryContainer = Color(c.primaryContainer.toULong()),
            onPrimaryContainer = Color(c.onPrimaryContainer.toULong()), inversePrimary = Color(c.inversePrimary.toULong()),
            secondary = Color(c.secondary.toULong()), onSecondary = Color(c.onSecondary.toULong()), secondaryContainer = Color(c.secondaryContainer.toULong()),
            onSecondaryContainer = Color(c.onSecondaryContainer.toULong()), tertiary = Color(c.tertiary.toULong()), onTertiary = Color(c.onTertiary.toULong()),
            tertiaryContainer = Color(c.tertiaryContainer.toULong()), onTertiaryContainer = Color(c.onTertiaryContainer.toULong()),
            background = Color(c.background.toULong()), onBackground = Color(c.onBackground.toULong()), surface = Color(c.surface.toULong()),
            onSurface = Color(c.onSurface.toULong()), surfaceVariant = Color(c.surfaceVariant.toULong()), onSurfaceVariant = Color(c.onSurfaceVariant.toULong()),
            surfaceTint = Color(c.surfaceTint.toULong()), inverseSurface = Color(c.inverseSurface.toULong()), inverseOnSurface = Color(c.inverseOnSurface.toULong()),
            error = Color(c.error.toULong()), onError = Color(c.onError.toULong()), errorContainer = Color(c.errorContainer.toULong()),
            onErrorContainer = Color(c.onErrorContainer.toULong()), outline = Color(c.border.toULong()), outlineVariant = Color(c.borderVariant.toULong()),
            scrim = Color(c.scrim.toULong()),
        ),
        shapes = shapes ?: androidx.compose.material3.MaterialTheme.shapes,
        typography = typography ?: androidx.compose.material3.MaterialTheme.typography,
        content = content,
    )
}
