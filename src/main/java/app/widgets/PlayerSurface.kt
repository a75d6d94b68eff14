package app.widgets

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.media.AudioManager
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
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
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.foundation.Image
import androidx.media3.exoplayer.ExoPlayer
import app.home.ColorPalette
import app.home.color
import app.player.formatDuration
import app.player2.AnimatedDoneBanner
import app.player2.MenuChip
import app.player2.DelayedStateClear
import app.player2.DelayedStatusClear
import app.player2.HideControlsAfterDelay
import app.player2.PlaybackLoopSuspend
import app.player2.PlayerKeyHandler
import app.player2.PlayerPositionPoller
import app.player2.PlayerGestureCollector
import app.player2.PlayerViewFactory
import app.player2.PlayWithTimeout
import app.player2.TimedPulseEffect
import app.player2.SharedFlags
import app.player2.StateFlowCollector
import app.player3.Segment
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The phone player: the video with its subtitle line, the touch gestures (tap shows or hides the
 * controls, double tap on the left or right third seeks 10 s, drags seek, set brightness or volume,
 * pinch leaves or enters fullscreen) and the controls (back, title, picture-in-picture, lock,
 * play/pause, ±10 s, seek bar with a frame preview and the segment marks, the [actions] chips). A
 * chip with a panel opens it at the side; [overlay] draws over the video (chat lines, skip, next).
 * While the video is ready, leaving the app shrinks it into picture-in-picture.
 */
