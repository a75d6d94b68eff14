/*
 * Builds the Compose screens of the video player: the full player screen, its season episode list,
 * the More panel with speed, settings and problem reports, the server list and the subtitle menu.
 * showPlayerScreen keeps the StreamPlayer in remembered holders and mirrors its flows into states,
 * with fixed defaults until the player exists. From the playback position it derives the
 * clean-window skips, the segment skips, the subtitle text and the next-episode prompt. The menus
 * get the same player and a close callback, and they call its select methods directly. In a watch
 * party, episode changes go through the session and only the host may make them; when watching
 * alone, the screen navigates to a new play route.
 */
@file:JvmName("PlayerScreens")

package app.player2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Audiotrack
import androidx.compose.material.icons.filled.Chat
import androidx.compose.material.icons.filled.Dns
import androidx.compose.material.icons.filled.HighQuality
import androidx.compose.material.icons.filled.MoreHoriz
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.Subtitles
import androidx.compose.material.icons.filled.VideoLibrary
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableDoubleStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.media3.common.Tracks
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.home.ColorPalette
import app.home.color
import app.home.CtkButton
import app.home.PlayUrlBuilder
import app.home.posterBackdrop
import app.home.sectionTitle
import app.party.Episode
import app.party.PartySession
import app.player3.PlaybackReporter
import app.party.SubtitleTrack
import app.player3.CleanWindow
import app.player3.Failed
import app.player3.Languages
import app.player3.LoadState
import app.player3.Ready
import app.player3.Idle
import app.player3.SeekPreviewManager
import app.player3.Segment
import app.player3.Starting
import app.player3.StreamPlayer
import app.player3.SubtitleParser
import app.player3.searchSources
import app.ui.episodeOptionItem
import app.widgets.PlayerSurface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import net.alvenex.tv.FlyApp
import net.alvenex.tv.net.Stream

// Reasons offered when reporting a playback problem: key, label, hint.
val REPORT_REASONS = listOf(
    Triple("buffering", "Buffering or loading", "For example: stops every few seconds after ten minutes"),
    Triple("subtitles", "Subtitles are wrong", "For example: English subtitles are two seconds late"),
    Triple("audio-video", "Audio or video problem", "For example: audio is in Spanish, picture freezes"),
    Triple("other", "Wrong title or episode", "For example: plays a different show with the same name"),
)

/**
 * Lists one season's episodes under a section title. The list starts empty and is filled by
 * loadItems, which runs once while this composable stays in the composition. loadItems gets the
 * list state, the ids, the holder to fill and the selected episode. Each row comes from
 * episodeOptionItem, which gets the current list, the selection and the click handler.
 */
@Composable
fun showSeason(
    titleId: Int,
    seasonNumber: Int,
    selectedEpisode: Int?,
    onEpisodeClick: (Episode) -> Unit,
) {
    // This is remembered state, so a refilled list recomposes the LazyColumn below.
    val episodes = remember { mutableStateOf<List<Episode>>(emptyList()) }
    val listState = rememberLazyListState()
    LaunchedEffect(Unit) { loadItems(listState, titleId, seasonNumber, episodes, selectedEpisode) }
    sectionTitle("Season $seasonNumber")
    LazyColumn(state = listState) {
        items(episodes.value.size, itemContent = episodeOptionItem(episodes.value, selectedEpisode, onEpisodeClick))
    }
}

/**
 * Builds the More panel. It shows the playback speed, the player setting rows, a filter entry, the
 * player's notice, the sleep deadline and a problem report form. The form appears only after a
 * reason button is pressed. The Send action then gets the text, the chosen reason and the holders
 * for the hint and the result.
 */
