/*
 * Draws either the header block of a TV list or a single TV row, depending on the kind fixed at
 * construction. The header always shows its title and then at most one hint line. That line is a
 * setup hint when sync is off, a searching line while a scan runs with no result list yet, or a
 * not-found hint when the list is null or empty. A row shows a fixed-width check column, a
 * one-line title that takes the remaining width, and an optional one-line subtitle.
 */
package app.player2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text as TvText
import app.home.ColorPalette
import app.home.color

// Hint lines are dimmed the way empty titles are elsewhere (ColorPalette.smoke).
private val hintColor = ColorPalette.smoke.color

/**
 * The fields first and second are typed Any? and cast inside invoke according to kind, so callers
 * must pass values that match the kind.
 */
internal class TvListContent(
    /**
     * 0 → the "Your TVs" header: [flag] is whether sync is on, [first] the scanning state, [second] the found TVs.
     * 1 → one TV row: [flag] is the check mark, [first] the title, [second] the optional subtitle.
     */
    private val kind: Int,
    private val first: Any?,
    private val second: Any?,
    private val flag: Boolean,
) : @Composable (Any) -> Unit {

    /**
     * The argument is never read, and all input comes from the constructor fields.
     */
    @Composable
    override fun invoke(self: Any) {
        if (kind == 0) {
            Text(
                text = "Your TVs",
                modifier = Modifier.padding(top = 20.dp, bottom = 6.dp),
                color = ColorPalette.paleBlue.color,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
            // The order matters. Sync off wins over everything else, and a running scan with a
            // null list wins over the empty check, so that case shows the searching line rather
            // than the not-found hint.
            if (!flag) {
                Text(
                    text = "Turn on Orbit Link in Settings and your TVs with BeamShare on show up here by themselves.",
                    color = hintColor,
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                )
            } else if ((first as MutableState<Boolean>).value && (second as MutableState<List<*>?>).value == null) {
                Text(
                    text = "Looking for your TVs",
                    color = hintColor,
                    fontSize = 13.sp,
                )
            } else if ((second as MutableState<List<*>?>).value.isNullOrEmpty()) {
                // This is reached with sync on when no scan is running or a list already exists. A
                // null list here still counts as no TV found, and a non-empty list shows no hint
                // at all.
                Text(
                    text = "No TV found. On the TV, open Watch Party and turn on BeamShare, then look again.",
                    color = hintColor,
                    fontSize = 13.sp,
                    lineHeight = 18.sp,
                )
            }
        } else {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The check column keeps 18 dp even when it is empty, so titles line up whether or
                // not a row is checked.
                TvText(
                    if (flag) "✓" else "",
                    modifier = Modifier.width(18.dp),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                )
                // weight(1f) gives the title all the width left after the check column and the
                // subtitle. Ellipsis on a single line cuts long names.
                TvText(
                    first as String,
                    modifier = Modifier.weight(1f),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // A null second hides the subtitle completely instead of leaving an empty text.
                val subtitle = second as String?
                if (subtitle != null) {
                    TvText(subtitle, fontSize = 12.sp, fontWeight = FontWeight.Medium, maxLines = 1)
                }
            }
        }
    }
}