@Composable
fun PlayerSurface(
    player: ExoPlayer?,
    title: String,
    subtitle: String?,
    onBack: () -> Unit,
    actions: List<MenuChip>,
    subtitleText: String?,
    subtitleScale: Float,
    canControl: Boolean,
    frameAt: suspend (Long) -> ImageBitmap?,
    chapters: List<Segment>,
    onSeek: (Long) -> Unit,
    onTogglePlay: () -> Unit,
    isReady: Boolean,
    overlay: @Composable () -> Unit,
) {
    val context = LocalContext.current
    val activity = remember(context) { context.findActivity() }
    val scope = rememberCoroutineScope()
    val controlsVisible = remember { mutableStateOf(true) }
    val hideJob = remember { mutableStateOf<Job?>(null) }
    val locked = remember { mutableStateOf(false) }
    val openChip = remember { mutableStateOf<MenuChip?>(null) }
    val menuOpen = remember { mutableStateOf(false) }
    val seekTarget = remember { mutableLongStateOf(-1L) }
    val position = remember { mutableLongStateOf(0L) }
    val duration = remember { mutableLongStateOf(0L) }
    val buffered = remember { mutableLongStateOf(0L) }
    val playing = remember { mutableStateOf(false) }
    val lastTap = remember { mutableStateOf(0L) }
    val seekFeedback = remember { mutableStateOf<String?>(null) }
    val seekSide = remember { mutableIntStateOf(0) }
    val fullscreen = remember { mutableStateOf(true) }
    val gestureAction = remember { mutableStateOf<String?>(null) }
    val indicator = remember { mutableStateOf<Pair<ImageVector, Float>?>(null) }
    val preview = remember { mutableStateOf<ImageBitmap?>(null) }
    val audioManager = remember(context) { context.getSystemService(Context.AUDIO_SERVICE) as AudioManager }
    val maxVolume = remember(audioManager) { audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC).coerceAtLeast(1) }
    val volume = remember { mutableFloatStateOf(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat() / maxVolume) }
    val brightness = remember {
        mutableFloatStateOf(activity?.window?.attributes?.screenBrightness?.takeIf { it >= 0f } ?: 0.5f)
    }
    val inPictureInPicture = SharedFlags.busyFlow.collectAsState()

    fun showControls() {
        controlsVisible.value = true
        hideJob.value?.cancel()
        hideJob.value = scope.launch { HideControlsAfterDelay(openChip, seekTarget, controlsVisible) }
    }
    fun openPanel(chip: MenuChip?) {
        openChip.value = chip
        menuOpen.value = chip != null
        showControls()
    }

    LaunchedEffect(player) { PlayerPositionPoller(player, position, duration, buffered, playing, mutableStateOf(false)).run() }
    LaunchedEffect(Unit) { showControls() }
    // The panel's Done closes it through openChip; the menu flag follows.
    LaunchedEffect(openChip.value) { menuOpen.value = openChip.value != null }
    // Leaving the app while a video is ready enters picture-in-picture (MainActivity reads the flag).
    DisposableEffect(isReady) {
        SharedFlags.loadingFlow.value = isReady
        onDispose { SharedFlags.loadingFlow.value = false }
    }
    LaunchedEffect(seekTarget.longValue / 2000, seekTarget.longValue >= 0L) {
        preview.value = if (seekTarget.longValue >= 0L) frameAt(seekTarget.longValue) else null
    }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(indicator.value) { DelayedStateClear(indicator as MutableState<Pair<String, String>?>)() }
    LaunchedEffect(seekFeedback.value) { DelayedStatusClear(seekFeedback)() }
    // D-pad and media keys: select plays or pauses, left/right and rewind/fast-forward seek 10 s.
    val focus = remember { FocusRequester() }
    LaunchedEffect(Unit) { runCatching { focus.requestFocus() } }

    val keys = if (player == null) Modifier else Modifier.onKeyEvent(
        PlayerKeyHandler(canControl, onTogglePlay, isReady, { showControls() }, openChip, locked, scope, controlsVisible, hideJob, menuOpen, seekTarget, player, onSeek, seekFeedback, seekSide) as (KeyEvent) -> Boolean,
    )
    Box(Modifier.fillMaxSize().background(Color.Black).then(keys).focusRequester(focus).focusable()) {
        if (player != null) {
            AndroidView(
                factory = remember(player) { PlayerViewFactory(player) },
                modifier = Modifier.fillMaxSize(),
            )
        }
        Box(
            Modifier
                .fillMaxSize()
                .pointerInput(player, canControl, isReady) {
                    if (player != null) {
                        PlaybackLoopSuspend(
                            canControl, isReady, { showControls() }, locked, player, onSeek, seekFeedback, seekSide,
                            scope, controlsVisible, hideJob, menuOpen, seekTarget, lastTap,
                        ).invoke(this)
                    }
                }
                .pointerInput(Unit) {
                    awaitPointerEventScope { with(StateFlowCollector(scope, controlsVisible, hideJob, menuOpen, seekTarget)) { invoke() } }
                }
                .pointerInput(player, canControl, locked.value, fullscreen.value) {
                    PlayerGestureCollector(
                        fullscreen.value, locked, canControl, player, activity, audioManager, maxVolume, onSeek,
                        fullscreen, duration, seekTarget, controlsVisible, hideJob, brightness, indicator, volume,
                        position, gestureAction, scope, menuOpen,
                    ).collect(this)
                },
        )

        if (subtitleText != null) {
            Text(
                subtitleText,
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(start = 24.dp, end = 24.dp, bottom = if (controlsVisible.value) 110.dp else 36.dp)
                    .background(Color(0x99000000), RoundedCornerShape(4.dp))
                    .padding(horizontal = 8.dp, vertical = 2.dp),
                color = Color.White,
                fontSize = (16 * subtitleScale).sp,
                textAlign = TextAlign.Center,
            )
        }

        val feedback = seekFeedback.value
        if (feedback != null) {
            Text(
                feedback,
                Modifier
                    .align(if (seekSide.intValue < 0) Alignment.CenterStart else Alignment.CenterEnd)
                    .padding(horizontal = 48.dp)
                    .background(Color(0x99000000), CircleShape)
                    .padding(horizontal = 16.dp, vertical = 10.dp),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
            )
        }

        val shown = indicator.value
        if (shown != null) {
            Row(
                Modifier
                    .align(Alignment.TopCenter)
                    .padding(top = 48.dp)
                    .background(Color(0x99000000), RoundedCornerShape(20.dp))
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(shown.first, null, Modifier.size(18.dp), tint = Color.White)
                Spacer(Modifier.width(8.dp))
                LinearProgressIndicator(progress = { shown.second }, modifier = Modifier.width(120.dp))
            }
        }

        if (seekTarget.longValue >= 0L) {
            Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                preview.value?.let { Image(it, null, Modifier.width(160.dp).height(90.dp)) }
                Text(
                    formatDuration(seekTarget.longValue) + " / " + formatDuration(duration.longValue),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }

        if (controlsVisible.value && !inPictureInPicture.value) {
            if (locked.value) {
                Icon(
                    Icons.Rounded.Lock,
                    "Unlock",
                    Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = 32.dp)
                        .size(52.dp)
                        .background(Color(0x99000000), CircleShape)
                        .clickable {
                            locked.value = false
                            showControls()
                        }
                        .padding(14.dp),
                    tint = Color.White,
                )
            } else {
                Controls(
                    title, subtitle, onBack, actions, canControl, chapters, onSeek, onTogglePlay, activity,
                    playing.value, position.longValue, buffered.longValue, duration.longValue, seekTarget,
                    onLock = {
                        locked.value = true
                        openPanel(null)
                    },
                    onChip = { chip ->
                        if (chip.panel != null) openPanel(chip) else chip.onClick?.invoke()
                        showControls()
                    },
                    onInteraction = { showControls() },
                )
            }
        }

        if (!inPictureInPicture.value) {
            Column(
                Modifier.align(Alignment.BottomEnd).padding(end = 20.dp, bottom = 96.dp),
                horizontalAlignment = Alignment.End,
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                overlay()
            }
        }

        BoxWithConstraints(Modifier.fillMaxSize()) {
            AnimatedVisibility(
                visible = openChip.value?.panel != null && !inPictureInPicture.value,
                modifier = Modifier.align(Alignment.CenterEnd),
                enter = slideInHorizontally { it },
                exit = slideOutHorizontally { it },
                content = AnimatedDoneBanner(maxWidth.value, openChip) as @Composable AnimatedVisibilityScope.() -> Unit,
            )
        }
    }
}