@Composable
fun showPlayer(player: StreamPlayer, source: String) {
    val infoLines = player.notice.collectAsState()
    val reportResult = remember { mutableStateOf<String?>(null) }
    val sleepTimer = player.sleepDeadline.collectAsState()
    val scope = rememberCoroutineScope()
    // The speed is read once from the ExoPlayer when the panel is first composed. Here it only
    // seeds the label and the setting rows.
    val speed = remember { mutableStateOf(player.exoPlayer.playbackParameters.speed) }
    val reportHint = remember { mutableStateOf<String?>(null) }
    val selectedReason = remember { mutableStateOf<String?>(null) }
    val details = remember { mutableStateOf("") }
    val loudness = player.loudnessGain.collectAsState()
    val atEnd = player.sleepAtEnd.collectAsState()

    LazyColumn {
        item {
            Text("${speed.value}x", color = ColorPalette.textPrimary.color)
        }
        playerSettingRows(player, source, speed, loudness, sleepTimer, mutableStateOf(atEnd.value), false)
        item { FilterStyles.filterSortRating.invoke(currentComposer, 0) }
        // listOfNotNull turns a null notice into no row, and a present notice into exactly one
        // row.
        items(listOfNotNull(infoLines.value)) { line ->
            Text(line.toString(), color = ColorPalette.textSecondary.color)
        }
        item {
            sleepTimer.value?.let { Text(it.toString(), color = ColorPalette.textSecondary.color) }
        }
        // Each reason button stores only its key and hint. The form below reacts to selectedReason
        // becoming non-null.
        items(REPORT_REASONS) { (key, label, hint) ->
            showActionButton(label) {
                selectedReason.value = key
                reportHint.value = hint
            }
        }
        item {
            val reason = selectedReason.value
            if (reason != null) {
                // This lookup cannot miss. selectedReason is only ever set from the keys of
                // REPORT_REASONS.
                val reasonOption = REPORT_REASONS.first { it.first == reason }
                reportHint.value?.let { Text(it, color = ColorPalette.textSecondary.color) }
                // The comment field: sanitized as typed (SettingFieldSetter 7), the reason's hint as placeholder, the count below.
                TextField(
                    details.value, SettingFieldSetter(details as MutableState<Any?>, 7) as (String) -> Unit, minLines = 2, maxLines = 4,
                    placeholder = { ShowUiLambda(3, reasonOption)(currentComposer, 0) },
                    supportingText = { SearchScreenLambda(details, 2)(currentComposer, 0) },
                )
                showActionButton("Send", SendFeedbackAction(scope, reportResult, details, player, reasonOption, reportHint, 0))
            }
            // The outcome of a send is shown under the form, and also when no reason is selected.
            reportResult.value?.let { Text(it.toString(), color = ColorPalette.textSecondary.color) }
        }
    }
}

/**
 * Full-screen player for one title, or for one episode when season and episode are given. It loads
 * the title and player, follows the lifecycle and the watch party, and auto-skips marked windows
 * and segments. It offers next-episode and autoplay handling. It layers the player surface, the
 * overlays, the loading or error card and the Still watching prompt.
 */
