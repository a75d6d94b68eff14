/*
 * Draws one activity card inside a Box scope: a leading accent bar, a poster thumbnail, a title
 * with an optional subtitle, a colored type badge, a relative-time label and an arrow shown only
 * when the item has a link. The class is itself a composable BoxScope extension, so an instance
 * can be passed wherever a BoxScope content block is expected. Its accent color, item, badge shape
 * and badge text are fixed at construction. The time label is computed from the wall clock during
 * composition, so it changes only when the card recomposes.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import app.party.ItemInfo

/**
 * As the code uses them, metadata is the accent color, payload the shown item, isLiked the badge
 * shape and type the badge text.
 */
class ContentCardLambda(
    private val metadata: Color,
    private val payload: ItemInfo,
    private val isLiked: Shape,
    private val type: String,
) : @Composable BoxScope.() -> Unit {
    @Composable
    override fun invoke(surfaceScope: BoxScope) {
                val timestamp = metadata
                val activity = payload
                val backgroundColor = isLiked
                val displayType = type
                Box(modifier = Modifier.fillMaxSize()) {
                    // Accent bar along the leading edge.
                    Box(modifier = Modifier.width(4.dp).fillMaxSize().background(timestamp))
                    Row(
                        modifier = Modifier.fillMaxSize().padding(start = 10.dp, end = 22.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        MovieComposables.posterImage(
                            path = activity.posterPath.toImageUrl("w154"),
                            title = activity.title,
                            modifier = Modifier.width(40.dp).height(60.dp).clip(RoundedCornerShape(7)).background(Color(0xFF141419)),
                        )
                        Spacer(modifier = Modifier.width(14.dp))
                        // Weight 1 gives this row the space the fixed-width items leave over. With
                        // fill = false the title shrinks to its own text, so the subtitle sits
                        // right after it, and a long title is cut with an ellipsis on one line.
                        Row(modifier = Modifier.weight(1f), verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = activity.title,
                                modifier = Modifier.weight(1f, fill = false),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            val subtitle = activity.subtitle
                            if (subtitle != null) {
                                Spacer(modifier = Modifier.width(8.dp))
                                Text(text = subtitle, color = MutedTextColor, fontSize = 12.sp)
                            }
                        }
                        Spacer(modifier = Modifier.width(14.dp))
                        // The badge fill is the accent at 13% alpha, outlined in the full accent,
                        // and both use the constructor shape.
                        Box(
                            modifier = Modifier
                                .background(timestamp.copy(alpha = 0.13f), backgroundColor)
                                .border(1.dp, timestamp, backgroundColor)
                                .padding(horizontal = 12.dp, vertical = 4.dp),
                        ) {
                            Text(
                                text = displayType,
                                color = timestamp,
                                fontSize = 11.sp,
                                fontWeight = FontWeight.Bold,
                                letterSpacing = 0.5.sp,
                                maxLines = 1,
                            )
                        }
                        Spacer(modifier = Modifier.width(16.dp))
                        // Whole seconds since the item's stamp, read as epoch milliseconds. A
                        // stamp in the future is clamped to 0 instead of going negative.
                        val elapsed = ((System.currentTimeMillis() - activity.stamp) / 1000).coerceAtLeast(0L)
                        // Integer division truncates: 89 s reads just now, 150 s reads 2m ago,
                        // 7200 s reads 2h ago and 200000 s reads 2d ago.
                        val label = when {
                            elapsed < 90 -> "just now"
                            elapsed < 3600 -> "${elapsed / 60}m ago"
                            elapsed < 86400 -> "${elapsed / 3600}h ago"
                            else -> "${elapsed / 86400}d ago"
                        }
                        // A fixed width keeps the time column aligned across cards whatever the
                        // label's length.
                        Text(text = label, modifier = Modifier.width(64.dp), color = MutedTextColor, fontSize = 12.sp, maxLines = 1)
                        Text(text = if (activity.link != null) "→" else "", color = MutedTextColor, fontSize = 16.sp)
                    }
                }
    }
}