@Composable
private fun Controls(
    title: String,
    subtitle: String?,
    onBack: () -> Unit,
    actions: List<MenuChip>,
    canControl: Boolean,
    chapters: List<Segment>,
    onSeek: (Long) -> Unit,
    onTogglePlay: () -> Unit,
    activity: Activity?,
    playing: Boolean,
    position: Long,
    buffered: Long,
    duration: Long,
    seekTarget: androidx.compose.runtime.MutableLongState,
    onLock: () -> Unit,
    onChip: (MenuChip) -> Unit,
    onInteraction: () -> Unit,
) {
    Box(Modifier.fillMaxSize().background(Color(0x66000000))) {
        Row(
            Modifier.fillMaxWidth().padding(start = 12.dp, top = 12.dp, end = 20.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            ControlIcon(Icons.AutoMirrored.Rounded.ArrowBack, "Back", 44) { onBack() }
            Column(Modifier.weight(1f).padding(start = 6.dp)) {
                Text(title, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.SemiBold, maxLines = 1, overflow = TextOverflow.Ellipsis)
                if (subtitle != null) {
                    Text(subtitle, color = ColorPalette.textSecondary.color, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                }
            }
            if (activity != null) {
                ControlIcon(Icons.Rounded.PictureInPictureAlt, "Picture in picture", 40) { pip.enterPip(activity) }
            }
            ControlIcon(Icons.Rounded.LockOpen, "Lock controls", 40) { onLock() }
        }
        Row(
            Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(44.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (canControl) {
                ControlIcon(Icons.Rounded.Replay10, "Back 10 seconds", 56) {
                    onSeek((position - 10_000L).coerceAtLeast(0L))
                    onInteraction()
                }
            }
            ControlIcon(if (playing) Icons.Rounded.Pause else Icons.Rounded.PlayArrow, if (playing) "Pause" else "Play", 72) {
                onTogglePlay()
                onInteraction()
            }
            if (canControl) {
                ControlIcon(Icons.Rounded.Forward10, "Forward 10 seconds", 56) {
                    onSeek(if (duration > 0L) (position + 10_000L).coerceAtMost(duration) else position + 10_000L)
                    onInteraction()
                }
            }
        }
        Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 8.dp)) {
            SeekBar(if (seekTarget.longValue >= 0L) seekTarget.longValue else position, buffered, duration, chapters, canControl, onSeek, seekTarget, onInteraction)
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(formatDuration(position) + " / " + formatDuration(duration), color = Color.White, fontSize = 12.sp)
                Spacer(Modifier.weight(1f))
                for (item in actions) {
                    Row(
                        Modifier.clickable { onChip(item) }.padding(horizontal = 10.dp, vertical = 8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(item.icon, null, Modifier.size(18.dp), tint = Color.White)
                        Spacer(Modifier.width(6.dp))
                        Text(item.label, Modifier.widthIn(max = 120.dp), color = Color.White, fontSize = 12.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                    }
                }
            }
        }
    }
}


@Composable
private fun ControlIcon(icon: ImageVector, description: String, size: Int, onClick: () -> Unit) {
    Icon(
        icon,
        description,
        Modifier.size(size.dp).clickable(onClick = onClick).padding((size / 5).dp),
        tint = Color.White,
    )
}

/** The seek bar: a tap seeks there, a drag moves the target shown above it and seeks on release. */
@Composable
private fun SeekBar(
    position: Long,
    buffered: Long,
    duration: Long,
    chapters: List<Segment>,
    enabled: Boolean,
    onSeek: (Long) -> Unit,
    seekTarget: androidx.compose.runtime.MutableLongState,
    onInteraction: () -> Unit,
) {
    BoxWithConstraints(Modifier.fillMaxWidth().height(28.dp)) {
        val barWidth = maxWidth
        val widthPx = with(LocalDensity.current) { barWidth.toPx() }
        val gestures = if (enabled && duration > 0L) {
            Modifier
                .pointerInput(widthPx, duration) {
                    PlayWithTimeout(true, duration, {
                        onSeek(it)
                        onInteraction()
                    }, widthPx)
                }
                .pointerInput(widthPx, duration) {
                    TimedPulseEffect(true, duration, widthPx, { seekTarget.longValue = it }) {
                        onSeek(it)
                        seekTarget.longValue = -1L
                        onInteraction()
                    }
                }
        } else {
            Modifier
        }
        Box(Modifier.fillMaxSize().then(gestures), contentAlignment = Alignment.CenterStart) {
            val total = duration.coerceAtLeast(1L).toFloat()
            Box(Modifier.fillMaxWidth().height(4.dp).background(Color(0x40FFFFFF), RoundedCornerShape(2.dp)))
            Box(Modifier.fillMaxWidth((buffered / total).coerceIn(0f, 1f)).height(4.dp).background(Color(0x66FFFFFF), RoundedCornerShape(2.dp)))
            Box(Modifier.fillMaxWidth((position / total).coerceIn(0f, 1f)).height(4.dp).background(ColorPalette.accent.color, RoundedCornerShape(2.dp)))
            for (chapter in chapters) {
                val at = (chapter.start * 1000 / total).toFloat().coerceIn(0f, 1f)
                Box(Modifier.offset(x = barWidth * at).width(2.dp).height(8.dp).background(Color.White))
            }
        }
    }
}

private fun Context.findActivity(): Activity? {
    var current: Context? = this
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}