@Composable
fun showPlayerScreen(
    nav: NavController,
    source: String,
    titleId: Int,
    seasonNumber: Int?,
    episodeNumber: Int?,
    selectedIndex: Int,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val app = FlyApp.instance
    val store = app.store
    // Holds the player so the lifecycle observer can reach the instance created later.
    val playerHolder = remember { arrayOfNulls<StreamPlayer>(1) }
    val playerState = remember { mutableStateOf<StreamPlayer?>(null) }
    val errorMessage = remember { mutableStateOf<String?>(null) }
    val nextEpisode = remember { mutableStateOf<Pair<Int, Int>?>(null) }
    val autoplayState = remember { mutableStateOf<Any?>(null) }
    val autoplayCountdown = remember { mutableStateOf<Int?>(null) }
    val position = remember { mutableDoubleStateOf(0.0) }
    val seekPreview = remember { SeekPreviewManager(context) }
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // The load runs once per entry into the composition. Any exception ends up in errorMessage, as
    // its message or else its string. A non-null errorMessage keeps isReady false and hides Try
    // Again.
    LaunchedEffect(Unit) {
        try {
            LoadTitleCoroutine(store, seasonNumber, episodeNumber, context, scope, selectedIndex, playerHolder, app, source, titleId, errorMessage, nextEpisode, playerState).run()
        } catch (e: Exception) {
            errorMessage.value = e.message ?: e.toString()
        }
    }

    // Pauses and saves on pause, resumes the party's place on resume, releases the player on leaving.
    DisposableEffect(lifecycle, effect = LifecycleEffect(1, lifecycle, playerHolder))

    // Reading playerState here makes the screen recompose when the loader publishes the player.
    val player = getCurrentItem(playerState)

    // Defaults are used until the player exists.
    val defaultStatus = remember { MutableStateFlow<LoadState>(Idle) }
    val loadState = (player?.status ?: defaultStatus).collectAsState()
    val defaultFlag = remember { MutableStateFlow(false) }
    val ended = (player?.ended ?: defaultFlag).collectAsState()
    val stillWatching = (player?.sleepTriggered ?: defaultFlag).collectAsState()
    val defaultCues = remember { MutableStateFlow(emptyList<Nothing>()) }
    val subtitleCues = (player?.subtitleCues ?: defaultCues).collectAsState()
    val defaultOffset = remember { MutableStateFlow(0.0) }
    val subtitleOffset = (player?.syncOffset ?: defaultOffset).collectAsState()
    val defaultScale = remember { MutableStateFlow(1.0f) }
    val subtitleScaleState = (player?.captionScale ?: defaultScale).collectAsState()
    val defaultMarkers = remember { MutableStateFlow<List<CleanWindow>>(emptyList()) }
    val markersState = (player?.cleanTriggers ?: defaultMarkers).collectAsState()
    val defaultChapters = remember { MutableStateFlow(emptyList<Nothing>()) }
    val chaptersState = (player?.skipSegments ?: defaultChapters).collectAsState()
    val defaultSegments = remember { MutableStateFlow<List<Segment>>(emptyList()) }
    val segmentsState = (player?.skipSegments ?: defaultSegments).collectAsState()
    val defaultStreams = remember { MutableStateFlow<List<Stream>>(emptyList()) }
    val streamsState = (player?.streams ?: defaultStreams).collectAsState()
    val defaultStreamIndex = remember { MutableStateFlow(0) }
    val streamIndexState = (player?.selectedIndex ?: defaultStreamIndex).collectAsState()
    val defaultSubtitle = remember { MutableStateFlow<SubtitleTrack?>(null) }
    val subtitleState = (player?.selectedSubtitle ?: defaultSubtitle).collectAsState()
    val defaultTracks = remember { MutableStateFlow(Tracks.EMPTY) }
    val tracksState = (player?.tracks ?: defaultTracks).collectAsState()

    val streams = getStreams(streamsState)
    val stream = streams.getOrNull(getStreamIndex(streamIndexState))
    val session = player?.activeSession
    // With no player yet, control is assumed, so the surface and the skip effects are not blocked
    // by a missing player.
    val canControl = player == null || player.canControl()

    val connection = app.party.session.collectAsState()
    val messages = app.party.messages.collectAsState()
    // The id of the last message at first composition is the starting mark. Messages that were
    // already there are never shown as new.
    val lastSeenAt = remember { mutableStateOf(messages.value.lastOrNull()?.id ?: 0L) }
    val recentMessages = if (session == null) {
        emptyList()
    } else {
        // Only in a session: the last three non-system messages newer than the mark. For example,
        // with the mark at 40 and ids 41 to 45, messages 43, 44 and 45 show.
        messages.value.filter { it.id > lastSeenAt.value && it.kind != "system" }.takeLast(3)
    }
    val lastMessageAt = messages.value.lastOrNull()?.id
    // This restarts on every new message, so the 6 second timer begins again each time. Six
    // seconds after the latest message, the mark moves up to it and the messages fade from the
    // overlay.
    LaunchedEffect(lastMessageAt) {
        delay(6000)
        lastSeenAt.value = messages.value.lastOrNull()?.id ?: lastSeenAt.value
    }

    // The lifecycle state is collected, so effects keyed on isStarted rerun when the screen goes
    // to or returns from the background.
    val isStarted = getLifecycleState(lifecycle.currentStateFlow.collectAsState())
        .isAtLeast(Lifecycle.State.STARTED)
    // Whenever the connection, the session or the started flag changes, and the screen is started
    // inside a session, "buffering" is handed to the party's sendIfChanged.
    LaunchedEffect(connection.value, session, isStarted) {
        if (session != null && isStarted) {
            app.party.sendIfChanged("buffering")
        }
    }
    // Each party snapshot: follow the host to another title or episode, or back to the lobby.
    val partyState = app.party.snapshot.collectAsState()
    LaunchedEffect(partyState.value, player, isStarted) {
        PlaybackReporter(player, isStarted, app.party, nav, source, titleId, seasonNumber, episodeNumber, partyState).report()
    }

    // The seek preview source is reloaded only when the selected stream's URL changes, not on
    // every recomposition.
    LaunchedEffect(stream?.url) {
        seekPreview.loadStream(stream)
    }

    // Keyed on the player, so the position loop starts once the player exists and restarts with a
    // new instance.
    LaunchedEffect(player) { progressUpdateLoop(player, position) }

    // ExoPlayer reports a negative duration while it is unknown. Any value of zero or less is
    // treated as 0, which turns off the near-end check and the duration fallback for Skip.
    val durationMs = player?.exoPlayer?.duration?.takeIf { it > 0L } ?: 0L

    val markers = getMarkers(markersState)
    // The key is the position in half seconds, so the lookup reruns about twice a second. For
    // example, 12.4 s gives key 24 and 12.6 s gives key 25. A window matches from its start
    // inclusive to its end exclusive, and it must have skip set.
    val cleanWindow = remember(markers, (getPositionSeconds(position) * 2).toLong()) {
        markers.firstOrNull { it.skip && getPositionSeconds(position) >= it.start && getPositionSeconds(position) < it.end }
    }

    // This is true for a TV episode with a known next episode once fewer than 25 seconds remain.
    // For example, a duration of 2,400,000 ms at a position of 2380.0 s leaves 20,000 ms, so
    // nearEnd is true.
    val nearEnd = source == "tv" && nextEpisode.value != null && durationMs > 0L &&
        durationMs - (getPositionSeconds(position) * 1000).toLong() < 25000L
    // The Next Episode button appears in the credits window, near the end, or after playback ends.
    val showNext = source == "tv" && nextEpisode.value != null &&
        (cleanWindow?.name == "credits" || nearEnd || ended.value)
    // Near the end, the next episode's streams are searched ahead.
    LaunchedEffect(nearEnd) { if (nearEnd) player?.prefetchNext() }

    // Remembers every window already acted on. Re-entering the same window, such as after seeking
    // back, does not jump again.
    val handledWindows = remember { mutableStateOf(emptySet<CleanWindow>()) }
    LaunchedEffect(cleanWindow) {
        if (cleanWindow == null || !canControl || player == null) return@LaunchedEffect
        if (cleanWindow in handledWindows.value) return@LaunchedEffect
        handledWindows.value = handledWindows.value + cleanWindow
        // A TV credits window is recorded but not skipped, so the Next Episode prompt can show
        // over the credits. Every other window jumps to its end.
        if (!(source == "tv" && cleanWindow.name == "credits")) {
            player.seekToSeconds(cleanWindow.end)
        }
    }

    val skippedSegments = remember { mutableStateOf(emptySet<String>()) }
    // Keyed on whole seconds of position and on the segment list, so the check runs at most once
    // per second of playback. The position is passed in milliseconds, and skippedSegments is
    // passed along with it.
    LaunchedEffect(getPositionSeconds(position).toLong(), segmentsState.value) {
        if (!canControl || player == null) return@LaunchedEffect
        val current = getPositionSeconds(position)
        autoSkipSegmentAction(player.segmentAt(current), store, source, true, player, (current * 1000).toLong(), skippedSegments)
    }

    // This drives the manual Skip button, which seeks to the segment's end. When the segment has
    // no end, it seeks to the duration in seconds.
    val activeSegment = player?.segmentAt(getPositionSeconds(position))

    // At the end (unless the sleep timer stopped it): the next episode after a countdown, back for a film.
    LaunchedEffect(ended.value) {
        // Once playback ends, the pending next episode is copied into autoplayState before the
        // countdown starts.
        if (ended.value) autoplayState.value = nextEpisode.value
        AutoplayCountdown(session, source, store, nav, ended, stillWatching, nextEpisode, scope, autoplayCountdown, titleId).start()
    }

    BackHandler(false) { nav.popBackStack() }

    // The screen counts as ready only when the player reports Ready and no load error was caught.
    // The overlays and the loading card both depend on this.
    val isReady = loadState.value is Ready && errorMessage.value == null

    val subtitleText = if (subtitleCues.value.isNotEmpty()) {
        val cues = subtitleCues.value
        // Recomputed about ten times a second, and whenever the cues or the offset change. The
        // offset is subtracted from the position: with an offset of 2.0 at 30.0 s, the cues active
        // at 28.0 s are shown. Several active cues are joined with line breaks.
        val text = remember(cues, (getPositionSeconds(position) * 10).toLong(), subtitleOffset.value) {
            SubtitleParser.activeCues(subtitleCues.value, getPositionSeconds(position) - subtitleOffset.value)
                .joinToString("\n") { it.text }
        }
        // Blank text becomes null, so the surface draws no subtitle box between cues.
        if (text.isBlank()) null else text
    } else {
        null
    }

    val titleText = player?.detail?.title?.name ?: ""
    // The label is built only when both numbers are given. It joins "S2 E5" with the episode's
    // name when the loaded list has it, for example "S2 E5 · Pilot". Otherwise it is just "S2 E5".
    val episodeLabel = if (seasonNumber != null && episodeNumber != null) {
        listOfNotNull("S$seasonNumber E$episodeNumber", player?.episodes?.filterIsInstance<Episode>()?.firstOrNull { it.season == seasonNumber && it.number == episodeNumber }?.name).joinToString(" \u00b7 ")
    } else {
        null
    }

    // There are no menu chips until the player exists. Each chip's content lambda receives a close
    // callback to dismiss its panel.
    val actions = if (player == null) {
        emptyList()
    } else {
        buildList {
            if (session != null) {
                add(MenuChip("Chat", Icons.Filled.Chat, { close -> PartyPanel(PlayerCommandAction(player, 4) as () -> Unit, close) }))
            }
            // Episodes and Next appear only for TV titles, and only when watching alone or as the
            // party host.
            if (source == "tv" && seasonNumber != null && (session == null || session.isHost())) {
                add(MenuChip("Episodes", Icons.Filled.VideoLibrary, { close ->
                    showSeason(titleId, seasonNumber, episodeNumber, SeekEpisodeLambda(close, session, nav, source, titleId, scope))
                }))
            }
            val subtitleLabel = getSubtitleTrack(subtitleState)?.label ?: "Subtitles"
            add(MenuChip(subtitleLabel, Icons.Filled.Subtitles, { close -> showSubtitleMenu(player, close) }))

            val audioTracks = tracksState.value
            // The option count is recomputed only when the tracks change. The Audio chip is shown
            // only when there is a real choice, meaning more than one option.
            val audioCount = remember(audioTracks) { player.audioOptions().size }
            if (audioCount > 1) {
                add(MenuChip("Audio", Icons.Filled.Audiotrack, { close -> LazyColumn(content = ListContent(player.audioOptions(), player, close)) }))
            }

            val qualityTracks = tracksState.value
            val qualityCount = remember(qualityTracks) { player.qualityOptions().size }
            if (qualityCount > 1) {
                val qualityLabel = player.currentQuality() ?: "Quality"
                add(MenuChip(qualityLabel, Icons.Filled.HighQuality, { close -> LazyColumn(content = ListContent(player, player.qualityOptions(), close)) }))
            }

            // The label is "FlyPass" for that provider, "Server N" when the stream has a slot, and
            // otherwise "Server". It is also "Server" while no stream is selected.
            val serverLabel = if (stream != null) {
                (if (stream.sourceName == "flypass") "FlyPass" else stream.serverSlot?.let { "Server $it" }) ?: "Server"
            } else {
                "Server"
            }
            add(MenuChip(serverLabel, Icons.Filled.Dns, { close -> showServerList(player, close) }))

            if (source == "tv" && nextEpisode.value != null && (session == null || session.isHost())) {
                add(MenuChip("Next", Icons.Filled.SkipNext, null) {
                    onEpisodeRequested(session, nav, source, titleId, nextEpisode, scope)
                })
            }
            add(MenuChip("More", Icons.Filled.MoreHoriz, { _ -> showPlayer(player, source) }))
        }
    }

    Box(Modifier.fillMaxSize()) {
        // The seek preview callback gets milliseconds and passes seconds to the fetcher. For
        // example, 90,000 becomes 90.0.
        PlayerSurface(
            player?.exoPlayer,
            titleText,
            episodeLabel,
            { nav.popBackStack() },
            actions,
            subtitleText,
            getFloatValue(subtitleScaleState),
            player == null || player.canControl(),
            { ValueFetcher(seekPreview).fetch(it / 1000.0) },
            chaptersState.value,
            { player?.seekTo(it) },
            { player?.togglePlay() },
            isReady,
            overlay = {
                if (isReady) {
                    // The overlay content is drawn only when ready, so chat lines and buttons
                    // never cover the loading card.
                    recentMessages.forEach { message ->
                        Text(message.body, color = ColorPalette.textPrimary.color)
                    }
                    if (canControl && activeSegment != null) {
                        showActionButton("Skip") { player?.seekToSeconds(activeSegment.end ?: durationMs / 1000.0) }
                    }
                    if (showNext) {
                        showActionButton("Next Episode") {
                            onEpisodeRequested(session, nav, source, titleId, nextEpisode, scope)
                        }
                    }
                }
            },
        )

        // The cover overlay needs a marker with cover set whose window contains the position, with
        // the end exclusive. In a session, reactions are drawn as well.
        if (player != null) {
            val jumpscares = player.jumpscares.collectAsState()
            val covering = markers.firstOrNull { it.cover && getPositionSeconds(position) >= it.start && getPositionSeconds(position) < it.end }
            PlayerOverlay(
                covering, isReady, session, emptyList(), false, null, false, jumpscares as State<List<Pair<Double, Boolean>>>, position,
                markersState, scope, nav, source, titleId, player, durationMs, autoplayCountdown, nextEpisode,
            )()
            // The room's reactions of the last seconds float under the party badge.
            if (session != null) ReactionOverlay(Modifier.fillMaxSize().padding(top = 110.dp, end = 20.dp))
        }

        // While not ready, a dimmed backdrop with the title, the episode label and the status
        // covers the surface.
        if (!isReady) {
            Box(Modifier.fillMaxSize()) {
                posterBackdrop(player?.detail?.title?.backdropPath ?: "", Modifier.fillMaxSize(), 0f)
                Box(Modifier.fillMaxSize().background(Color(0xB3000000)))
                Column(
                    modifier = Modifier.align(Alignment.Center).padding(24.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    Text(
                        text = titleText,
                        color = ColorPalette.textPrimary.color,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                    if (episodeLabel != null) {
                        Text(
                            text = episodeLabel,
                            color = ColorPalette.textSecondary.color,
                            fontSize = 13.sp,
                        )
                    }
                    Spacer(Modifier.height(14.dp))

                    var statusText = ""
                    val error = errorMessage.value
                    // A caught load error overrides whatever the load state says. In the Ready
                    // state the status stays empty.
                    if (error == null) {
                        when (val state = loadState.value) {
                            Idle -> statusText = "Finding the best source"
                            is Starting -> statusText = "Starting " + state.label
                            is Failed -> statusText = state.message
                            Ready -> {}
                        }
                    } else {
                        statusText = error
                    }
                    Text(
                        text = statusText,
                        color = ColorPalette.textPrimary.color,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )

                    // The spinner shows while loading is still in progress. A Failed state or a
                    // load error replaces it with buttons.
                    if (loadState.value !is Failed && errorMessage.value == null) {
                        Spacer(Modifier.height(18.dp))
                        CircularProgressIndicator(color = ColorPalette.accent.color, strokeWidth = 3.dp)
                    } else {
                        Spacer(Modifier.height(18.dp))
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Try Again is offered only for a Failed state, not for a caught
                            // error. It searches sources again on the existing player and does
                            // nothing without one.
                            if (errorMessage.value == null) {
                                CtkButton("Try Again", onClick = { player?.let { scope.launch { it.searchSources() } } }, primary = true)
                            }
                            CtkButton("Back", onClick = { nav.popBackStack() })
                        }
                    }
                }
            }
        }

        // This is drawn last in the Box, so the prompt sits above everything else once the sleep
        // timer has triggered.
        if (stillWatching.value) {
            Box(
                modifier = Modifier.fillMaxSize().background(Color(0xD9000000)),
                contentAlignment = Alignment.Center,
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    Text(
                        text = "Still watching?",
                        color = ColorPalette.textPrimary.color,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Spacer(Modifier.height(16.dp))
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // Keep Watching gets the route values and the current position, and builds
                        // its click action from them.
                        CtkButton("Keep Watching", primary = true, onClick = PlayUrlRequest(nav, source, titleId, seasonNumber, episodeNumber, position))
                        CtkButton("Exit", onClick = { nav.popBackStack() })
                    }
                }
            }
        }
    }
}

