/*
 * Draws the layers shown over the video. These are a black screen while a clean-mode window is
 * being skipped, a red pill warning of an upcoming jumpscare or flagged window, a column of party
 * message previews, a party badge and a next-episode button. Every layer needs showOverlay. The
 * warnings are worked out on each recomposition by comparing the playhead against skipSegments and
 * cleanWindows. The button's click action is a PlaybackAction2 kept with remember.
 */
package app.player2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.home.ColorPalette
import app.home.color
import app.home.messagePreview
import app.party.PartyMessage
import app.party.PartySession
import app.player3.CleanWindow
import app.player3.Segment
import app.player3.StreamPlayer
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

public class PlayerOverlay(
    @JvmField val skipSegment: CleanWindow?,
    @JvmField val showOverlay: Boolean,
    @JvmField val playbackItem: PartySession?,
    @JvmField val tags: List<PartyMessage>,
    @JvmField val showNextEpisode: Boolean,
    @JvmField val nextEpisodeInfo: Segment?,
    @JvmField val isLastEpisode: Boolean,
    @JvmField val skipSegments: State<List<Pair<Double, Boolean>>>,
    @JvmField val playhead: MutableDoubleState,
    @JvmField val cleanWindows: State<List<CleanWindow>>,
    @JvmField val scope: CoroutineScope,
    @JvmField val navigator: NavController,
    @JvmField val nextKey: String,
    @JvmField val nextIndex: Int,
    @JvmField val callbacks: StreamPlayer,
    @JvmField val durationMs: Long,
    @JvmField val countdown: MutableState<Int?>,
    @JvmField val expanded: MutableState<Pair<Int, Int>?>,
) {
    @Composable
    public operator fun invoke() {
        // Jumpscare starting within the next five seconds
        val result2 = skipSegments.value.firstOrNull {
            val ahead = it.first - playhead.doubleValue
            // Both bounds are inclusive: with the playhead at 100.0, a start of 105.0 matches but
            // 105.1 and 99.9 do not, so a segment already under way no longer warns.
            ahead >= 0.0 && ahead <= 5.0
        }
        // Flagged clean-mode window starting within the next six seconds
        val warning = cleanWindows.value.firstOrNull {
            // Windows without warn never produce the heads-up, however close they are.
            if (!it.warn) {
                false
            } else {
                val ahead = it.start - playhead.doubleValue
                ahead >= 0.0 && ahead <= 6.0
            }
        }

        // A jumpscare warning wins over a clean-mode heads-up when both match.
        val text: String? = if (result2 != null) {
            val prefix = if (result2.second) "Big jumpscare" else "Jumpscare"
            // The gap is truncated to whole units and floored at 1: 3.4 ahead gives "Jumpscare in
            // 3s", and 0.5 ahead gives 1s rather than 0s.
            val diff = maxOf((result2.first - playhead.doubleValue).toInt(), 1)

            "$prefix in ${diff}s"
        } else if (warning != null) {
            "Heads up: ${warning.name.lowercase(Locale.ROOT)} ahead"
        } else {
            null
        }

        // An opaque full-size black box covers the picture for as long as skipSegment is set.
        if (skipSegment != null && showOverlay) {
            Box(
                Modifier.fillMaxSize().background(Color.Black, RectangleShape),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    "Clean Mode: skipping past ".plus(skipSegment.name.lowercase(Locale.ROOT)),
                    color = ColorPalette.subtle.color,
                    fontSize = 14.sp,
                )
            }
        }

        if (text != null && showOverlay) {
            Box(
                Modifier.fillMaxSize().padding(top = 20.dp, end = 20.dp),
                contentAlignment = Alignment.TopEnd,
            ) {
                Text(
                    text,
                    Modifier
                        .background(Color(0xCCE5372A), CircleShape)
                        .padding(horizontal = 14.dp, vertical = 6.dp),
                    color = Color.White,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }

        // Message previews appear only when playbackItem is set; they are stacked from the
        // top-left and each is cut to two lines.
        if (showOverlay && playbackItem != null && tags.isNotEmpty()) {
            Column(Modifier.fillMaxSize().padding(start = 16.dp, top = 72.dp, end = 96.dp)) {
                for (tag in tags) {
                    Text(
                        messagePreview(tag),
                        Modifier
                            .padding(bottom = 6.dp)
                            .background(Color(0xB3000000), RoundedCornerShape(8.dp))
                            .padding(horizontal = 10.dp, vertical = 5.dp),
                        color = Color.White,
                        fontSize = 13.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }
            }
        }

        if (showOverlay && playbackItem != null) {
            PartyBadge(Modifier.fillMaxSize().padding(top = 64.dp, end = 20.dp))
        }

        // The button shows when there is a next segment or on the last episode, provided
        // showNextEpisode is set.
        if (showOverlay && showNextEpisode && (nextEpisodeInfo != null || isLastEpisode)) {
            Box(
                Modifier.fillMaxSize().padding(end = 20.dp, bottom = 96.dp),
                contentAlignment = Alignment.BottomEnd,
            ) {
                // A running countdown takes over the label, so 5 gives "Next Episode in 5".
                // Otherwise the last episode reads "Next Episode", and other episodes use the
                // segment's label, or an empty string when there is none.
                val label = countdown.value?.let { countdownValue ->
                    "Next Episode in $countdownValue"
                } ?: if (isLastEpisode) "Next Episode" else nextEpisodeInfo?.label ?: ""

                // The action is rebuilt only when one of these keys changes; expanded is passed in
                // but is not a key.
                val onClick = remember(
                    isLastEpisode,
                    playbackItem,
                    scope,
                    navigator,
                    nextKey,
                    nextIndex,
                    nextEpisodeInfo,
                    callbacks,
                    durationMs,
                ) {
                    PlaybackAction2(
                        isLastEpisode,
                        nextEpisodeInfo,
                        playbackItem,
                        navigator,
                        nextKey,
                        nextIndex,
                        expanded,
                        scope,
                        callbacks,
                        durationMs,
                    )
                }

                // The cast expects PlaybackAction2 to be a no-argument function; if it is not,
                // drawing throws.
                showActionButton(label, onClick as () -> Unit)
            }
        }
    }
}
