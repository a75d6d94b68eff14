/*
 * One callable serves three lambda roles, chosen by kind at construction. Both obj and items.value
 * are cast to the types that kind needs, so pairing the wrong kind with an argument throws
 * ClassCastException.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Lazy list contents (kinds 0 and 2) and a shimmer gradient drawn behind content (kind 1). */
internal class ListContentBuilder(private val items : State<*>, private val kind : Int) :
    (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                val scope = obj as LazyListScope
                // An empty list still reaches the items call below with no entries, so only the
                // message row appears.
                if ((items.value as List<*>).isEmpty())
                    scope.item { EmptyListMessage() }
                // At most the first 100 entries are shown, while kind 2 has no cap.
                val entries = (items.value as List<*>).take(100)
                scope.items(entries, key = { entryKey(it) }) { EntryRow(it) }
            }

            1 -> {
                val scope = obj as DrawScope
                val width = scope.size.width
                val colors = listOf(Color.Transparent, Color(0x14FFFFFF), Color.Transparent)
                // With items.value at 0.5 and width 1000, the gradient runs from x=-100 to x=500,
                // slanting down to 40% of the height, and larger values move it to the right.
                val start = Offset((items.value as Number).toFloat() * width - 0.6f * width, 0f)
                val end = Offset((items.value as Number).toFloat() * width, scope.size.height * 0.4f)
                scope.drawRect(Brush.linearGradient(colors, start, end))
            }

            else -> {
                val scope = obj as LazyListScope
                val rows = items.value as List<*>
                scope.items(rows, key = { rowKey(it) }) { ListRow(it) }
            }
        }
    }
}