/**
 * Does nothing when no next episode is known. In a party the request goes to reportWatchProgress,
 * which acts only for the host. Otherwise the app navigates to the next episode's play URL.
 */
fun onEpisodeRequested(
    session: PartySession?,
    nav: NavController,
    source: String,
    titleId: Int,
    nextEpisode: MutableState<Pair<Int, Int>?>,
    scope: CoroutineScope,
) {
    val next = nextEpisode.value ?: return
    val (season, episode) = next
    if (session != null) {
        reportWatchProgress(session, scope, season, episode)
        return
    }
    // In place of the playing episode (a new player), as the episode list does.
    nav.navigate(PlayUrlBuilder.buildPlayUrl(source, titleId, season, episode), NavActionHandler(17) as NavOptionsBuilder.() -> Unit)
}

/**
 * These getters return the state's current value. A composable that calls them subscribes to that
 * state.
 */
fun getPositionSeconds(state: MutableDoubleState): Double = state.doubleValue

fun getCurrentItem(state: MutableState<StreamPlayer?>): StreamPlayer? = state.value

fun getFloatValue(state: State<Float>): Float = state.value

fun getMarkers(state: State<List<CleanWindow>>): List<CleanWindow> = state.value

fun getStreams(state: State<List<Stream>>): List<Stream> = state.value

