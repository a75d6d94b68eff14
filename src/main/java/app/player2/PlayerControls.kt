/*
 * Draws the video player's on-screen overlay. Its invoke picks one of two layouts by calling
 * isLocked on controlsState. In the locked layout, a single lock icon at the left edge is the only
 * thing drawn. Otherwise one full-size Box stacks, in this order: top and bottom gradient scrims,
 * a title row, centre transport buttons, an optional extra slot, a seek bar, a time readout and a
 * row of item chips. Values come from the Compose state holders passed to the constructor, so
 * writes to those holders elsewhere recompose the overlay. Every click handler is an action object
 * built under remember.
 */
package app.player2

import actions.IndexedAction
import android.app.Activity
import android.os.Build
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Forward10
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.LockOpen
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PictureInPictureAlt
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Replay10
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.media3.exoplayer.ExoPlayer
import kotlinx.coroutines.CoroutineScope
import playback.StateAction
import playerui.PlayerIconButton
import playerui.PlayerSeekBar
import playerui.formatTime
import playerui.isLocked
import theme.SubtitleColor

/**
 * Takes every input as a constructor property. The state holders are read again on each
 * composition. Plain values such as title, subtitle, showSkipButtons and items stay exactly as
 * given for the life of the instance.
 */
class PlayerControls(
    val controlsState: MutableState<Boolean>,
    val playerViewModel: CoroutineScope,
    val lockedState: MutableState<Boolean>,
    val seekState: MutableState<Boolean>,
    val volumeState: MutableState<Boolean>,
    val positionState: MutableLongState,
    val onPictureInPicture: (@Composable () -> Unit)?,
    val onBack: () -> Unit,
    val activity: Activity,
    val title: String,
    val subtitle: String?,
    val onLockToggle: MutableState<Boolean>,
    val showSkipButtons: Boolean,
    val player: ExoPlayer,
    val onSkipBack: (Long) -> Unit,
    val onPlayPause: () -> Unit,
    val isPlayingState: MutableState<Boolean>,
    val chapters: List<*>,
    val durationState: MutableLongState,
    val bufferedState: MutableLongState,
    val speedState: MutableLongState,
    val progressState: MutableState<ImageBitmap?>,
    val items: List<ControlItem>
) {
    /**
     * Must run inside a composition. It reads isPlayingState, positionState, durationState,
     * bufferedState, speedState and progressState while composing, so a change to any of them
     * recomposes this call.
     */
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        // The branch depends on isLocked applied to controlsState, not on lockedState. Only the
        // else branch reads the playback state holders, so while locked, position and play state
        // changes do not reach this layout.
        if (isLocked(controlsState)) {
            // While locked only the unlock button is shown.
            Box(Modifier.fillMaxSize()) {
                // The icon itself is the tap target. The circle background is drawn first, then
                // the ripple is clipped to the circle, and the 14 dp padding comes after
                // clickable. So the whole 52 dp circle responds to taps, and the glyph is 52 - 2 x
                // 14 = 24 dp.
                Icon(
                    Icons.Rounded.Lock,
                    "Unlock",
                    Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 32.dp)
                        .size(52.dp)
                        .background(Color(0x99000000), CircleShape)
                        .clip(CircleShape)
                        .clickable(onClick = remember(playerViewModel, lockedState) {
                            // The action is kept across recompositions and rebuilt only when
                            // playerViewModel or lockedState changes identity. The other holders
                            // and the trailing 3 are captured when it is built.
                            ControlAction(
                                controlsState, playerViewModel, seekState, volumeState, lockedState,
                                positionState, 3
                            )
                        })
                        .padding(14.dp),
                    tint = Color.White
                )
            }
        } else {
            // Children are drawn in order, so the two scrims come first and sit behind the title
            // row, buttons and seek bar declared after them.
            Box(Modifier.fillMaxSize()) {
                // Top scrim, 110 dp tall. It fades from about 80% opaque black (alpha 0xCC) at the
                // top edge to transparent, behind the white title text.
                Box(
                    Modifier
                        .fillMaxWidth()
                        .height(110.dp)
                        .background(Brush.verticalGradient(listOf(Color(0xCC000000), Color.Transparent)))
                )
                // Bottom scrim, 150 dp tall. It runs from transparent to about 90% opaque black
                // (alpha 0xE6) at the bottom edge, behind the seek bar and time row.
                Box(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .height(150.dp)
                        .background(Brush.verticalGradient(listOf(Color.Transparent, Color(0xE6000000))))
                )
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 12.dp, top = 12.dp, end = 20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Wraps onBack in an IndexedAction with the fixed value 7. It is rebuilt only
                    // if the onBack reference changes.
                    PlayerIconButton(
                        Icons.AutoMirrored.Rounded.ArrowBack,
                        "Back",
                        44.dp,
                        onClick = remember(onBack) { IndexedAction(7, onBack) }
                    )
                    // weight(1f) gives the title column whatever width the back,
                    // picture-in-picture and lock buttons leave, so long titles shrink rather than
                    // push those buttons off the row.
                    Column(
                        Modifier
                            .weight(1f)
                            .padding(start = 6.dp)
                    ) {
                        // Kept to one line with an ellipsis so a long title never wraps into the
                        // subtitle's space.
                        Text(
                            title,
                            color = Color.White,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        // When subtitle is null, the second line is not composed at all and the
                        // title stands alone in the column.
                        if (subtitle != null) {
                            Text(
                                subtitle,
                                color = SubtitleColor,
                                fontSize = 12.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                    // Composed only on API 26 and above; on older devices the top row holds just
                    // the back button, the titles and the lock button. Its action captures the
                    // Activity and is keyed by that reference.
                    if (Build.VERSION.SDK_INT >= 26) {
                        PlayerIconButton(
                            Icons.Rounded.PictureInPictureAlt,
                            "Picture in picture",
                            40.dp,
                            onClick = remember(activity) { IndexedAction(8, activity) }
                        )
                    }
                    // Shows the open-lock icon while the overlay is unlocked. Its OverlayAction
                    // receives controlsState in the first slot, the same slot the bottom chips
                    // fill with a ControlItem.
                    PlayerIconButton(
                        Icons.Rounded.LockOpen,
                        "Lock controls",
                        40.dp,
                        onClick = remember(playerViewModel, lockedState) {
                            OverlayAction(
                                controlsState, onLockToggle, playerViewModel, seekState, volumeState,
                                lockedState, positionState
                            )
                        }
                    )
                }
                // spacedBy(44.dp) keeps the buttons 44 dp apart. When showSkipButtons is false,
                // only the 72 dp play button remains, still centred.
                Row(
                    Modifier.align(Alignment.Center),
                    horizontalArrangement = Arrangement.spacedBy(44.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (showSkipButtons) {
                        // Both skip buttons build SkipAction from identical arguments except the
                        // last one, which is 0 here and 1 for the forward button, so that value is
                        // what tells the two apart.
                        PlayerIconButton(
                            Icons.Rounded.Replay10,
                            "Back 10 seconds",
                            56.dp,
                            onClick = remember(player, showSkipButtons, onSkipBack, playerViewModel, lockedState) {
                                SkipAction(
                                    player, showSkipButtons, onSkipBack, playerViewModel, seekState,
                                    volumeState, lockedState, positionState, 0
                                )
                            }
                        )
                    }
                    // Both the icon and its description are chosen from isPlayingState on each
                    // composition, so they flip together. isPlayingState is not a remember key, so
                    // toggling playback keeps the same action object.
                    PlayerIconButton(
                        if (isPlayingState.value) Icons.Rounded.Pause else Icons.Rounded.PlayArrow,
                        if (isPlayingState.value) "Pause" else "Play",
                        72.dp,
                        true,
                        remember(onPlayPause, playerViewModel, lockedState) {
                            ControlAction(
                                onPlayPause, playerViewModel, seekState, volumeState, lockedState,
                                positionState, 4
                            )
                        }
                    )
                    if (showSkipButtons) {
                        // Same keys and arguments as the back-skip button above, except for the
                        // trailing 1.
                        PlayerIconButton(
                            Icons.Rounded.Forward10,
                            "Forward 10 seconds",
                            56.dp,
                            onClick = remember(player, showSkipButtons, onSkipBack, playerViewModel, lockedState) {
                                SkipAction(
                                    player, showSkipButtons, onSkipBack, playerViewModel, seekState,
                                    volumeState, lockedState, positionState, 1
                                )
                            }
                        )
                    }
                }
                // The optional slot is read once into a local. When it is non-null, it is composed
                // at the bottom right, 96 dp above the bottom edge, which clears the seek bar
                // block.
                val extraContent = onPictureInPicture
                if (extraContent != null) {
                    Box(
                        Modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 20.dp, bottom = 96.dp)
                    ) {
                        extraContent()
                    }
                }
                // Bottom block, inset 20 dp on both sides: the seek bar sits above a row holding
                // the time text and the item chips.
                Column(
                    Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp, bottom = 8.dp)
                ) {
                    // A non-negative position means the seek bar is being dragged.
                    PlayerSeekBar(
                        if (positionState.longValue >= 0L) positionState.longValue else durationState.longValue,
                        bufferedState.longValue,
                        speedState.longValue,
                        chapters,
                        showSkipButtons,
                        progressState.value,
                        positionState.longValue >= 0L,
                        remember { StateAction(positionState, seekState, volumeState, 7) },
                        remember(onSkipBack, playerViewModel, lockedState) {
                            // The drag-start StateAction above has no keys, so it is built once.
                            // This finish action also receives durationState, positionState and
                            // progressState, but it is rebuilt only when onSkipBack,
                            // playerViewModel or lockedState change.
                            SeekFinishAction(
                                onSkipBack, durationState, positionState, progressState, playerViewModel,
                                seekState, volumeState, lockedState
                            )
                        }
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // The left value uses the same fallback as the seek bar, and the right
                        // value formats speedState. For example, with positionState at -1, the
                        // text is formatTime(durationState) + " / " + formatTime(speedState).
                        Text(
                            formatTime(
                                if (positionState.longValue >= 0L) positionState.longValue
                                else durationState.longValue
                            ) + " / " + formatTime(speedState.longValue),
                            color = Color.White,
                            fontSize = 12.sp
                        )
                        // The weighted spacer pushes the chips to the right end. With an empty
                        // items list, the row holds only the time text.
                        Spacer(Modifier.weight(1f))
                        // Each chip calls remember inside the loop, keyed by its item. If the list
                        // is reordered or replaced, the action is rebuilt rather than reused from
                        // whichever item held that position before.
                        for (item in items) {
                            Row(
                                Modifier
                                    .clip(CircleShape)
                                    .clickable(onClick = remember(item, playerViewModel, lockedState) {
                                        OverlayAction(
                                            item, onLockToggle, playerViewModel, seekState, volumeState,
                                            lockedState, positionState
                                        )
                                    })
                                    .padding(horizontal = 10.dp, vertical = 8.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The icon gets no content description, so the label Text beside
                                // it is the only text the chip carries.
                                Icon(item.icon, null, Modifier.size(18.dp), tint = Color.White)
                                Spacer(Modifier.width(6.dp))
                                // Capped at 120 dp on one line, so a chip is at most 18 + 6 + 120
                                // + 2 x 10 = 164 dp wide before a long label ellipsizes.
                                Text(
                                    item.label,
                                    Modifier.widthIn(max = 120.dp),
                                    color = Color.White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Medium,
                                    maxLines = 1,
                                    overflow = TextOverflow.Ellipsis
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
