/*
 * Drives the app's video playback screens and their controls. On TV, renderPlayerHost loads a
 * title into a StreamPlayer and then shows it through PlayerOverlayContent. renderStreamScreen
 * draws video, subtitles and overlays, polls the player every 250 ms and routes keys to
 * KeyEventHandler, while PlayerControls builds the side panels. The Compose states these screens
 * create are shared with restartJob and handlePlaybackSeek, which coordinate the controls'
 * auto-hide timer and a pending seek target where -1 means none. renderDownloadPlayer plays a
 * downloaded file on a plain ExoPlayer, saves progress through saveWatchProgress and picks the
 * following episode with nextDownload.
 */
package app.player

import android.content.Context
import android.view.View
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.OpenInNew
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.player2.AutoplayCountdown
import app.player2.AutoplayLauncher
import app.player2.LifecycleEffect
import app.player2.StreamLoader
import app.player2.SearchScreenLambda
import app.player2.SendFeedbackAction
import app.player2.SettingFieldSetter
import app.player2.FilterStyles
import app.player2.REPORT_REASONS
import app.player2.playerSettingRows
import app.player2.ExternalPlayerLauncher
import app.player2.MenuChip
import app.player2.OfflineSubtitleLoader
import app.player2.PlaybackProgressCoroutine
import app.player2.PlayerActionHandler
import app.player2.PlayerEventListener
import app.player2.PlayerIcons
import app.player2.PlayerOverlay
import app.player2.PlayerLifecycleObserver
import app.player3.PlaybackReporter
import app.player2.PlayerSeekAction
import app.player2.SidecarTrackKey
import app.player2.SubtitleSelectJob
import app.player2.TrackFormatItem
import app.player2.TrackKey
import app.player3.Cue
import app.ui.rows.OptionRow
import app.widgets.PlayerSurface
import java.io.File
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.LongState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.nativeKeyCode
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.exoplayer.ExoPlayer
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import app.download.DownloadManager
import app.home.ColorPalette
import app.home.color
import app.home.PlayUrlBuilder
import app.home.labeledButton
import app.party.Episode
import app.party.SubtitleTrack
import app.player2.OffItemContent
import app.player2.PlayerHideAction
import app.player2.SyncControlsLambda
import app.player2.PlayerTrackSwitchAction
import app.player2.PlayerViewFactory2
import app.player2.ServerItemComposable
import app.player2.TryServerItemComposable
import app.player3.ConditionalAction
import app.player3.ControlsPanel
import app.player3.DelayedDismiss
import app.player3.TextSurfaceContent
import app.player3.fallbackQualityUpdater
import app.player3.streamLauncher
import app.player3.EpisodeListItemContent
import app.player3.EpisodeRefreshTask
import app.player3.Failed
import app.player3.KeyEventHandler
import app.player3.Languages
import app.player3.LoadState
import app.player3.NavigationLambda
import app.player3.PlayerControls
import app.player3.PlayerOverlayContent
import app.player3.PlayerTab
import app.player3.Ready
import app.player3.SEEK_SETTLE_MS
import app.player3.SeekPreviewManager
import app.player3.SlotSelectionJob
import app.player3.Starting
import app.player3.StreamPlayer
import app.player3.SubtitleParser
import app.player3.TitleLoader
import app.player3.ToggleProgressJob
import app.player3.pendingSeekTarget
import app.player3.searchSources
import app.ui.panel.PanelRow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import net.alvenex.tv.FlyApp
import net.alvenex.tv.download.DownloadItem

/** The player screens' shared state readers (the `by` delegates of the screen's Boolean states). */
object PlayerScreen {
    /** Whether the dialog/selection kept in [state] is still valid. */
    @JvmStatic
    fun isValid(state: MutableState<Boolean>): Boolean = state.value

    /** Whether the controls kept in [state] are expanded. */
    @JvmStatic
    fun isExpanded(state: MutableState<Boolean>): Boolean = state.value

    /** Whether clean mode (no overlay) is on in [state]. */
    @JvmStatic
    fun isCleanMode(state: MutableState<Boolean>): Boolean = state.value

    /** Whether the load kept in [state] has finished. */
    @JvmStatic
    fun isLoaded(state: MutableState<Boolean>): Boolean = state.value

    /** Whether seeking is locked in [state] (the phone controls' lock). */
    @JvmStatic
    fun isSeekLocked(state: State<Boolean>): Boolean = state.value

    /**
     * Shows the controls and restarts their auto-hide timer: the job in [hideJob] is cancelled and a new one
     * hides the controls after four seconds unless the menu is open, a seek is pending ([seekTarget] >= 0) or a
     * panel is shown. Callers that keep no panel leave it out.
     */
    @JvmStatic
    @JvmOverloads
    fun restartJob(
        scope: CoroutineScope,
        controlsVisible: MutableState<Boolean>,
        hideJob: MutableState<Job?>,
        menuOpen: State<Boolean>,
        seekTarget: LongState,
        panel: State<*>? = null,
    ) {
        // Showing comes first and unconditionally, so every call reveals the controls, even when
        // the timer later declines to hide them.
        controlsVisible.value = true
        // Cancelling the previous job before launching keeps only one timer alive; otherwise an
        // older timer could hide the controls four seconds after an earlier press and cut a later
        // one short.
        hideJob.value?.cancel()
        hideJob.value = scope.launch {
            delay(4_000)
            // The conditions are read when the timer fires, not when it starts, so a menu opened
            // or a seek begun during the wait keeps the controls up; a null panel argument counts
            // as no panel shown.
            if (!menuOpen.value && seekTarget.longValue < 0L && panel?.value == null) {
                controlsVisible.value = false
            }
        }
    }