fun getStreamIndex(state: State<Int>): Int = state.value

fun getSubtitleTrack(state: State<SubtitleTrack?>): SubtitleTrack? = state.value

fun getLifecycleState(state: State<Lifecycle.State>): Lifecycle.State = state.value

// Only the party host may switch episodes for everyone.
fun reportWatchProgress(
    session: PartySession?,
    scope: CoroutineScope,
    season: Int,
    episode: Int,
) {
    // Nothing happens without a session or for a guest. The fetch runs in the given scope, so it
    // finishes after this returns and ends if that scope is cancelled.
    if (session == null) return
    if (!session.isHost()) return
    scope.launch { episodeFetcher(session, season, episode) }
}

/**
 * Lists one button per server name and switches the player to the chosen stream, then calls
 * onClick to close. Presses are ignored while a stream is starting.
 */
@Composable
fun showServerList(player: StreamPlayer, onClick: () -> Unit) {
    val streamsState = player.streams.collectAsState()
    val selectedIndex = player.selectedIndex.collectAsState()
    // The failed set is a snapshot, refreshed only when the stream list or the selection changes.
    val failedStreams = remember(streamsState.value, selectedIndex.value) { mutableStateOf(player.failedRungs.toSet()) }
    val switching = player.status.collectAsState()

    // selectedName is null when the index is out of range, for example with an empty stream list.
    // Then no entry is swapped for the selection.
    val selectedName = if (streamsState.value.getOrNull(selectedIndex.value) != null) {
        getServerName(streamsState, selectedIndex.value)
    } else {
        null
    }
    // One entry per server; the entry of the current server points at the selected stream.
    val options = streamsState.value.indices
        .distinctBy { getServerName(streamsState, it) }
        .map { index ->
            if (getServerName(streamsState, index) == selectedName) selectedIndex.value else index
        }

    LazyColumn {
        items(options) { index ->
            val name = getServerName(streamsState, index)
            // The selected entry gets a check mark. A failed entry gets a cross, unless it is also
            // the selected one.
            val label = when {
                index == selectedIndex.value -> "$name \u2713"
                index in failedStreams.value -> "$name \u2715"
                else -> name
            }
            showActionButton(label) {
                if (switching.value !is Starting) {
                    player.selectSource(index)
                    onClick()
                }
            }
        }
    }
}

