/*
 * Renders one saved item of a lazy list, picked by index from the episode list. Variant 0 builds a
 * 232dp-wide card: a 16:9 artwork box layered with a darkening gradient, a centred play badge, a
 * progress bar and an options button, then the title and an optional season and time line. Any
 * other variant hands the item to movieHeader as a poster card. In both layouts a tap goes to
 * onSelect when it is set, and a long press goes to onLongPress.
 */
package app.player2

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ledger.SavedItem
import app.home.ColorPalette
import app.home.color
import app.home.cardShape
import app.home.movieHeader
import app.home.posterImage
import app.home.posterWidth
import app.image.imageUrl

/** Item content for a lazy row of saved items; [variant] 0 draws the wide "continue watching" card, any other value a poster card. */
class EpisodeRowContent2(
    private val episodes: List<SavedItem>,
    private val onSelect: ((SavedItem) -> Unit)?,
    private val onLongPress: (SavedItem) -> Unit,
    private val variant: Int,
) {

    /**
     * The opt-in is required because combinedClickable belongs to ExperimentalFoundationApi.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie in 0 until episodes.size, or the list lookup throws
        // IndexOutOfBoundsException.
        val item = episodes[index]
        when (variant) {
            0 -> {
                // The whole card column takes taps and long presses. The options button further
                // down claims its own area with a separate clickable.
                Column(
                    modifier = Modifier
                        .width(232.dp)
                        .combinedClickable(
                            onClick = { onSelect?.invoke(item) },
                            onLongClick = { onLongPress(item) },
                        ),
                ) {
                    // Children of this Box stack in order, so each later one draws over the
                    // earlier ones: artwork, gradient, play badge, progress bar, then options
                    // button. The border uses the same cardShape as the clip, so the outline
                    // follows the rounded corners.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .aspectRatio(16f / 9f)
                            .clip(cardShape)
                            .background(ColorPalette.surface.color)
                            .border(1.dp, ColorPalette.border.color, cardShape),
                    ) {
                        // Uses the backdrop when it is present and falls back to the poster path,
                        // so an item without a backdrop still shows artwork.
                        posterImage(
                            title = imageUrl(item.backdropPath ?: item.posterPath, "w780"),
                            contentDescription = item.title,
                            modifier = Modifier.fillMaxSize(),
                        )
                        // Transparent over the top 45% of the box, then fading to a mostly opaque
                        // near-black at the bottom edge, where the progress bar is drawn.
                        Box(
                            Modifier
                                .fillMaxSize()
                                .background(
                                    Brush.verticalGradient(
                                        0.45f to Color.Transparent,
                                        1.0f to Color(0xCC05080D),
                                    ),
                                ),
                        )
                        Box(
                            modifier = Modifier
                                .align(Alignment.Center)
                                .size(44.dp)
                                .clip(CircleShape)
                                .background(ColorPalette.shadowA.color)
                                .border(1.dp, ColorPalette.border.color, CircleShape),
                            contentAlignment = Alignment.Center,
                        ) {
                            // With a null content description, accessibility services treat this
                            // play badge as purely visual.
                            Icon(
                                Icons.Filled.PlayArrow,
                                contentDescription = null,
                                modifier = Modifier.size(26.dp),
                                tint = Color.White,
                            )
                        }
                        // item.progress() is drawn here along the bottom edge and is read again
                        // below as a fraction of durationSec.
                        progressBar(
                            progress = item.progress(),
                            modifier = Modifier.align(Alignment.BottomStart),
                        )
                        // Taps inside this 32dp circle are taken by its own clickable, which also
                        // calls onSelect.
                        Box(
                            modifier = Modifier
                                .align(Alignment.TopEnd)
                                .padding(6.dp)
                                .size(32.dp)
                                .clip(CircleShape)
                                .background(Color(0x99000000))
                                .clickable { onSelect?.invoke(item) },
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                Icons.Filled.MoreVert,
                                contentDescription = "Options",
                                modifier = Modifier.size(20.dp),
                                tint = Color.White,
                            )
                        }
                    }
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = item.title,
                        color = ColorPalette.textPrimary.color,
                        fontSize = 13.5.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // The label needs both season and episode. Season 2 with episode 5 gives "S2
                    // E5"; if either is null, the label stays null.
                    val label = item.season?.let { season ->
                        item.episode?.let { episode -> "S$season E$episode" }
                    }
                    // The time text appears only when a duration is known. A zero or negative
                    // durationSec yields null.
                    val remaining = if (item.durationSec > 0.0) {
                        // Remaining minutes are truncated. 3600 s at progress 0.5 gives 1800 / 60
                        // = 30, so "30 min left". At 600 s and progress 0.99 the result is 0.1,
                        // which truncates to 0 and is raised to 1.
                        val left = ((1 - item.progress()) * item.durationSec / 60).toInt()
                        "${if (left < 1) 1 else left} min left"
                    } else null
                    // Null parts are dropped, giving "S2 E5 · 30 min left", just one part, or an
                    // empty string when both are null.
                    val suffix = listOfNotNull(label, remaining).joinToString(" · ")
                    // With an empty suffix the second text line is left out entirely.
                    if (suffix.isNotEmpty()) {
                        Text(
                            text = suffix,
                            color = ColorPalette.subtle.color,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.SemiBold,
                            maxLines = 1,
                        )
                    }
                }
            }
            else -> {
                // A tap does nothing when onSelect is null.
                movieHeader(
                    title = item.title,
                    posterPath = imageUrl(item.posterPath, "w185"),
                    onClick = { onSelect?.invoke(item) },
                    width = posterWidth,
                    onLongClick = { onLongPress(item) },
                )
            }
        }
    }
}