    /**
     * Saves where the offline [item] stands: the player's position and duration go into the download record
     * [itemId] (written at once) and into the account's continue-watching list. Nothing is saved while the
     * duration is unknown.
     */
    @JvmStatic
    fun saveWatchProgress(
        player: ExoPlayer,
        downloads: DownloadManager,
        itemId: String,
        app: FlyApp,
        item: DownloadItem,
        state: MutableState<*>,
    ) {
        val positionMs = player.currentPosition
        val durationMs = player.duration
        // A non-positive duration covers a stream that has not prepared yet and ExoPlayer's
        // negative unset time; saving then would pair the position with an unknown length.
        if (durationMs <= 0L) return
        // The download record keeps milliseconds, while the call below converts both values to
        // seconds, so 90 500 ms is stored there as 90.5.
        downloads.update(itemId, true) { it.copy(positionMs = positionMs, durationMs = durationMs) }
        app.store.recordProgress(
            item.toSummary(), positionMs / 1000.0, durationMs / 1000.0,
            item.season, item.episode, item.episodeTitle, item.stillPath,
        )
    }

    // The TV player: the host loads the title and creates the StreamPlayer, the stream screen shows
    // it with its overlay controls, side panels and D-pad keys.

    /**
     * The TV `play/{type}/{id}?s=&e=&t=` route: loads the title (Kids mode check, episode list, next
     * episode), creates the player at [startSeconds] and searches its sources, then shows the stream
     * screen. The player pauses while the app is in the background and is released on leaving.
     */
    @JvmStatic
    @Composable
    fun renderPlayerHost(nav: NavController, type: String, id: Int, season: Int?, episode: Int?, startSeconds: Int) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // TitleLoader and LifecycleEffect both receive this one-slot array, so they share the same
        // slot without it being a Compose state; writing it causes no recomposition, which is why
        // playerState exists alongside it.
        val holder = remember { arrayOfNulls<StreamPlayer>(1) }
        val playerState = remember { mutableStateOf<StreamPlayer?>(null) }
        val message = remember { mutableStateOf<String?>(null) }
        val nextEpisode = remember { mutableStateOf<Pair<Int, Int>?>(null) }
        val status = remember { mutableStateOf<Any?>(null) }
        // cover starts true, which keeps the centred loading column over the player until
        // something sets it otherwise.
        val cover = remember { mutableStateOf<Any?>(true) }
        // Keyed on Unit, the load runs once while this host stays in composition and is not
        // repeated on recomposition.
        LaunchedEffect(Unit) {
            // TitleLoader names its first arguments the other way round: season, episode, then the start.
            TitleLoader(season, episode, context, scope, startSeconds, holder, type, id, message, nextEpisode, playerState).load()
        }
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Pauses and saves on stop, resumes on start, releases the player on leaving.
        DisposableEffect(lifecycle, effect = LifecycleEffect(0, lifecycle, holder))
        val player = playerState.value
        // Mirrors the current player's status flow into a plain state; the key restarts the
        // collection for a new player, and a null player collects nothing.
        LaunchedEffect(player) { player?.status?.collect { status.value = it } }
        // Each party snapshot: follow the host to another title or episode, or back to the lobby.
        val partyState = FlyApp.instance.party.snapshot.collectAsState()
        // started flips whenever the screen crosses the STARTED state, so the reporting effect
        // below reruns with the new flag each time the app goes to or returns from the background.
        val started = lifecycle.currentStateFlow.collectAsState().value.isAtLeast(Lifecycle.State.STARTED)
        // The reporter is rebuilt and rerun for every new party snapshot, player or started flag;
        // a running report is cancelled when any key changes.
        LaunchedEffect(partyState.value, player, started) {
            PlaybackReporter(player, started, FlyApp.instance.party, nav, type, id, season, episode, partyState).report()
        }
        Box(Modifier.fillMaxSize().background(Color.Black)) {
            // The overlay fades in once the player exists, and the placeholder below can still be
            // drawn over it.
            AnimatedVisibility(
                visible = player != null,
                enter = fadeIn(),
                content = PlayerOverlayContent(player, type, id, season, episode, nav, status, cover) as @Composable AnimatedVisibilityScope.() -> Unit,
            )
            // Once the player exists, its own screen tells a failed search.
            if (player == null || cover.value == true && status.value !is Failed) {
                // With a player, cover still true and the status Starting, this column stays on
                // top and names the Starting label.
                Column(Modifier.align(Alignment.Center), horizontalAlignment = Alignment.CenterHorizontally) {
                    // A loader message wins over any status: the text is that message if set, else
                    // "Starting " plus the Starting label, else the generic searching line.
                    val failure = message.value
                    Text(
                        failure ?: (status.value as? Starting)?.let { "Starting " + it.label } ?: "Finding the best source",
                        color = ColorPalette.textPrimary.color,
                        fontSize = 18.sp,
                    )
                    Spacer(Modifier.height(16.dp))
                    // No message means loading is still going, so a spinner shows; a message means
                    // it stopped, so only Back is offered.
                    if (failure == null) {
                        CircularProgressIndicator(color = ColorPalette.accent.color)
                    } else {
                        labeledButton("Back", { nav.popBackStack() }, Modifier.width(200.dp))
                    }
                }
            }
        }
    }

    /**
     * The playing stream on the TV: video, subtitles, clean-mode skips and covers, the skip button,
     * the overlay controls (shown on any key, hidden after five quiet seconds) and the D-pad keys while
     * they are hidden. [status] is the player's load state; [onReady] runs once the first frame shows.
     */
    @JvmStatic
    @Composable
    fun renderStreamScreen(
        player: StreamPlayer,
        type: String,
        id: Int,
        season: Int?,
        episode: Int?,
        nav: NavController,
        status: LoadState?,
        onReady: () -> Unit,
    ) {
        val context = LocalContext.current
        val scope = rememberCoroutineScope()
        // Controls start shown; the poll loop below hides them after five idle seconds.
        val controlsVisible = remember { mutableStateOf(true) }
        val controlsFocused = remember { mutableStateOf(false) }
        val moreOpen = remember { mutableStateOf(false) }
        // Moving this timestamp restarts the five-second idle count in the poll loop and, through
        // the effect keyed on it, cancels hideJob.
        val lastInteraction = remember { mutableStateOf(System.currentTimeMillis()) }
        // -1 means no seek is pending; a value of zero or more is a target still waiting to be
        // played, and it keeps the controls from hiding.
        val seekTarget = remember { mutableLongStateOf(-1L) }
        // A non-null panel also keeps the controls from hiding in the poll loop.
        val menuPanel = remember { mutableStateOf<ControlsPanel?>(null) }
        val hideJob = remember { mutableStateOf<Job?>(null) }
        // Holds the commit job of a pending seek, typed loosely, so handlePlaybackSeek casts it
        // back to Job before cancelling.
        val seekJob = remember { mutableStateOf<Any?>(null) }
        val focusRequester = remember { FocusRequester() }
        val seekPreview = remember { SeekPreviewManager(context) }
        val duration = remember { mutableLongStateOf(0L) }
        val position = remember { mutableLongStateOf(0L) }
        val buffered = remember { mutableLongStateOf(0L) }
        val showOverlay = remember { mutableStateOf(false) }
        val onSkip = remember { mutableStateOf(0L) }
        val scrub = remember { mutableStateOf(false) }
        val playing = remember { mutableStateOf(false) }
        // Keyed on the player, so nextEpisodeOf works the next episode out afresh for each new
        // player.
        val nextEpisode = remember(player) { mutableStateOf(nextEpisodeOf(player)) }
        val playhead = remember { mutableDoubleStateOf(0.0) }
        val countdown = remember { mutableStateOf<Int?>(null) }
        val jumpscares = player.jumpscares.collectAsState()
        val messages = FlyApp.instance.party.messages.collectAsState()
        // Starts at the id of the newest message already present, or 0 when there is none, so only
        // messages that arrive after the screen opens pass the overlay filter below.
        val seenMessage = remember { mutableStateOf<Any?>(messages.value.lastOrNull()?.id ?: 0L) }
        // Both are keyed on the player, so the handled windows and the trigger list start fresh
        // for each new player.
        val handledWindows = remember(player) { mutableStateOf(emptySet<Double>()) }
        val triggers = remember(player) { mutableStateOf(player.cleanTriggers.value) }
        val noSubtitle = remember { MutableStateFlow<SubtitleTrack?>(null) }
        val noTracks = remember { MutableStateFlow<Any?>(null) }
        val streams = player.streams.collectAsState()
        val selected = player.selectedIndex.collectAsState()
        val cues = player.subtitleCues.collectAsState()
        val offset = player.syncOffset.collectAsState()
        val scale = player.captionScale.collectAsState()
        val statusNow = player.status.collectAsState()
        // getOrNull keeps an index outside the current list from throwing; stream is then null and
        // the loader keyed on its url stays idle.
        val stream = streams.value.getOrNull(selected.value)

        // Polls the player four times a second: each pass copies position, duration, buffer and
        // play intent into states, then hides the controls once five seconds pass without
        // interaction and no panel, pending seek or More menu holds them up.
        LaunchedEffect(player) {
            while (true) {
                position.longValue = player.exoPlayer.currentPosition
                playhead.doubleValue = position.longValue / 1000.0
                // ExoPlayer reports a negative unset value before the length is known; clamping to
                // zero keeps that value out of the progress maths.
                duration.longValue = player.exoPlayer.duration.coerceAtLeast(0L)
                buffered.longValue = player.exoPlayer.bufferedPosition
                playing.value = player.exoPlayer.playWhenReady
                // For example, a last interaction 6 000 ms ago with nothing open hides the
                // controls on this pass; 4 000 ms ago leaves them shown.
                val idle = System.currentTimeMillis() - lastInteraction.value > 5_000L
                if (controlsVisible.value && idle && menuPanel.value == null && seekTarget.longValue < 0L && !moreOpen.value) {
                    controlsVisible.value = false
                }
                delay(250)
            }
        }
        // Keeps the local trigger list in step with the player's flow, so the effects keyed on
        // triggers rerun when it changes.
        LaunchedEffect(player) { player.cleanTriggers.collect { triggers.value = it } }
        // Runs each time the controls are shown or hidden; showing them also counts as an
        // interaction, so the idle count restarts from that moment.
        LaunchedEffect(controlsVisible.value) {
            if (controlsVisible.value) lastInteraction.value = System.currentTimeMillis()
            // The shown controls take the focus, unless the More menu holds it.
            DelayedDismiss(controlsVisible, moreOpen, focusRequester).run()
        }
        // A press on the shown controls outlives the key handler's own hide timer.
        LaunchedEffect(lastInteraction.value) { hideJob.value?.cancel() }
        // Keyed on the url, so choosing another stream restarts StreamLoader with the seek
        // preview, and a null stream does nothing.
        LaunchedEffect(stream?.url) { stream?.let { StreamLoader(seekPreview, it)(this) } }
        // A paired phone's commands (menu picks, volume, play, pause, nudge) reach this player.
        @Suppress("UNCHECKED_CAST")
        LaunchedEffect(player) { streamLauncher(player, FlyApp.instance.party, scope, controlsVisible, hideJob, moreOpen, seekTarget, menuPanel as MutableState<String?>) }
        // At the end (unless the sleep timer stopped it): the next episode after a countdown, back for a film.
        val ended = player.ended.collectAsState()
        val stillWatching = player.sleepTriggered.collectAsState()
        // Keyed on ended, so the countdown logic runs once at the start and again each time the
        // ended flag flips.
        LaunchedEffect(ended.value) {
            AutoplayCountdown(player.activeSession, type, FlyApp.instance.store, nav, ended, stillWatching, nextEpisode, scope, countdown, id).start()
        }
        // The party's newest lines show for eight seconds.
        LaunchedEffect(messages.value.lastOrNull()?.id) { fallbackQualityUpdater(derivedStateOf { messages.value.asReversed() }, seenMessage) }
        // Keyed on whether the status is Ready: onReady fires when the status becomes Ready, and
        // again if it leaves Ready and comes back.
        LaunchedEffect(statusNow.value is Ready) { if (statusNow.value is Ready) onReady() }
        // Whole seconds of position; keying the next effect on this runs the trigger checks once
        // per second instead of on every 250 ms poll.
        val second = position.longValue / 1000
        LaunchedEffect(second, triggers.value) {
            val seconds = position.longValue / 1000.0
            // Slot selection runs only while this player canControl; the cover lookup after it
            // runs either way.
            if (player.canControl()) {
                (SlotSelectionJob(player, triggers, seconds, handledWindows, null) as suspend (CoroutineScope) -> Any?).invoke(this)
            }
            // A window covers from its start inclusive to its end exclusive: with start 100 and
            // end 130, 129.9 s is covered and 130 s is not. Only the first matching cover window
            // is used.
            val cover = triggers.value.firstOrNull { it.cover && seconds >= it.start && seconds < it.end }
            (ToggleProgressJob(player, cover, null) as suspend (CoroutineScope) -> Any?).invoke(this)
        }

        // Built once per player, so the handler keeps hold of the same states across
        // recompositions.
        val keys = remember(player) {
            KeyEventHandler(
                player, null, false, moreOpen, statusNow, scope, controlsVisible, hideJob, seekTarget, menuPanel,
                seekJob, position, nav, type, id, nextEpisode, menuPanel, controlsFocused,
            )
        }
        // onPreviewKeyEvent lets the handler see keys before the focused children do; focusable
        // lets this box hold focus when no control does.
        Box(Modifier.fillMaxSize().background(Color.Black).onPreviewKeyEvent(keys).focusable()) {
            AndroidView(factory = PlayerViewFactory2(1, player) as (Context) -> View, modifier = Modifier.fillMaxSize())
            // The cue text is recomputed when the cues, the offset or the position's tenth of a
            // second change. The offset is subtracted from the time: with offset 0.5 at 10.0 s the
            // cues for 9.5 s show, so a positive offset delays the subtitles.
            val text = remember(cues.value, position.longValue / 100, offset.value) {
                SubtitleParser.activeCues(cues.value, position.longValue / 1000.0 - offset.value).joinToString("\n") { it.text }
            }
            if (text.isNotBlank()) {
                // The caption sits 170 dp up while the controls are shown so they do not overlap
                // it, and 48 dp up otherwise; its size is 26 sp times the caption scale, so 39 sp
                // at a scale of 1.5.
                Text(
                    text,
                    Modifier.align(Alignment.BottomCenter).padding(bottom = if (controlsVisible.value) 170.dp else 48.dp)
                        .background(Color(0x99000000), RoundedCornerShape(4.dp)).padding(horizontal = 10.dp, vertical = 4.dp),
                    color = Color.White,
                    fontSize = (26 * scale.value).sp,
                    textAlign = TextAlign.Center,
                )
            }
            // Jump-scare and clean-mode notices, the black cover over a covered window, the party's
            // latest messages and badge.
            val covering = triggers.value.firstOrNull { it.cover && playhead.doubleValue >= it.start && playhead.doubleValue < it.end }
            // Only non-system messages newer than seenMessage count, and at most the last three of
            // them reach the overlay.
            val tags = messages.value.filter { it.id > seenMessage.value as Long && it.kind != "system" }.takeLast(3)
            PlayerOverlay(
                covering, true, player.activeSession, tags, false, null, false, jumpscares as State<List<Pair<Double, Boolean>>>, playhead,
                triggers, scope, nav, type, id, player, duration.longValue, countdown, nextEpisode,
            )()
            // segmentAt finds the segment at the current second; the skip button appears only with
            // the controls hidden and while this player canControl.
            val segment = player.segmentAt(position.longValue / 1000.0)
            if (segment != null && player.canControl() && !controlsVisible.value) {
                // A credits segment with a known next episode turns the button into Next Episode;
                // any other segment shows its own label.
                val credits = segment.type == "credits" && nextEpisode.value != null
                Box(Modifier.align(Alignment.BottomEnd).padding(end = 48.dp, bottom = 48.dp).width(220.dp)) {
                    labeledButton(
                        if (credits) "Next Episode" else segment.label,
                        ConditionalAction(credits, segment, player, nav, type, id, nextEpisode, position) as () -> Unit,
                    )
                }
            }
            // The controls take the same shared states as this screen, so their panels, seeks and
            // interaction timestamp feed the poll loop and the key handler directly.
            AnimatedVisibility(visible = controlsVisible.value, enter = fadeIn(), exit = fadeOut()) {
                val controls = PlayerControls(
                    player, noSubtitle, noTracks, scope, controlsFocused, moreOpen, controlsVisible, lastInteraction,
                    seekTarget, menuPanel, season, episode, focusRequester, seekPreview, duration, showOverlay, onSkip,
                    position, buffered, scrub, playing, stream, type, nav, id, nextEpisode, moreOpen,
                )
                with(controls) { renderControls() }
            }
            // The More menu: speed, volume boost, sleep timer and report a problem. Back closes it.
            if (moreOpen.value) {
                // The speed is read when the menu opens and kept for as long as it stays open.
                val speed = remember { mutableStateOf(player.exoPlayer.playbackParameters.speed) }
                val loudness = player.loudnessGain.collectAsState()
                val deadline = player.sleepDeadline.collectAsState()
                val atEnd = player.sleepAtEnd.collectAsState()
                val reportStatus = remember { mutableStateOf<String?>(null) }
                val comment = remember { mutableStateOf("") }
                val moreFocus = remember { FocusRequester() }
                // Moves focus into the menu once it opens; runCatching keeps a failed focus
                // request from ending the effect with an exception.
                LaunchedEffect(Unit) { runCatching { moreFocus.requestFocus() } }
                LazyColumn(
                    Modifier.align(Alignment.CenterEnd).fillMaxHeight().width(380.dp).background(Color(0xF516161B))
                        .focusRequester(moreFocus)
                        .onKeyEvent {
                            // Only a Back key-down is consumed and closes the menu; every other
                            // key returns false and travels on to the rows.
                            val back = it.type == KeyEventType.KeyDown && it.key.nativeKeyCode == android.view.KeyEvent.KEYCODE_BACK
                            if (back) moreOpen.value = false
                            back
                        }
                        .padding(horizontal = 12.dp, vertical = 16.dp),
                ) {
                    // The setting rows come first, then a header item, the comment field and one
                    // button per report reason, then the send result.
                    playerSettingRows(player, type, speed, loudness, deadline, mutableStateOf(atEnd.value), true)
                    item { FilterStyles.filterSortRating.invoke(currentComposer, 0) }
                    // The comment (sanitized as typed, SettingFieldSetter 11) goes with the reason picked below.
                    item { TextField(comment.value, SettingFieldSetter(comment as MutableState<Any?>, 11) as (String) -> Unit, supportingText = { SearchScreenLambda(comment, 2)(currentComposer, 0) }) }
                    // One button per entry of REPORT_REASONS, labelled with the pair's second
                    // value.
                    items(REPORT_REASONS.size) { index ->
                        val reason = REPORT_REASONS[index]
                        labeledButton(reason.second, SendFeedbackAction(scope, reportStatus, comment, player, reason, mutableStateOf(null), 1))
                    }
                    val sent = reportStatus.value
                    // The result line appears only once reportStatus holds something.
                    if (sent != null) item { Text(sent, Modifier.padding(12.dp), color = ColorPalette.textSecondary.color, fontSize = 13.sp) }
                }
            }
            // status is the argument passed in by the caller, not statusNow, so this failure panel
            // follows what the caller hands over.
            if (status is Failed) {
                Column(Modifier.align(Alignment.Center).width(360.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(status.message, color = ColorPalette.textPrimary.color, fontSize = 18.sp, textAlign = TextAlign.Center)
                    Spacer(Modifier.height(16.dp))
                    // Try Again launches a new source search in the screen's scope, so the search
                    // is cancelled if the screen leaves composition.
                    labeledButton("Try Again", { scope.launch { player.searchSources() } })
                    labeledButton("Back", { nav.popBackStack() })
                }
            }
        }
    }

    /** The episode after the player's one: the next in its season, else the first of the next season. */
    private fun nextEpisodeOf(player: StreamPlayer): Pair<Int, Int>? {
        // A film, or a player without a season or episode number, has no next episode.
        val season = player.season ?: return null
        val episode = player.episode ?: return null
        // The count of Episode entries decides the last number: with 10 entries, episode 4 gives
        // (season, 5), while episode 10 falls through to the next-season check.
        val count = player.episodes.filterIsInstance<Episode>().size
        return when {
            episode < count -> season to episode + 1
            // A following season counts only if the detail lists it, and then its episode 1 is
            // chosen; otherwise the result is null.
            player.detail.seasons.any { it.number == season + 1 } -> season + 1 to 1
            else -> null
        }
    }

    /** A round icon button of the TV controls. */
    @JvmStatic
    @Composable
    fun ControlButton(icon: ImageVector, tag: String, onClick: () -> Unit) {
        // A 48 dp circle, transparent at rest, that turns white with gray content while focused,
        // so D-pad focus is visible on it.
        Surface(
            onClick = onClick,
            modifier = Modifier.size(48.dp),
            shape = ClickableSurfaceDefaults.shape(shape = CircleShape),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color.Transparent,
                contentColor = Color.White,
                focusedContainerColor = Color.White,
                focusedContentColor = ColorPalette.gray.color,
            ),
            content = TextSurfaceContent(icon, tag, 1).content,
        )
    }

    /** An icon-and-label pill of the TV controls (Subtitles, Audio, Quality, Server, Episodes, Next, More). */
    @JvmStatic
    @Composable
    fun ControlChip(icon: ImageVector, tag: String, onClick: () -> Unit) {
        // A 40 dp pill on a faint white fill at rest that turns white with gray content while
        // focused, matching ControlButton.
        Surface(
            onClick = onClick,
            modifier = Modifier.height(40.dp),
            shape = ClickableSurfaceDefaults.shape(shape = RoundedCornerShape(20.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = Color(0x26FFFFFF),
                contentColor = Color.White,
                focusedContainerColor = Color.White,
                focusedContentColor = ColorPalette.gray.color,
            ),
            content = TextSurfaceContent(icon, tag, 0).content,
        )
    }

    /**
     * The side panel of the TV controls for [panel]: subtitle tracks (and Off), audio tracks, Auto and
     * the video heights, the servers (and extra server slots to try), or the season's episodes. A pick
     * applies to the player and runs [onClose].
     */
    @JvmStatic
    @Composable
    fun PlayerControls(
        player: StreamPlayer,
        panel: ControlsPanel,
        type: String?,
        id: Int,
        season: Int?,
        episode: Int?,
        nav: NavController,
        onClose: () -> Unit,
        modifier: Modifier,
        enabled: Boolean,
    ) {
        val scope = rememberCoroutineScope()
        val tracks = player.tracks.collectAsState()
        val listState = rememberLazyListState()
        val first = remember { FocusRequester() }
        val settled = remember { mutableStateOf(false) }
        val episodes = remember { mutableStateOf<List<Episode>>(emptyList()) }
        // The selected index is copied once when the panel opens; later changes to the player's
        // index do not reach this copy.
        val selectedIndex = remember { mutableStateOf(player.selectedIndex.value) }
        // Seeded with the current list and kept current by the collection below.
        val streams = remember { mutableStateOf(player.streams.value) }
        val fetching = remember { mutableStateOf<String?>(null) }
        val serverNames = remember { mutableStateOf<Map<String, String>>(emptyMap()) }
        val subtitles = player.subtitleTracks.collectAsState()
        val subtitle = player.selectedSubtitle.collectAsState()
        LaunchedEffect(player) { player.fetchingLetter.collect { fetching.value = it } }
        LaunchedEffect(player) { player.serverMap.collect { serverNames.value = it } }
        LaunchedEffect(player) { player.streams.collect { streams.value = it } }
        // Keyed on panel: the Episodes panel passes the episodes tab and an empty name, every
        // other panel passes the first tab and its own name.
        LaunchedEffect(panel) {
            EpisodeRefreshTask(
                if (panel == ControlsPanel.Episodes) PlayerTab.EPISODES else PlayerTab.entries.first(), if (panel == ControlsPanel.Episodes) "" else panel.name,
                season, listState, enabled, episodes, id, episode, settled, first,
            ).invoke(this)
        }
        // settled turns true the first time any row gains focus and stays true.
        LazyColumn(modifier.onFocusChanged { if (it.hasFocus) settled.value = true }, state = listState) {
            when (panel) {
                ControlsPanel.Subtitles -> {
                    // Off comes first, so it is there even when the list has no tracks.
                    item { with(OffItemContent(player, onClose, subtitle, 1)) { invoke() } }
                    // The timing buttons (0.5 s and 0.1 s earlier or later, reset) while a track is on.
                    if (subtitle.value != null) items(5) { SyncControlsLambda(player, 5 + it)(this) }
                    // Each track row adds " · SDH" for SDH tracks, is marked when its id matches
                    // the selection, and shows up to 60 characters of its release name, or none
                    // when that is blank.
                    items(subtitles.value.size) { index ->
                        val track = subtitles.value[index]
                        PanelRow(
                            track.label + if (track.sdh) " \u00b7 SDH" else "",
                            {
                                // The track is applied before the panel closes.
                                player.selectSubtitle(track, true)
                                onClose()
                            },
                            track.id == subtitle.value?.id,
                            track.release.takeIf { it.isNotBlank() }?.take(60),
                        )
                    }
                }
                ControlsPanel.Audio -> {
                    // Audio options carry their own selected flag, so the current track is marked
                    // without comparing ids here.
                    val options = player.audioOptions()
                    items(options.size) { index ->
                        PanelRow(options[index].label, PlayerTrackSwitchAction(player, options[index], onClose, 0) as () -> Unit, options[index].selected)
                    }
                }
                ControlsPanel.Quality -> {
                    // The Auto row appends the current quality when the player knows it and reads
                    // just Auto when that is null.
                    val current = player.currentQuality()
                    item { PanelRow(current?.let { "Auto \u00b7 $it" } ?: "Auto", PlayerHideAction(player, onClose, 0) as () -> Unit) }
                    val options = player.qualityOptions()
                    items(options.size) { index ->
                        PanelRow(options[index].label, {
                            // Picking an option passes its height to setQualityCap and then closes
                            // the panel.
                            player.setQualityCap(options[index].height)
                            onClose()
                        })
                    }
                }
                ControlsPanel.Server -> {
                    // Known servers come first, then a try row for each slot no stream uses yet.
                    val servers = player.sourceIndices()
                    items(servers.size, itemContent = ServerItemComposable(servers, selectedIndex, player, onClose, streams, 1) as @Composable LazyItemScope.(Int) -> Unit)
                    // Slots already used by a stream are left out, so if streams occupy two
                    // letters only the remaining letters of Languages.letters get try rows.
                    val used = streams.value.mapNotNull { it.serverSlot }.toSet()
                    val letters = Languages.letters.filter { it !in used }
                    items(letters.size, itemContent = TryServerItemComposable(letters, player, fetching, serverNames, 1) as @Composable LazyItemScope.(Int) -> Unit)
                }
                ControlsPanel.Episodes -> {
                    val content = EpisodeListItemContent(episodes.value, onClose, player, scope, nav, type ?: "tv", id, episode)
                    items(episodes.value.size) { index ->
                        Box(if (episodes.value[index].number == episode) Modifier.focusRequester(first) else Modifier) {
                            content.Item(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * A D-pad or media seek of [deltaMs] while the controls are hidden: shows the controls, moves the
     * pending target ([seekTarget]) and plays it once the keys rest; [commitJob] holds that wait and
     * [position] gets the new place.
     */
    @JvmStatic
    fun handlePlaybackSeek(
        player: StreamPlayer,
        scope: CoroutineScope,
        controlsVisible: MutableState<Boolean>,
        hideJob: MutableState<Job?>,
        menuOpen: State<Boolean>,
        seekTarget: MutableLongState,
        panel: State<*>,
        commitJob: MutableState<Any?>,
        position: MutableLongState,
        deltaMs: Long,
    ) {
        // The controls are shown and their timer restarted even when the player cannot be
        // controlled, so every press is acknowledged.
        restartJob(scope, controlsVisible, hideJob, menuOpen, seekTarget, panel)
        if (!player.canControl()) return
        // With no known duration the seek is dropped, since the target could not be bounded.
        val duration = player.exoPlayer.duration.takeIf { it > 0L } ?: return
        // Presses chain: while a target is pending, the next delta starts from it rather than from
        // the player, so several quick presses add up before any seek happens.
        val from = if (seekTarget.longValue >= 0L) seekTarget.longValue else player.exoPlayer.currentPosition
        seekTarget.longValue = pendingSeekTarget(from, deltaMs, duration)
        (commitJob.value as? Job)?.cancel()
        commitJob.value = scope.launch {
            // The wait runs from the last press; a new press within SEEK_SETTLE_MS starts it
            // again.
            delay(SEEK_SETTLE_MS)
            player.seekTo(seekTarget.longValue)
            // The position is set at once, so the screen shows the new place before the next poll
            // reads it.
            position.longValue = seekTarget.longValue
            // Back to -1, so the next press starts from the player's position and the hide timer
            // may fire again.
            seekTarget.longValue = -1L
            // The timer is restarted because the one started by the press may have fired while the
            // seek was pending and left the controls up.
            restartJob(scope, controlsVisible, hideJob, menuOpen, seekTarget, panel)
        }
    }

    /** Opens the episode kept in [cleanMode] (season, episode) of [mediaId] in place of the playing one. */
    @JvmStatic
    fun navigateToWatch(navController: NavController, route: String, mediaId: Int, cleanMode: MutableState<Pair<Int, Int>?>) {
        // Nothing happens while no episode is kept.
        val (season, episode) = cleanMode.value ?: return
        navController.navigate(PlayUrlBuilder.buildPlayUrl(route, mediaId, season, episode), NavigationLambda(9) as NavOptionsBuilder.() -> Unit)
    }

    // The offline player: a downloaded file with its sidecar or embedded subtitles.

    /**
     * The `offline/{id}` route: plays download [id] from its file where it was left, with the sidecar
     * subtitles fetched beside it or the ones inside the file, saves the position while it plays and
     * when the app stops, can hand the file to another player, and opens the next downloaded episode
     * when this one ends (the autoplay setting).
     */
    @JvmStatic
    @Composable
    fun renderDownloadPlayer(nav: NavController, id: String) {
        val context = LocalContext.current
        val app = FlyApp.instance
        val downloads = app.offline
        // Looked up once per id; later changes to the stored record do not reach item.
        val item = remember(id) { downloads.findById(id) }
        val file = item?.path?.let { File(it) }
        // The early return comes before the player is built, so a missing record, path or file
        // creates no ExoPlayer.
        if (item == null || file == null || !file.exists()) {
            Column(Modifier.fillMaxSize().background(Color.Black), Arrangement.Center, Alignment.CenterHorizontally) {
                Text("This download isn't on this device anymore.", color = ColorPalette.textPrimary.color, fontSize = 16.sp)
                Spacer(Modifier.height(16.dp))
                labeledButton("Back", { nav.popBackStack() }, Modifier.width(200.dp))
            }
            return
        }
        // The selector is kept so the subtitle loader can switch text tracks on this same player.
        val trackSelector = remember { DefaultTrackSelector(context) }
        val player = remember {
            // The resume rule traced: with a duration of 1 800 000 ms, a saved 600 000 ms seeks
            // there, while 1 790 000 ms is inside the last 30 seconds and starts from zero; an
            // unknown duration resumes any saved position.
            ExoPlayer.Builder(context).setTrackSelector(trackSelector).build().apply {
                setMediaItem(MediaItem.fromUri(Uri.fromFile(file)))
                // A title left in its last 30 seconds starts over.
                if (item.positionMs > 0L && (item.durationMs <= 0L || item.positionMs < item.durationMs - 30_000L)) seekTo(item.positionMs)
                prepare()
                playWhenReady = true
            }
        }
        val tracks = remember { mutableStateOf(Tracks.EMPTY) }
        val cueText = remember { mutableStateOf<String?>(null) }
        val finished = remember { mutableStateOf(false) }
        val saved = remember { mutableStateOf("") }
        // Starts from the saved position in seconds, so sidecar cues line up before the first
        // progress update.
        val position = remember { mutableDoubleStateOf(item.positionMs / 1000.0) }
        val subtitle = remember { mutableStateOf<TrackKey?>(null) }
        val sidecarCues = remember { mutableStateOf<List<Cue>>(emptyList()) }
        // The autoplay setting is read once when the screen opens and defaults to on.
        val autoplay = remember { mutableStateOf(app.store.getBooleanSetting("autoplay", true)) }
        val ready = remember { mutableStateOf(false) }
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the player: its listener and lifecycle observer are attached here and removed
        // when it leaves.
        DisposableEffect(player) {
            val events = PlayerEventListener(tracks, cueText, app, finished)
            player.addListener(events)
            val stop = PlayerLifecycleObserver(player, downloads, id, app, item, saved)
            lifecycle.addObserver(stop)
            // Teardown order matters: the progress save reads position and duration from the
            // player, so it has to run before release.
            onDispose {
                lifecycle.removeObserver(stop)
                player.removeListener(events)
                saveWatchProgress(player, downloads, id, app, item, saved)
                player.release()
            }
        }
        // Runs for the player's life in composition; the position it keeps feeds the sidecar cue
        // lookup below.
        LaunchedEffect(player) { PlaybackProgressCoroutine(player, app, item, position, downloads, id, saved).run() }
        LaunchedEffect(player) {
            // Polls every 100 ms until the player is ready or has ended, then stops; ready is not
            // set back to false anywhere here.
            while (!ready.value) {
                ready.value = player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_ENDED
                delay(100)
            }
        }
        // Keyed on item, so the starting subtitle choice is made once per download.
        LaunchedEffect(item) { (SubtitleSelectJob(app, item, subtitle, null) as suspend (CoroutineScope) -> Any?).invoke(this) }
        // Reloads subtitles whenever the choice or the file's tracks change.
        LaunchedEffect(subtitle.value, tracks.value) { OfflineSubtitleLoader(item, trackSelector, sidecarCues, subtitle, tracks).load() }
        // Worked out once per item from the download list at that moment; downloads that finish
        // later are not seen.
        val next = remember(item) { nextDownload(downloads.downloads.value, item) }
        // Runs each time finished flips; only a true value starts the autoplay launcher.
        LaunchedEffect(finished.value) {
            if (finished.value) AutoplayLauncher(next, app, nav, autoplay, player, downloads, id, item).run()
        }
        // Sidecar cues are matched against the polled position, and blank text becomes null so no
        // caption shows; embedded tracks use the cue text kept by the event listener.
        val subtitleText = if (subtitle.value is SidecarTrackKey) {
            SubtitleParser.activeCues(sidecarCues.value, position.doubleValue).joinToString("\n") { it.text }.ifBlank { null }
        } else {
            cueText.value
        }
        // Checked once per composition entry; installing VLC while the screen is open does not
        // change the label.
        val hasVlc = remember { ExternalPlayerLauncher.hasVlc(context) }
        // The same handler backs the chip under both labels; hasVlc only decides which label
        // shows.
        val openElsewhere = remember(player) { PlayerActionHandler(hasVlc, player, context, downloads, id, item, app, saved) as () -> Unit }
        val actions = listOf(
            MenuChip("Subtitles", Icons.Filled.Subtitles, { close -> OfflineSubtitles(item, tracks.value, subtitle, close) }),
            MenuChip(if (hasVlc) "Open in VLC" else "Get VLC", Icons.Filled.OpenInNew, null, openElsewhere),
        )
        // Both numbers are needed: season 2, episode 5 with a title reads "S2 E5 · title", without
        // one just "S2 E5"; films give null.
        val episodeLine = if (item.season != null && item.episode != null) {
            listOfNotNull("S${item.season} E${item.episode}", item.episodeTitle).joinToString(" \u00b7 ")
        } else {
            null
        }
        // The play control toggles on playWhenReady, so a player that is buffering with play
        // intent set counts as playing and gets paused.
        PlayerSurface(
            player, item.title, episodeLine, { nav.popBackStack() }, actions, subtitleText, 1f, true, { null }, emptyList(),
            PlayerSeekAction(player), { if (player.playWhenReady) player.pause() else player.play() }, ready.value,
            overlay = {},
        )
    }

    /** The subtitle choices of a download: Off, the files fetched with it ("Downloaded"), the tracks inside it ("In the file"). */
    @Composable
    private fun OfflineSubtitles(item: DownloadItem, tracks: Tracks, selected: MutableState<TrackKey?>, close: () -> Unit) {
        Column {
            // Off is marked when no key is chosen, and picking it clears the key.
            OptionRow("Off", selected = selected.value == null, onClick = {
                selected.value = null
                close()
            })
            if (item.subtitles.isNotEmpty()) {
                (PlayerIcons.playIcon as @Composable () -> Unit)()
                // Sidecar choices are keyed by their index in item.subtitles, so the key names a
                // position in that list, not a file.
                item.subtitles.forEachIndexed { index, sub ->
                    OptionRow(sub.label, selected = selected.value == SidecarTrackKey(index), onClick = {
                        selected.value = SidecarTrackKey(index)
                        close()
                    })
                }
            }
            // withIndex keeps each group's index in the full group list, so a text group at
            // position 3 passes 3 even if it is the first text group.
            val textGroups = tracks.groups.withIndex().filter { it.value.type == C.TRACK_TYPE_TEXT }
            if (textGroups.isNotEmpty()) {
                (PlayerIcons.pauseIcon as @Composable () -> Unit)()
                for ((group, track) in textGroups) TrackFormatItem(track, group, close, selected)
            }
        }
    }

    /** The finished download of the same show that comes right after [item] (next episode, then next season). */
    @JvmStatic
    fun nextDownload(all: List<DownloadItem>, item: DownloadItem): DownloadItem? {
        // Films, and downloads without numbers, have no successor.
        val season = item.season ?: return null
        val episode = item.episode ?: return null
        // Only finished downloads of the same media type and id with both numbers count; among
        // later ones the lowest season, then episode, wins. From S1E5 with S1E7, S2E1 and S1E6
        // done, S1E6 comes next; with none later the result is null.
        return all.filter { it.isDone && it.mediaType == item.mediaType && it.tmdbId == item.tmdbId && it.season != null && it.episode != null }
            .filter { it.season!! > season || it.season == season && it.episode!! > episode }
            .minWithOrNull(compareBy<DownloadItem>({ it.season }, { it.episode }))
    }
}

/** Reads the Boolean flag kept in [state]. */
fun readBooleanState(state: State<Boolean>): Boolean = state.value

/** Writes the Boolean flag kept in [state]. */
fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/** A playback time as "m:ss", or "h:mm:ss" from one hour on; negative times read as 0:00. */
fun formatDuration(ms: Long): String {
    // Whole seconds, rounded down; negative input becomes 0.
    val total = (ms / 1000).coerceAtLeast(0L)
    val hours = total / 3600
    val minutes = total % 3600 / 60
    val seconds = total % 60
    // 3 725 000 ms is 1 h 2 min 5 s and reads 1:02:05; 65 000 ms has no hours and reads 1:05.
    return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds) else "%d:%02d".format(minutes, seconds)
}