/**
 * The index must be within the list, or the list access throws. Without a slot, the name is
 * "flypass" for that provider and "i" plus the index for any other. For example, index 3 from
 * another provider gives "i3".
 */
fun getServerName(streams: State<List<Stream>>, index: Int): String {
    var name = streams.value[index].serverSlot
    if (name == null) {
        val provider = streams.value[index].sourceName
        name = "flypass"
        if (provider != "flypass") {
            name = "i$index"
        }
    }
    return name
}

/**
 * A button with fixed white-on-black colors and rounded corners. The disabled colors take effect
 * only if the Button is disabled, and this helper never disables it.
 */
@Composable
fun showActionButton(label: String, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        shape = RoundedCornerShape(8),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color.White,
            contentColor = Color.Black,
            disabledContainerColor = Color.Gray,
            disabledContentColor = Color.Gray,
        ),
    ) {
        Text(label)
    }
}

/**
 * Subtitle picker. It shows a header with the timing offset and the text scale, the timing chips,
 * an Off entry, and one entry per language. Versions are listed under the preferred language and
 * under any expanded language.
 */
@Composable
fun showSubtitleMenu(player: StreamPlayer, onClick: () -> Unit) {
    val tracks = player.subtitleTracks.collectAsState()
    val selected = player.selectedSubtitle.collectAsState()
    val offset = player.syncOffset.collectAsState()
    val scale = player.captionScale.collectAsState()
    val expandedLanguages = remember { mutableStateOf(emptySet<String>()) }
    // The preferred language is read from the store once per composition and is not updated while
    // the menu stays open.
    val preferredLanguage = remember { FlyApp.instance.store.getSettingText("subtitleLanguage") }

    LazyColumn {
        item {
            Text("${offset.value}s \u00b7 ${scale.value}x", color = ColorPalette.textSecondary.color)
        }
        // The timing chips: half a second earlier or later, or back to none.
        item { SyncControlsLambda(player, 4)(this) }
        item { with(OffItemContent(player, onClick, selected, 0)) { invoke() } }
        // Tracks without a language are grouped under the empty key. getValue cannot fail here
        // because the keys come from the same grouping.
        val groups = tracks.value.groupBy { it.language.orEmpty() }
        Languages.orderByLocales(groups.keys, preferredLanguage).map { it to groups.getValue(it) }.forEach { (language, languageTracks) ->
            // The language picks its track (the selected one, else the first); its count opens the versions.
            item { VideoSourceItem(languageTracks, language, languageTracks.any { it.id == selected.value?.id }, player, selected, onClick, expandedLanguages) }
            // The preferred language always shows its versions. Other languages show theirs only
            // after their entry adds them to expandedLanguages.
            if (language == preferredLanguage || language in expandedLanguages.value) {
                items(languageTracks.size) { VersionListItems(languageTracks, player, onClick, selected, 0)(this, it, currentComposer, 0) }
            }
        }
    }
}
