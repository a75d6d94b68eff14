/*
 * Draws a full-height dark side panel as the content of an animated-visibility block. The panel
 * shows something only while valueState holds a MenuChip: a header row with the chip's label and a
 * "Done" button, then the chip's own panel content. The Done button and the close callback given
 * to that content are both BooleanStateAction objects over the same valueState, built with codes
 * 11 and 12. A remembered PointerInputBlock is attached to the whole column, so it receives
 * pointer input even while the panel is empty.
 */
package app.player2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.ColorPalette
import app.home.color

class AnimatedDoneBanner(
    val maxWidth: Float,
    val valueState: MutableState<MenuChip?>
) : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(p1: AnimatedVisibilityScope, p2: Composer, p3: Int) {
        (@Composable {
        val value = valueState.value
        // Remembered so every recomposition passes the same handler instance; with the Unit key,
        // pointerInput keeps its input coroutine running instead of restarting it.
        val pointerBlock = remember { PointerInputBlock(2, null) as suspend androidx.compose.ui.input.pointer.PointerInputScope.() -> Unit }
        // The width is 62% of maxWidth read as dp, but never below 380dp: maxWidth 800 gives
        // 496dp, while maxWidth 500 gives 310dp and is raised to 380dp.
        Column(
            Modifier.fillMaxHeight()
                .width(maxOf(380.dp, Dp(maxWidth * 0.62f)))
                .background(Color(0xF2111114), RectangleShape)
                .pointerInput(Unit, pointerBlock)
                .padding(top = 16.dp)
        ) {
            // When no chip is set, the column still paints its background and takes pointer input
            // but has no content.
            if (value != null) {
                Row(
                    Modifier.padding(horizontal = 18.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) lets the label take the free space, which pushes the Done button
                    // to the row's right end.
                    Text(
                        value.label,
                        Modifier.weight(1f),
                        color = ColorPalette.textPrimary.color,
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    val onDone = remember { BooleanStateAction(valueState, 11) as () -> Unit }
                    Text(
                        "Done",
                        Modifier.clip(RoundedCornerShape(6.dp))
                            .clickable(onClick = onDone)
                            .padding(8.dp),
                        color = ColorPalette.accent.color,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                val content = value.panel
                // A chip without a panel shows only its header row.
                if (content != null) {
                    val onClose = remember { BooleanStateAction(valueState, 12) as () -> Unit }
                    content(onClose)
                }
            }
        }
        } as (Composer, Int) -> Unit)(p2, 0)
    }
}
