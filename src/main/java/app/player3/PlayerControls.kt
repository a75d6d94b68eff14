/*
 * Draws a key- and focus-driven video player overlay: a top bar with title, episode line and
 * clock, a bottom area with seek preview, seek bar, time readouts and a row of buttons and chips,
 * and a side panel for the chosen menu. PlayerControls takes every piece of state from its caller
 * as Compose states or flows. renderControls reads them during composition and passes them on to
 * free functions for keys, playback, seeking and menus. A negative seekTarget means no seek is
 * pending. Chips hand a ControlsPanel to openPanel with menuPanel, and whenever menuPanel holds a
 * value and a player exists, the side panel shows it until its close callback sets it to null.
 */
package app.player3

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material.icons.filled.Forward10
import androidx.compose.material.icons.filled.HighQuality
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay10
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.ColorPalette
import app.home.color
import androidx.navigation.NavController
import app.party.Episode
import app.party.SubtitleTrack
import app.player.PlayerScreen
import app.player.formatDuration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import net.alvenex.tv.net.Stream
import java.text.DateFormat
import java.util.Date

/**
 * The caller creates and owns all the mutable states given here, so changes made by the handlers
 * below show up in the caller and are read back here on the next recomposition. video may be null,
 * and every use of it below falls back to a default.
 */
class PlayerControls(
    val video: StreamPlayer?,
    val fallbackSubtitle: StateFlow<SubtitleTrack?>,
    val fallbackTracks: StateFlow<Any?>,
    val scope: CoroutineScope,
    val controlsFocused: MutableState<Boolean>,
    val uiState: MutableState<Boolean>,
    val controlsVisible: MutableState<Boolean>,
    val lastInteraction: MutableState<Long>,
    val seekTarget: MutableLongState,
    val menuPanel: MutableState<ControlsPanel?>,
    val season: Int?,
    val episode: Int?,
    val focusRequester: FocusRequester,
    val seekPreview: SeekPreviewManager,
    val duration: MutableLongState,
    val showOverlay: MutableState<Boolean>,
    val onSkip: MutableState<Long>,
    val position: MutableLongState,
    val bufferedPosition: MutableLongState,
    val scrubState: MutableState<Boolean>,
    val isPlayingState: State<Boolean>,
    val stream: Stream?,
    val mediaType: String?,
    val navigator: NavController,
    val currentIndex: Int,
    val nextEpisode: MutableState<Pair<Int, Int>?>,
    val onMore: MutableState<Boolean>
) {
    /**
     * Declared on AnimatedVisibilityScope, so it can only be called inside that scope's content
     * lambda.
     */
    @Composable
    fun AnimatedVisibilityScope.renderControls() {
        // Without a player or a detail title, the title line renders as an empty string.
        val titleText = video?.detail?.title?.name ?: ""
        // With no player, the fallback StateFlow is collected instead, and its current value
        // serves as the initial state.
        val subtitle by (video?.selectedSubtitle ?: fallbackSubtitle).collectAsState()
        // tracks is read only as the key for the two remember blocks below, so each change in the
        // player's tracks recomputes both option counts.
        val tracks by (video?.tracks ?: fallbackTracks).collectAsState()
        // Track counts are re-read whenever the player's tracks change
        val totalStreams = remember(tracks) { video?.audioOptions()?.size ?: 0 }
        // The quality chip later needs this count above 1, unless the current stream is flagged
        // isSub.
        val totalServers = remember(tracks) { video?.qualityOptions()?.size ?: 0 }

        // With no player this is true, so the seek buttons still render, and handleSeekBarKey also
        // receives true.
        val isVisible = video?.canControl() ?: true

        // onFocusChanged uses hasFocus, so controlsFocused stays true while any child, such as the
        // seek bar or a button, holds focus. Key events the seek bar's own handler leaves
        // unconsumed bubble up to this outer handler.
        Box(
            modifier = Modifier.fillMaxSize()
                .onFocusChanged { controlsFocused.value = it.hasFocus }
                .focusGroup()
                .onKeyEvent {
                    // The overlay key handler gets the same shared states as the button actions,
                    // so key presses and clicks update one set of visibility, interaction-time,
                    // seek and menu state.
                    handleOverlayKey(it, scope, uiState, controlsVisible, lastInteraction, seekTarget, menuPanel)
                }
        ) {
            // Top: title, episode line and clock
            Row(
                modifier = Modifier.align(Alignment.TopStart)
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(0f to Color(0xCC000000), 1f to Color.Transparent))
                    .padding(start = 40.dp, top = 26.dp, end = 40.dp, bottom = 40.dp),
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the title column all the width the clock leaves, which keeps
                // the clock at the right edge and makes a long title ellipsize.
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = titleText,
                        color = ColorPalette.title.color,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The episode line is shown only when both numbers are known.
                    if (season != null && episode != null) {
                        // The name comes from the first Episode in the player's list whose number
                        // equals episode. For example, season 1 and episode 3 with a matching name
                        // give "S1 E3 · name", and with no match just "S1 E3".
                        Text(
                            text = "S${season} E${episode}${video?.episodes?.filterIsInstance<Episode>()?.firstOrNull { it.number == episode }?.name?.let { " · $it" } ?: ""}",
                            color = ColorPalette.silver.color,
                            fontSize = 13.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1
                        )
                    }
                }
                // The time is read whenever this block recomposes and is formatted in the default
                // locale's short time style.
                Text(
                    text = java.text.DateFormat.getTimeInstance(java.text.DateFormat.SHORT).format(java.util.Date()),
                    color = ColorPalette.silver.color,
                    fontSize = 15.sp
                )
            }

            // Bottom area with seek bar and controls
            Column(
                modifier = Modifier.align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(0f to Color.Transparent, 1f to Color(0xE6000000)))
                    .padding(start = 40.dp, top = 40.dp, end = 40.dp, bottom = 22.dp)
            ) {
                // This flag is local to this column and drives both the track's thickness and the
                // thumb.
                val seekBarFocused = remember { mutableStateOf(false) }

                // Preview area above the seek bar, only sized while a seek is pending
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .height(if (seekTarget.longValue >= 0L) 132.dp else 0.dp)
                ) {
                    // The preview box above is zero height unless a seek is pending, so the
                    // thumbnail only takes up space while seekTarget is 0 or more.
                    SeekPreviewThumbnail(showOverlay, seekPreview, seekTarget, duration)
                }

                // The modifier order matters: focusRequester and the focus and key observers come
                // before focusable(), so the owner's focusRequester moves focus to this seek bar
                // and both callbacks see its events.
                Box(
                    modifier = Modifier.fillMaxWidth()
                        .height(22.dp)
                        .focusRequester(focusRequester)
                        .onFocusChanged { seekBarFocused.value = it.isFocused }
                        .onKeyEvent {
                            // Unlike the overlay handler, this one also gets isVisible, the
                            // player, onSkip and the current position.
                            handleSeekBarKey(
                                it, isVisible, video, scope, uiState, controlsVisible, lastInteraction,
                                seekTarget, menuPanel, onSkip, position
                            )
                        }
                        .focusable(),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // The track grows from 4 to 6 dp while the seek bar is focused.
                    Box(
                        modifier = Modifier.fillMaxWidth()
                            .height(if (seekBarFocused.value) 6.dp else 4.dp)
                            .background(Color(0x40FFFFFF), RoundedCornerShape(3.dp))
                    ) {
                        // The played and buffered fill is drawn inside this translucent bar.
                        SeekBarTrack(duration, position, bufferedPosition, scrubState)
                    }
                    // No thumb is drawn until the duration is positive, for example while the
                    // media is still loading.
                    if (duration.longValue > 0L) {
                        // The thumb's box spans the full 22 dp height so the thumb can be taller
                        // than the 4–6 dp track.
                        Box(modifier = Modifier.fillMaxWidth().height(22.dp)) {
                            // The thumb gets both seekTarget and position, so it can place itself
                            // at a pending seek target or at the playback position.
                            SeekBarThumb(seekTarget, position, duration, seekBarFocused)
                        }
                    }
                }

                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only while a seek is pending is the target appended after an arrow. For
                    // example, position 65 000 and seekTarget 75 000 show both values as formatted
                    // by formatDuration.
                    Text(
                        text = formatDuration(position.longValue) +
                            if (seekTarget.longValue >= 0L) "  →  " + formatDuration(seekTarget.longValue) else "",
                        color = ColorPalette.textSecondary.color,
                        fontSize = 12.sp
                    )
                    // The spacer pushes the end-time text to the right edge.
                    Spacer(modifier = Modifier.weight(1f))
                    // The end time is hidden until the duration is positive.
                    if (duration.longValue > 0L) {
                        // The remaining time (duration minus position) is added to the wall clock.
                        // For example, a duration of 3 600 000 ms at position 600 000 ms gives an
                        // end 3 000 000 ms, that is 50 minutes, from now.
                        val endTime = duration.longValue + System.currentTimeMillis() - position.longValue
                        // The end time uses the same short time style as the clock, followed by
                        // the total length.
                        Text(
                            text = "Ends at ${DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(endTime))}  ·  ${formatDuration(duration.longValue)}",
                            color = ColorPalette.dimGray.color,
                            fontSize = 12.sp
                        )
                    }
                }

                // The spacer sets a fixed 12 dp gap between the time readouts and the buttons.
                Spacer(modifier = Modifier.height(12.dp))

                // Controls row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Play/Pause
                    PlayerScreen.ControlButton(
                        if (isPlayingState.value) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                        if (isPlayingState.value) "Pause" else "Play"
                    ) {
                        // The label and icon come from isPlayingState, which this class only
                        // reads; the toggle itself goes through the player.
                        togglePlayback(video, scope, uiState, controlsVisible, lastInteraction, seekTarget, menuPanel)
                    }

                    // Seek buttons (only for local player)
                    if (isVisible) {
                        // seekBack and seekForward take the same states as the toggle, so they
                        // also go through the shared interaction state.
                        PlayerScreen.ControlButton(Icons.Filled.Replay10, "Back 10 seconds") {
                            seekBack(video, scope, uiState, controlsVisible, lastInteraction, seekTarget, menuPanel)
                        }
                        PlayerScreen.ControlButton(Icons.Filled.Forward10, "Forward 10 seconds") {
                            seekForward(video, scope, uiState, controlsVisible, lastInteraction, seekTarget, menuPanel)
                        }
                    }

                    // The spacer pushes the action chips to the right edge.
                    Spacer(modifier = Modifier.weight(1f))

                    // Action buttons
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Subtitles
                        PlayerScreen.ControlChip(Icons.Filled.Subtitles, subtitle?.label ?: "Subtitles") {
                            // openPanel takes menuPanel before scope, an argument order unlike the
                            // other handlers. The panel chosen here appears in the side panel
                            // below.
                            openPanel(ControlsPanel.Subtitles, menuPanel, scope, uiState, controlsVisible, lastInteraction, seekTarget)
                        }

                        // Audio/Tracks button
                        if (totalStreams > 1) {
                            // The audio chip shows only when more than one audio option exists.
                            PlayerScreen.ControlChip(Icons.Filled.Audiotrack, "Audio") {
                                openPanel(ControlsPanel.Audio, menuPanel, scope, uiState, controlsVisible, lastInteraction, seekTarget)
                            }
                        }

                        // Quality button
                        if (totalServers > 1 || video?.currentStream()?.isSub == true) {
                            // The chip shows the player's current quality label, or "Quality" when
                            // there is none or no player.
                            PlayerScreen.ControlChip(Icons.Filled.HighQuality, video?.currentQuality() ?: "Quality") {
                                openPanel(ControlsPanel.Quality, menuPanel, scope, uiState, controlsVisible, lastInteraction, seekTarget)
                            }
                        }

                        // Source
                        val serverLabel = stream?.let {
                            // One specific source name gets a fixed label. Any other source gives
                            // "Server" plus its serverSlot value, and a null slot makes the inner
                            // let return null, so the outer elvis yields "Server".
                            if (it.sourceName == "flypass") "FlyPass" else it.serverSlot?.let { name -> "Server $name" }
                        } ?: "Server"
                        // The server chip always renders, even with no stream.
                        PlayerScreen.ControlChip(Icons.Filled.Dns, serverLabel) {
                            openPanel(ControlsPanel.Server, menuPanel, scope, uiState, controlsVisible, lastInteraction, seekTarget)
                        }

                        // Episodes
                        if (mediaType == "tv" && season != null) {
                            // The Episodes chip needs mediaType "tv" and a known season.
                            PlayerScreen.ControlChip(Icons.Filled.VideoLibrary, "Episodes") {
                                openPanel(ControlsPanel.Episodes, menuPanel, scope, uiState, controlsVisible, lastInteraction, seekTarget)
                            }
                        }

                        // Next episode
                        if (mediaType == "tv" && nextEpisode.value != null) {
                            // Next appears only when a next episode pair is set.
                            PlayerScreen.ControlChip(Icons.Filled.SkipNext, "Next") {
                                // Unlike the other chips, this one navigates instead of opening a
                                // panel, and it hands over the nextEpisode state itself.
                                PlayerScreen.navigateToWatch(navigator, mediaType, currentIndex, nextEpisode)
                            }
                        }

                        // More
                        PlayerScreen.ControlChip(Icons.Filled.MoreVert, "More") {
                            // More goes through openMoreMenu with onMore rather than through
                            // menuPanel, so it never opens the side panel here.
                            openMoreMenu(onMore, lastInteraction, uiState)
                        }
                    }
                }
            }

            // Side panel for the selected menu
            val currentInfo = menuPanel.value
            // The panel needs both a selected panel and a player; with a null player it stays
            // hidden even when menuPanel is set.
            if (currentInfo != null && video != null) {
                // The panel is anchored to the bottom-right, 380 dp wide and capped at 312 dp
                // tall, with a rounded dark background and a faint border.
                Column(
                    modifier = Modifier.align(Alignment.BottomEnd)
                        .padding(end = 40.dp, bottom = 80.dp)
                        .width(380.dp)
                        .heightIn(max = 312.dp)
                        .background(Color(0xF516161B), RoundedCornerShape(16.dp))
                        .border(1.dp, Color(0x1FFFFFFF), RoundedCornerShape(16.dp))
                        .padding(vertical = 10.dp)
                ) {
                    // The header is the selected panel's own label.
                    Text(
                        text = currentInfo.label,
                        modifier = Modifier.padding(start = 22.dp, top = 2.dp, bottom = 4.dp),
                        color = ColorPalette.muted.color,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                    // The panel's contents get a close callback that clears menuPanel, which
                    // removes this side panel on the next recomposition.
                    PlayerScreen.PlayerControls(
                        video,
                        currentInfo,
                        mediaType,
                        currentIndex,
                        season,
                        episode,
                        navigator,
                        { menuPanel.value = null },
                        Modifier.fillMaxWidth(),
                        true
                    )
                }
            }
        }
    }
}
