/*
 * Plays one title through a single ExoPlayer and publishes everything the screen shows as
 * StateFlows. The caller fills _streams, calls play with a position and an index, then calls
 * startTracking. Each play call arms a 20-second timeout and may probe the HLS manifest. A player
 * error, a timeout, an unreachable manifest or an unsupported raw track all lead to failover,
 * which marks the index in failedRungs and plays the next untried stream. The first rendered frame
 * sets started, which switches on skip segments, clean-mode windows, heartbeats, progress saving
 * and party following. release saves progress and watch time before the ExoPlayer is released.
 */
package app.player3

import android.content.Context
import android.media.audiofx.LoudnessEnhancer
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.Tracks
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.HttpDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import app.json.optArray
import app.json.optObject
import app.ledger.LedgerEditor
import app.ledger.UserStore
import app.party.PartySession
import app.party.SubtitleTrack
import app.party.TitleDetail
import app.party.fetchUrlJob
import java.util.Locale
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject
import net.alvenex.tv.FlyApp
import net.alvenex.tv.net.Stream
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Plays one title: source selection and failover, subtitles, skip segments,
 * clean-mode triggers, party sync and progress reporting.
 */
class StreamPlayer(
    context: Context,
    internal val scope: CoroutineScope,
    val detail: TitleDetail,
    val season: Int?,
    val episode: Int?,
    val startSeconds: Int,
    private val contentKey: String?,
    val episodes: List<*>,
) : Player.Listener {

    /** True while the playback rate is nudged to close a small party drift. */
    private var slowSync = false
    /**
     * Wall-clock time in milliseconds before which a guest skips its drift check. It is set when a
     * guest pauses to let the host catch up.
     */
    private var nextSyncCheckMs = 0L
    /**
     * Time of the host's last sync or play event. It limits those events to one per 12 s or per 3
     * s.
     */
    private var lastSyncSentMs = 0L
    /**
     * The host's isPlaying value from the previous party tick, so the host sends a sync event as
     * soon as playback starts.
     */
    private var wasPlaying = false
    /**
     * Set false by every play call and true at the first rendered frame of that source. The load
     * timeout, saveProgress, heartbeats and party following all check it.
     */
    var started = false
    private var stateJob: Job? = null
    internal var subtitleJob: Job? = null
    /**
     * One-shot guard. It is set before the fetch, so a failed fetch is not retried for this
     * player.
     */
    private var segmentsLoaded = false
    private var loudnessEnhancer: LoudnessEnhancer? = null
    /**
     * Height in pixels picked in the quality menu; null means automatic selection.
     */
    private var qualityCap: Int? = null
    /**
     * Set by pauseForBackground for a guest and consumed by resumeFromBackground, which then
     * rejoins the party.
     */
    var pendingRestore = false
    /**
     * Set by pauseForBackground when the host was playing in a playing party; resumeFromBackground
     * uses it to start again.
     */
    var pendingResume = false
    private var cleanModeLoaded = false
    private var prefetchJob: Job? = null
    /**
     * Seconds of real playback counted by reportProgress; flushWatchTime moves them into the
     * ledger.
     */
    private var watchedSeconds = 0L

    val app = FlyApp.instance

    init {
        context.getSharedPreferences("player", Context.MODE_PRIVATE)
    }

    /**
     * Created once per player and passed with every heartbeat, including the final one sent in
     * release.
     */
    val id = UserStore.generate(16)

    /**
     * Video is limited to the physical display size, and English audio is preferred when a stream
     * offers it.
     */
    val trackSelector = DefaultTrackSelector(context).apply {
        setParameters(
            buildUponParameters()
                .setViewportSizeToPhysicalDisplaySize(context, true)
                .setPreferredAudioLanguage("en")
                .build(),
        )
    }

    /**
     * Every media request uses the app's shared OkHttp client and its user agent.
     */
    private val httpFactory = OkHttpDataSource.Factory(app.http.client)
        .setUserAgent(app.http.userAgent)

    /**
     * Decoder fallback lets another decoder be tried when the first one fails. Buffering keeps
     * 20–60 s of media up to 80 MiB. Playback starts after 1.5 s is buffered, or after 3 s
     * following a rebuffer. Passing true with the audio attributes makes the player handle audio
     * focus. CLOSEST_SYNC moves seeks to the nearest keyframe.
     */
    val exoPlayer: ExoPlayer = ExoPlayer.Builder(context)
        .setRenderersFactory(
            DefaultRenderersFactory(context)
                .setEnableDecoderFallback(true)
                .setExtensionRendererMode(DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON),
        )
        .setTrackSelector(trackSelector)
        // Streams served with a JPEG header in front play once it is stripped.
        .setMediaSourceFactory(DefaultMediaSourceFactory(DataSource.Factory { JfifHeaderStrippingDataSource(httpFactory.createDataSource()) }))
        .setLoadControl(
            DefaultLoadControl.Builder()
                .setBufferDurationsMs(20_000, 60_000, 1_500, 3_000)
                .setTargetBufferBytes(80 * 1024 * 1024)
                .build(),
        )
        .setAudioAttributes(AudioAttributes.DEFAULT, true)
        .build()
        .apply { setSeekParameters(SeekParameters.CLOSEST_SYNC) }

    /**
     * Moves to Starting in play, to Ready at the first frame, and to Failed when no source is
     * left.
     */
    internal val _status = MutableStateFlow<LoadState>(Idle)
    val status: StateFlow<LoadState> = _status
    internal val _streams = MutableStateFlow<List<Stream>>(emptyList())
    val streams: StateFlow<List<Stream>> = _streams
    /**
     * -1 until play picks a source; currentStream returns null while the index is out of range.
     */
    private val _selectedIndex = MutableStateFlow(-1)
    val selectedIndex: StateFlow<Int> = _selectedIndex
    private val _subtitleTracks = MutableStateFlow<List<SubtitleTrack>>(emptyList())
    val subtitleTracks: StateFlow<List<SubtitleTrack>> = _subtitleTracks
    private val _selectedSubtitle = MutableStateFlow<SubtitleTrack?>(null)
    val selectedSubtitle: StateFlow<SubtitleTrack?> = _selectedSubtitle
    internal val _subtitleCues = MutableStateFlow<List<Cue>>(emptyList())
    val subtitleCues: StateFlow<List<Cue>> = _subtitleCues
    /**
     * Subtitle timing shift in seconds. selectSubtitle resets it to zero, and adjustSyncOffset
     * changes it in steps rounded to a tenth.
     */
    @JvmField internal val _syncOffset = MutableStateFlow(0.0)
    val syncOffset: StateFlow<Double> = _syncOffset
    /**
     * The store keeps the scale as a percentage, so an unset value of 100 becomes 1.0.
     */
    private val _captionScale = MutableStateFlow(((app.store.captionScale ?: 100.0) / 100.0).toFloat())
    val captionScale: StateFlow<Float> = _captionScale
    private val _tracks = MutableStateFlow(Tracks.EMPTY)
    val tracks: StateFlow<Tracks> = _tracks
    private val _ended = MutableStateFlow(false)
    val ended: StateFlow<Boolean> = _ended
    private val _skipSegments = MutableStateFlow<List<Segment>>(emptyList())
    val skipSegments: StateFlow<List<Segment>> = _skipSegments
    /**
     * Wall-clock deadline in milliseconds. reportProgress checks it only every 5 s, so the pause
     * can come up to 5 s late.
     */
    @JvmField internal val _sleepDeadline = MutableStateFlow<Long?>(null)
    val sleepDeadline: StateFlow<Long?> = _sleepDeadline
    @JvmField internal val _sleepAtEnd = MutableStateFlow(false)
    val sleepAtEnd: StateFlow<Boolean> = _sleepAtEnd
    private val _loudnessGain = MutableStateFlow(0)
    val loudnessGain: StateFlow<Int> = _loudnessGain
    private val _fetchingLetter = MutableStateFlow<String?>(null)
    val fetchingLetter: StateFlow<String?> = _fetchingLetter
    /**
     * Maps a server letter to the label fetched by requestServer; menuState shows these labels.
     */
    @JvmField internal val _serverMap = MutableStateFlow<Map<String, String>>(emptyMap())
    val serverMap: StateFlow<Map<String, String>> = _serverMap
    private val _jumpscares = MutableStateFlow<List<Any>>(emptyList())
    val jumpscares: StateFlow<List<Any>> = _jumpscares
    private val _cleanTriggers = MutableStateFlow<List<CleanWindow>>(emptyList())
    val cleanTriggers: StateFlow<List<CleanWindow>> = _cleanTriggers
    private val _sleepTriggered = MutableStateFlow(false)
    val sleepTriggered: StateFlow<Boolean> = _sleepTriggered

    /** The party this player follows; null when none is live for this exact title and episode. */
    val activeSession: PartySession? = app.party.takeIf { party ->
        if (!party.isLoggedIn()) return@takeIf false
        // The session counts only when the party is logged in and its snapshot names the same
        // media type and id. For tv, the season and episode must also match. A party on episode 3
        // leaves a player on episode 4 with null. The check runs once, when the player is built.
        val media = PartySession.parseMedia(party.snapshot.value) ?: return@takeIf false
        val title = detail.title
        !(media.mediaType != title.mediaType || media.tmdbId != title.id ||
            media.mediaType == "tv" && (media.season != season || media.episode != episode))
    }

    /** A guest holding playback locally while the party goes on. */
    val userPaused = MutableStateFlow(false)

    /** Sources that already failed, so failover does not retry them. */
    internal val failedRungs = HashSet<Int>()

    init {
        // The listener is added after every field it reads is initialised; the callbacks use
        // _streams, _status and the flows above.
        exoPlayer.addListener(this)
    }

    internal val _notice = MutableStateFlow<String?>(null)
    val notice: StateFlow<String?> = _notice
    /**
     * -1 means the player was not playing at the last tick, so the next tick counts no watch time.
     */
    private var lastPositionMs = -1L
    /**
     * Lets reportProgress send a heartbeat as soon as the state changes, without waiting for the
     * 15-second cycle.
     */
    private var lastReportedState = ""

    /**
     * Runs once per player from the first rendered frame. Jumpscare warnings are fetched whenever
     * their setting is on, even with clean mode off.
     */
    private suspend fun loadCleanMode() {
        if (cleanModeLoaded) return
        cleanModeLoaded = true
        if (app.store.getBooleanSetting("jumpscareWarnings", false)) {
            _jumpscares.value = app.api.fetchJumpscares(detail)
        }
        if (!app.store.getBooleanSetting("cleanMode", false)) return
        // Maps each topic the user chose to a level held as digits; an empty or missing map means
        // nothing to fetch.
        val topics = app.store.getSetting("cleanModeTriggers") as? JsonObject
        if (topics == null || topics.isEmpty()) return
        val title = detail.title
        val response = run {
            val builder = "https://media.example/api/clean-mode".toHttpUrl().newBuilder()
            if (title.mediaType == "tv") {
                builder.addQueryParameter("type", "tv")
                // A tv title with no season or episode makes run return null, so no request is
                // sent.
                builder.addQueryParameter("season", (season ?: return@run null).toString())
                builder.addQueryParameter("episode", (episode ?: return@run null).toString())
            }
            builder.addQueryParameter("tmdb", title.id.toString())
            builder.addQueryParameter("title", title.name)
            title.year?.let { builder.addQueryParameter("year", it) }
            title.posterPath?.let { builder.addQueryParameter("poster", it) }
            app.api.fetchOptionalJson(builder.build())
        } ?: return
        // The availability flag is compared through its content string, so a string "true" passes
        // as well as a boolean.
        if ((response["available"] as? JsonPrimitive)?.content != "true") return
        val extraTopics = response.optObject("extraTopics")
        // Each entry needs a "k" topic the user chose, with a numeric level, and an "a" start. An
        // "s" end counts only when it is past the start. Level 2 skips outside a party and covers
        // inside one, and level 3 always covers. Any other level, or a window with no valid end,
        // leaves only the last flag set. Example: level 2 with a=100 and s=130 skips alone but
        // covers in a party.
        val triggers = response.optArray("triggers")?.mapNotNull { it as? JsonObject }?.mapNotNull { entry ->
            var topic = (entry["k"] as? JsonPrimitive)?.contentOrNull ?: return@mapNotNull null
            val level = (topics[topic] as? JsonPrimitive)?.contentOrNull?.toIntOrNull() ?: return@mapNotNull null
            val start = (entry["a"] as? JsonPrimitive)?.doubleOrNull ?: return@mapNotNull null
            val end = (entry["s"] as? JsonPrimitive)?.doubleOrNull
            val hasEnd = end != null && end > start
            val session = activeSession
            // Skipping would desync a party, so level 2 covers instead while in one.
            val skip = level == 2 && hasEnd && session == null
            val cover = hasEnd && (level == 3 || level == 2 && session != null)
            (extraTopics?.get(topic) as? JsonPrimitive)?.contentOrNull?.let { topic = it }
            // A name from extraTopics replaces the raw topic key before its first letter is
            // capitalised.
            topic = topic.replaceFirstChar { it.uppercase() }
            // Windows without a valid end shrink to a single instant at their start.
            CleanWindow(topic, start, if (hasEnd) end!! else start, skip, cover, !skip && !cover)
        }
        _cleanTriggers.value = triggers ?: emptyList()
    }

    /**
     * Called from the first rendered frame, so the duration is usually known; an unknown duration
     * is sent as 0.
     */
    private suspend fun loadSkipSegments() {
        if (segmentsLoaded) return
        segmentsLoaded = true
        val duration = exoPlayer.duration.takeIf { it > 0L } ?: 0L
        val response = app.api.fetchIntro(detail, season, episode, duration) ?: return
        // A missing segments object leaves parseSegments to use the fallback keys at the top level
        // of the response.
        val segments = response.optObject("segments") ?: JsonObject(emptyMap())
        // Episodes merge recap, intro, preview and credits sorted by start, and the credits button
        // moves on to the next episode.
        _skipSegments.value = if (detail.title.mediaType == "tv") {
            (parseSegments(segments, response, "recap", "Skip Recap", "recap") +
                parseSegments(segments, response, "intro", "Skip Intro", "intro") +
                parseSegments(segments, response, "preview", "Skip Preview", "preview") +
                parseSegments(segments, response, "credits", "Next Episode", "outro")).sortedBy { it.start }
        } else {
            // A movie gets a credits skip only when a post-credits scene exists. The last credits
            // segment then ends where that scene starts. Example: credits at 5400–5600 s and
            // post-credits at 5580 s give one segment of 5400–5580 s.
            val credits = parseSegments(segments, response, "credits", "Skip Credits", "outro")
            val postCredits = parseSegments(segments, response, "postCredits", "Post-credits", null).firstOrNull()
            // A movie's credits skip stops where its post-credits scene begins.
            if (credits.isNotEmpty() && postCredits != null) {
                listOf(credits.last().copy(end = postCredits.start))
            } else {
                emptyList()
            }
        }
    }

    /**
     * Launched on every play call, so each source gets its own subtitle list; a stream with no
     * playback id gets none.
     */
    private suspend fun loadSubtitles(stream: Stream) {
        val streamId = stream.resolvePlaybackId() ?: return
        val title = detail.title
        val found = app.api.fetchSubtitles(streamId, detail.imdbId, season, episode, title.takeIf { it.isAnime }, null)
        // Labels become display names, then sort by name, with non-SDH tracks first, then by
        // release.
        val tracks = found.map { it.copy(label = Languages.displayName(it.language)) }
            .sortedWith(compareBy({ it.label }, { it.sdh }, { it.release }))
        _subtitleTracks.value = tracks
        val preferred = if (app.store.getBooleanSetting("subtitlesEnabled", false)) {
            Languages.toIso3Language(app.store.getSettingText("subtitleLanguage") ?: "en")
        } else {
            null
        }
        val current = _selectedSubtitle.value
        // A subtitle already chosen keeps its language across source switches. Without one, the
        // saved language applies only when subtitles are enabled. Both sides are compared as
        // three-letter codes, so two- and three-letter forms match.
        val match = when {
            current != null -> tracks.firstOrNull { Languages.toIso3Language(it.language) == Languages.toIso3Language(current.language) }
            preferred != null -> tracks.firstOrNull { Languages.toIso3Language(it.language) == preferred }
            else -> null
        }
        if (match != null) {
            // Passing false keeps this automatic pick out of the stored settings.
            selectSubtitle(match, false)
        } else if (current != null) {
            // The new source lacks the chosen language, so the selection and its cues are dropped.
            _selectedSubtitle.value = null
            _subtitleCues.value = emptyList()
        }
    }

    /** Keeps local playback in step with the party, once a second. */
    private suspend fun followParty() {
        // Returns at once without a live session. It then waits a second before the first tick.
        val session = activeSession
        if (session == null || !scope.isActive || !session.isLoggedIn()) return
        delay(1000L)
        while (true) {
            if (!started) {
                // No frame has shown yet, so the party sees this member as buffering.
                session.sendIfChanged("buffering")
            } else {
                val player = exoPlayer
                var status = "synced"
                // The host sends a sync event when playback starts, then one every 12 s while
                // playing. A play event follows if the host keeps playing while the party reads
                // paused, at most every 3 s. The status turns syncing while the party plays but
                // the host does not.
                if (session.isHost()) {
                    val playing = player.isPlaying
                    val now = System.currentTimeMillis()
                    if (session.currentState() == "playing" && playing && (!wasPlaying || now - lastSyncSentMs >= 12000L)) {
                        lastSyncSentMs = now
                        session.sendPlaybackEvent("sync", player.currentPosition / 1000.0)
                    } else if (session.currentState() == "paused" && playing && wasPlaying && now - lastSyncSentMs >= 3000L) {
                        lastSyncSentMs = now
                        session.sendPlaybackEvent("play", player.currentPosition / 1000.0)
                    }
                    wasPlaying = playing
                    if (session.currentState() == "playing" && !playing) {
                        status = "syncing"
                    }
                    session.sendIfChanged(status)
                } else if (userPaused.value) {
                    // A guest holding playback locally is not steered and shows as paused.
                    session.sendIfChanged("paused")
                } else if (player.playbackState == Player.STATE_BUFFERING) {
                    // Buffering guests report it and skip the drift checks for this tick.
                    session.sendIfChanged("buffering")
                } else {
                    val state = session.currentState()
                    // A paused party pauses the guest and seeks only when it is more than 1.5 s
                    // off.
                    if (state == "paused") {
                        if (player.playWhenReady) {
                            player.pause()
                        }
                        val target = session.positionSec()
                        if (abs(player.currentPosition / 1000.0 - target) > 1.5) {
                            player.seekTo((1000 * target).toLong())
                        }
                        session.sendIfChanged(status)
                    } else if (state == "playing") {
                        // While the host is not synced, guests pause and wait instead of chasing a
                        // moving position.
                        val host = PartySession.parseMembers(session.snapshot.value).firstOrNull { it.isHost }
                        if (host?.status != "synced") {
                            if (player.playWhenReady) {
                                player.pause()
                            }
                            session.sendIfChanged("syncing")
                        } else {
                            val now = System.currentTimeMillis()
                            if (now >= nextSyncCheckMs) {
                                val target = session.positionSec()
                                // Positive drift means this guest is ahead of the party position.
                                val drift = player.currentPosition / 1000.0 - target
                                if (!player.playWhenReady) {
                                    // The 0.8 s lead allows for start-up time before frames flow
                                    // again.
                                    player.seekTo(((target + 0.8) * 1000).toLong())
                                    player.play()
                                    session.sendIfChanged("syncing")
                                } else if (abs(drift) > 2.5 && (drift < 0.0 || drift > 10.0)) {
                                    // Seeks when the guest is more than 2.5 s behind or more than
                                    // 10 s ahead. Example: a drift of -3 s seeks, while +5 s falls
                                    // through to the pause branch below.
                                    player.setPlaybackSpeed(1.0f)
                                    slowSync = false
                                    player.seekTo(((target + 0.8) * 1000).toLong())
                                    session.sendIfChanged("syncing")
                                } else if (!(drift > 1.5)) {
                                    // Small drift: nudge the rate instead of seeking.
                                    val gap = abs(drift)
                                    // Hysteresis: nudging starts above a 1.0 s gap and goes on
                                    // until the gap is under 0.25 s. Example: 1.2 s ahead at
                                    // 0.985x closes 0.015 s per second, so about 63 s pass before
                                    // the rate returns to 1.0.
                                    val adjusting = slowSync
                                    if (gap > (if (adjusting) 0.25 else 1.0)) {
                                        slowSync = true
                                        player.setPlaybackSpeed(if (drift > 0.0) 0.985f else 1.015f)
                                    } else {
                                        if (adjusting) {
                                            player.setPlaybackSpeed(1.0f)
                                        }
                                        slowSync = false
                                    }
                                    session.sendIfChanged("synced")
                                } else {
                                    // Ahead of the host: wait out the difference.
                                    player.pause()
                                    // Covers drift from 1.5 s up to 10 s ahead. Example: at 4 s,
                                    // checks stop for 4 s and a coroutine resumes play then,
                                    // unless the guest has taken a local hold.
                                    nextSyncCheckMs = now + (1000 * drift).toLong()
                                    scope.launch {
                                        delay((drift * 1000).toLong())
                                        if (session.isLoggedIn() && !userPaused.value) exoPlayer.play()
                                    }
                                    session.sendIfChanged("syncing")
                                }
                            } else {
                                session.sendIfChanged("syncing")
                            }
                        }
                    }
                }
            }
            // Ends when the scope is cancelled or the party is left; a later session needs a new
            // call.
            if (!scope.isActive || !session.isLoggedIn()) {
                break
            }
            delay(1000L)
        }
    }

    /** Every five seconds: watch time, sleep timer, heartbeat and saved progress. */
    private suspend fun reportProgress() {
        // Ticks every 5 s until the scope is cancelled; the tick count times the slower tasks.
        var tick = 0
        while (scope.isActive) {
            delay(5000L)
            tick++
            val position = exoPlayer.currentPosition
            if (exoPlayer.isPlaying) {
                val last = lastPositionMs
                if (last >= 0L) {
                    // Only gaps of 1 to 8 whole seconds count, so seeks and stalls add nothing.
                    // Example: normal play adds 5 per tick, and a 60 s jump adds 0.
                    val elapsed = (position - last) / 1000
                    if (1L <= elapsed && elapsed < 9L) {
                        watchedSeconds += elapsed
                    }
                }
            }
            lastPositionMs = if (exoPlayer.isPlaying) position else -1L
            // Six ticks make the watch time go to the ledger every 30 s.
            if (tick % 6 == 0) {
                flushWatchTime()
            }
            val deadline = _sleepDeadline.value
            // The deadline is cleared once hit, so the pause happens only once per timer.
            if (deadline != null && System.currentTimeMillis() >= deadline) {
                exoPlayer.pause()
                _sleepDeadline.value = null
                _sleepTriggered.value = true
            }
            val streamId = currentStream()?.resolvePlaybackId()
            if (streamId != null && started) {
                val state = when {
                    exoPlayer.playbackState == Player.STATE_BUFFERING -> "buffering"
                    exoPlayer.isPlaying -> "playing"
                    else -> "paused"
                }
                // A heartbeat goes out every third tick (15 s) or when the state changes.
                // Heartbeats need a playback id and a started source.
                if (tick % 3 == 0 || state != lastReportedState) {
                    lastReportedState = state
                    // Seconds buffered ahead of the playhead; never negative.
                    val buffered = (exoPlayer.bufferedPosition - exoPlayer.currentPosition).coerceAtLeast(0L) / 1000.0
                    app.api.sendPlaybackHeartbeat(
                        streamId,
                        id,
                        exoPlayer.isPlaying,
                        (exoPlayer.currentPosition / 1000).toInt(),
                        buffered,
                        state,
                        activeSession?.session?.value?.code,
                    )
                }
                // Every second tick saves progress, so roughly every 10 s.
                if (tick % 2 == 0) {
                    saveProgress()
                }
            }
        }
    }

    /**
     * A guest gets a local hold and a restore flag, unless a hold is already set, so a hold the
     * user chose stays after returning. A host in a playing party is marked for resume. The pause
     * itself sends no party event.
     */
    fun pauseForBackground() {
        val session = activeSession
        if (session != null && session.isLoggedIn()) {
            if (!session.isHost() && !userPaused.value) {
                userPaused.value = true
                pendingRestore = true
            }
            if (session.isHost() && exoPlayer.playWhenReady && session.currentState() == "playing") {
                pendingResume = true
            }
        }
        exoPlayer.pause()
    }

    /** Drops a guest's local hold and jumps back to the party's position. */
    fun rejoinParty() {
        // Does nothing outside a party; otherwise it seeks in milliseconds to the session's
        // position in seconds.
        val session = activeSession ?: return
        userPaused.value = false
        exoPlayer.seekTo((session.positionSec() * 1000).toLong())
        if (session.currentState() == "playing") {
            exoPlayer.play()
        }
    }

    /**
     * The index counts every audio track across groups, supported or not, the same way
     * audioOptions numbers them. An index out of range changes nothing.
     */
    fun selectAudio(index: Int) {
        var counter = 0
        for (group in exoPlayer.currentTracks.groups) {
            if (group.type == C.TRACK_TYPE_AUDIO) {
                for (i in 0 until group.length) {
                    if (counter++ == index) {
                        trackSelector.setParameters(
                            trackSelector.buildUponParameters()
                                .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, i))
                                .build(),
                        )
                        return
                    }
                }
            }
        }
    }

    /**
     * With remember set, the enabled flag is stored, plus a two- or three-letter language from the
     * part before a dash. Example: "pt-BR" stores "pt". Cues and offset reset, then the loader
     * runs for the new track.
     */
    fun selectSubtitle(track: SubtitleTrack?, remember: Boolean) {
        if (remember) {
            app.store.putSetting("subtitlesEnabled", JsonPrimitive(track != null))
            if (track != null) {
                val language = runCatching { Locale(track.language.substringBefore('-')).language }.getOrNull()
                    ?.takeIf { Regex("^[a-z]{2,3}$").matches(it) }
                if (language != null) {
                    app.store.putSetting("subtitleLanguage", JsonPrimitive(language))
                }
            }
        }
        _selectedSubtitle.value = track
        _subtitleCues.value = emptyList()
        _syncOffset.value = 0.0
        if (track == null) return
        scope.launch { streamListLoader(this@StreamPlayer, track) }
    }

    /** Marks the current source failed and moves to the next one not yet tried. */
    internal fun failover(httpStatus: Int, reason: String, code: String?) {
        // Does nothing when no source is selected. The started flag is read before play clears it.
        val index = _selectedIndex.value
        val stream = _streams.value.getOrNull(index) ?: return
        // Cancels the load timeout first, so it cannot fire a second failover for the same source.
        stateJob?.cancel()
        failedRungs.add(index)
        val streamId = stream.resolvePlaybackId()
        val wasStarted = started
        if (streamId != null) {
            scope.launch { streamFailureReporter(wasStarted, this@StreamPlayer, streamId, reason, code, httpStatus) }
        }
        // Picks the first untried index after the current one, then wraps to the start. Example:
        // four streams with {0,2} failed and 2 current give 3; with 3 failed too, 1.
        val next = _streams.value.indices.firstOrNull { it > index && it !in failedRungs }
            ?: _streams.value.indices.firstOrNull { it !in failedRungs }
        if (next != null) {
            // A started source resumes from where it stopped; one that never showed a frame
            // restarts at startSeconds.
            play(if (wasStarted) exoPlayer.currentPosition else startSeconds * 1000L, next)
        } else {
            _status.value = Failed("Every source failed to play. Try another server or try again in a moment.")
        }
    }

    /**
     * Launches at most one prefetch at a time, and only when canPrefetch allows it.
     */
    fun prefetchNext() {
        if (canPrefetch()) {
            val job = prefetchJob
            if (job == null || !job.isActive) {
                prefetchJob = scope.launch { prefetchNextEpisode() }
            }
        }
    }

    /**
     * Resets the counter before writing and caps one flush at 3600 seconds.
     */
    private fun flushWatchTime() {
        val seconds = watchedSeconds
        watchedSeconds = 0L
        if (seconds >= 1L) {
            app.store.update { LedgerEditor(app.store.getLedgerDevice(), detail.title, seconds.coerceAtMost(3600L)).invoke(it) }
        }
    }

    /**
     * Each flag is cleared before use, so a second resume does nothing. The host sends a play
     * event only when it actually restarts playback.
     */
    fun resumeFromBackground() {
        val session = activeSession
        if (pendingResume) {
            pendingResume = false
            if (session != null && session.isLoggedIn() && session.isHost() && session.currentState() == "playing") {
                if (!exoPlayer.playWhenReady) {
                    exoPlayer.play()
                    session.sendPlaybackEvent("play", exoPlayer.currentPosition / 1000.0)
                }
            }
        }
        if (pendingRestore) {
            pendingRestore = false
            if (session != null && session.isLoggedIn()) {
                rejoinParty()
            }
        }
    }

    /**
     * True with no party and a stream not flagged raw; no current stream also counts as not raw.
     */
    fun canPrefetch(): Boolean = activeSession == null && currentStream()?.raw != true

    /**
     * True outside a party and for the host.
     */
    fun canControl(): Boolean = activeSession?.isHost() != false

    /**
     * Example: 1920x800 rates as max(800, 1080) = 1080, shown as "1080p".
     */
    fun currentQuality(): String? {
        val format = exoPlayer.videoFormat ?: return null
        return "${snapHeight(ratedHeight(format))}p"
    }

    fun currentStream(): Stream? = _streams.value.getOrNull(_selectedIndex.value)

    /**
     * The session, if any, gets the new position in seconds.
     */
    fun seekTo(positionMs: Long) {
        exoPlayer.seekTo(positionMs)
        activeSession?.sendPlaybackEvent("seek", positionMs / 1000.0)
    }

    /**
     * A guest's toggle only flips the local hold, and releasing the hold rejoins the party.
     * Everyone else toggles playback and sends play or pause with the position.
     */
    fun togglePlay() {
        val session = activeSession
        if (session != null && !session.isHost()) {
            userPaused.value = !userPaused.value
            if (userPaused.value) {
                exoPlayer.pause()
            } else {
                rejoinParty()
            }
            return
        }
        if (exoPlayer.playWhenReady) {
            exoPlayer.pause()
        } else {
            exoPlayer.play()
        }
        session?.sendPlaybackEvent(if (exoPlayer.playWhenReady) "play" else "pause", exoPlayer.currentPosition / 1000.0)
    }

    /**
     * Runs one lookup at a time and skips letters already mapped. A null label leaves the slot
     * free to try again at once.
     */
    fun requestServer(letter: String) {
        if (_fetchingLetter.value == null && !_serverMap.value.containsKey(letter)) {
            _fetchingLetter.value = letter
            scope.launch {
                val label = serverLabel(letter)
                if (label != null) {
                    _serverMap.value = _serverMap.value + (letter to label)
                }
                _fetchingLetter.value = null
                // The server's name shows for 15 s; then the slot can be tried again.
                if (label != null) delayedKeyRemover(this@StreamPlayer, letter)
            }
        }
    }

    /**
     * The maximum is 5% above the cap. The minimum is 90% of it, or the lowest supported height on
     * the same rung if that is lower. Example: cap 1080 gives max 1134, and a 1920x800 track snaps
     * to 1080, so the minimum is min(972, 800) = 800. Null removes all limits.
     */
    fun setQualityCap(height: Int?) {
        qualityCap = height
        val builder = trackSelector.buildUponParameters().clearVideoSizeConstraints()
        if (height != null) {
            builder.setMaxVideoSize(Int.MAX_VALUE, (height * 1.05).toInt())
            // Tracks rated by width, such as letterboxed ones, are let in down to their own height.
            val lowest = exoPlayer.currentTracks.groups.filter { it.type == C.TRACK_TYPE_VIDEO }
                .flatMap { group -> (0 until group.length).filter { group.isTrackSupported(it) }.map { group.getTrackFormat(it) } }
                .filter { snapHeight(ratedHeight(it)) == height }
                .minOfOrNull { it.height } ?: Int.MAX_VALUE
            builder.setMinVideoSize(0, minOf((height * 0.9).toInt(), lowest))
        }
        trackSelector.setParameters(builder.build())
    }

    fun adjustSyncOffset(delta: Double) {
        // Rounds to a tenth, so 0.1 + 0.2 gives 0.3.
        _syncOffset.value = Math.round((_syncOffset.value + delta) * 10) / 10.0
    }

    /**
     * An index outside the list sets Failed at once. A valid index sets up the source, arms the
     * timeout, probes HLS manifests and reloads subtitles.
     */
    fun play(positionMs: Long, index: Int) {
        val list = _streams.value
        if (index >= 0 && index < list.size) {
            val stream = list[index]
            _selectedIndex.value = index
            started = false
            _ended.value = false
            _status.value = Starting(stream.buildLabel())
            var url = stream.url
            // Relative stream paths are joined to the media host.
            if (!url.startsWith("http")) {
                url = "https://media.example$url"
            }
            // Known DASH or HLS flags win, then URL patterns for HLS. A null type lets ExoPlayer
            // infer the format.
            val mimeType = when {
                stream.isDash -> MimeTypes.APPLICATION_MPD
                stream.isHls -> MimeTypes.APPLICATION_M3U8
                Regex("\\.m3u8|/(?:hls|source-hls|edge-hls|flypass-hls)/").containsMatchIn(url) -> MimeTypes.APPLICATION_M3U8
                else -> null
            }
            val mediaItem = MediaItem.Builder().setUri(url).setMimeType(mimeType).build()
            exoPlayer.setMediaItem(mediaItem, positionMs.coerceAtLeast(0L))
            exoPlayer.prepare()
            exoPlayer.playWhenReady = true
            // Only one timeout is alive; the previous source's one is dropped.
            stateJob?.cancel()
            // Fails over when no frame shows up in time.
            stateJob = scope.launch {
                delay(20_000L)
                if (!started) failover(0, "timeout", "load_timeout")
            }
            val localConfiguration = mediaItem.localConfiguration
            if (localConfiguration?.mimeType == MimeTypes.APPLICATION_M3U8) {
                val manifestUrl = localConfiguration?.uri.toString()
                scope.launch {
                    // Fails over only if this source is still selected and has not started, so a
                    // late reply cannot knock out a newer choice.
                    if (fetchUrlJob(app, manifestUrl) == null && _selectedIndex.value == index && !started) {
                        failover(0, "network error", "manifest_unreachable")
                    }
                }
            }
            scope.launch { loadSubtitles(stream) }
            return
        }
        _status.value = Failed("Every source failed to play. Try again in a moment.")
    }

    fun qualityOptions(): List<QualityOption> {
        // The comparator sorts heights from highest to lowest, and the set drops repeats after
        // snapping.
        val heights = sortedSetOf(Comparator<Int> { a, b -> b.compareTo(a) })
        for (group in exoPlayer.currentTracks.groups) {
            if (group.type == C.TRACK_TYPE_VIDEO) {
                for (i in 0 until group.length) {
                    if (group.isTrackSupported(i)) {
                        val height = ratedHeight(group.getTrackFormat(i))
                        if (height > 0) {
                            heights.add(snapHeight(height))
                        }
                    }
                }
            }
        }
        return heights.map { QualityOption("${it}p", it) }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        // The ledger counts a finish once per source, because play resets _ended. Saved progress
        // then records the full duration.
        if (playbackState == Player.STATE_ENDED) {
            if (!_ended.value) {
                app.store.update { LedgerEditor(app.store.getLedgerDevice(), 1L).invoke(it) }
            }
            _ended.value = true
            saveProgress()
            if (_sleepAtEnd.value) {
                _sleepTriggered.value = true
            }
        }
    }

    /**
     * Progress and watch time are saved first, while the player can still report its position. The
     * final heartbeat runs on GlobalScope because this player's scope may already be cancelled.
     */
    @OptIn(DelicateCoroutinesApi::class)
    fun release() {
        saveProgress()
        flushWatchTime()
        stateJob?.cancel()
        subtitleJob?.cancel()
        runCatching { loudnessEnhancer?.release() }
        val streamId = currentStream()?.resolvePlaybackId()
        if (streamId != null && started) {
            val position = (exoPlayer.currentPosition / 1000).toInt()
            // The player scope is going away with the screen.
            GlobalScope.launch { app.api.sendPlaybackHeartbeat(streamId, id, false, position, 0.0, "stopped", null) }
        }
        exoPlayer.removeListener(this)
        exoPlayer.release()
    }

    /** The quality, source, subtitle, audio and volume menus as JSON for the picker. */
    fun menuState(): JsonObject {
        // Option values take the forms "auto", "h:<height>", "i:<index>", "slot:<letter>", "off",
        // "s:<index>" and "a:<index>".
        val list = _streams.value
        val selected = _selectedIndex.value
        val quality = buildList {
            // The current quality appears next to Auto only while no cap is set.
            val current = currentQuality()?.takeIf { qualityCap == null }
            add(option("auto", current?.let { "Auto \u00b7 $it" } ?: "Auto", qualityCap == null, null))
            for (choice in qualityOptions()) {
                add(option("h:${choice.height}", choice.label, qualityCap == choice.height, null))
            }
        }
        // Letters whose server already has a stream in the list get no "Try Server" entry.
        val usedSlots = list.mapNotNull { it.serverSlot }.toSet()
        val sources = buildList {
            for (index in sourceIndices()) {
                add(option("i:$index", list[index].buildLabel(), index == selected, null))
            }
            for (letter in Languages.letters.filter { it !in usedSlots }) {
                val name = _serverMap.value[letter]
                val label = if (name != null) "Server $letter \u00b7 $name" else "Try Server $letter"
                add(option("slot:$letter", label, false, null))
            }
        }
        val current = _selectedSubtitle.value
        val subtitles = buildList {
            add(option("off", "Off", current == null, null))
            // Groups by label, with the group holding the current track first. Each group shows at
            // most 8 entries, and the whole list stops at 120, Off included.
            val groups = _subtitleTracks.value.withIndex().groupBy { it.value.label }
            for ((language, tracks) in groups.entries.sortedWith(
                compareByDescending { entry -> entry.value.any { it.value.id == current?.id } },
            )) {
                val active = tracks.firstOrNull { it.value.id == current?.id }
                var shown = tracks.take(8)
                // Keep the selected track visible even past the first eight.
                if (active != null && active !in shown) {
                    // The eighth entry gives way to the selected track.
                    shown = shown.dropLast(1) + active
                }
                for (track in shown) {
                    val release = track.value.release.takeIf { it.isNotBlank() }
                    // Tracks without a release name are numbered by position within their language
                    // group.
                    val name = release?.take(40) ?: "Track ${tracks.indexOf(track) + 1}"
                    val label = listOfNotNull(name, if (track.value.sdh) "SDH" else null)
                        .joinToString(" \u00b7 ")
                    add(option("s:${track.index}", label, track.value.id == current?.id, language))
                }
            }
        }.take(120)
        val audio = audioOptions().map { option("a:${it.index}", it.label, it.selected, null) }
        return buildJsonObject {
            put("quality", JsonArray(quality))
            put("source", JsonArray(sources))
            put("subtitles", JsonArray(subtitles))
            put("audio", JsonArray(audio))
            putJsonObject("volume") {
                put("level", exoPlayer.volume.toDouble())
                // A volume of zero counts as muted.
                put("muted", exoPlayer.volume == 0.0f)
            }
        }
    }

    /**
     * Walks the cause chain for an HTTP status and keeps 0 when none is found. Media3 groups I/O
     * errors under codes 2000–2999, and those count as network errors.
     */
    override fun onPlayerError(error: PlaybackException) {
        var cause: Throwable? = error
        var httpStatus = 0
        while (cause != null) {
            if (cause is HttpDataSource.InvalidResponseCodeException) {
                httpStatus = cause.responseCode
                break
            }
            cause = cause.cause
        }
        val code = error.errorCode
        val reason = if (code in 2000 until 3000) "network error" else "media error"
        failover(httpStatus, reason, ("exo_" + error.errorCodeName).lowercase())
    }

    suspend fun report(reason: String?, note: String?): String? {
        // Returns a message when no source has a playback id; otherwise it returns the API's
        // reply.
        val streamId = currentStream()?.resolvePlaybackId() ?: return "Nothing is playing yet"
        return app.api.sendSubtitleReport(
            streamId,
            reason.orEmpty(),
            (exoPlayer.currentPosition / 1000).toInt(),
            note.orEmpty(),
            _selectedSubtitle.value,
        )
    }

    fun saveProgress() {
        // Nothing is saved before the first frame or while the duration is unknown.
        if (!started) return
        val duration = exoPlayer.duration
        if (duration != C.TIME_UNSET && duration > 0L) {
            val position = exoPlayer.currentPosition
            // Positions under 30 s are not saved unless playback ended; an ended title records its
            // full duration.
            if (position < 30000L && !_ended.value) return
            val seconds = (if (_ended.value) duration.toDouble() else position.toDouble()) / 1000.0
            app.store.recordProgress(detail.title, seconds, duration / 1000.0, season, episode, contentKey, null)
        }
    }

    fun segmentAt(seconds: Double): Segment? = _skipSegments.value.firstOrNull { segment ->
        val end = segment.end ?: (exoPlayer.duration / 1000.0)
        // A segment is active from its start up to one second before its end, and an open end uses
        // the duration. Example: an intro at 60–90 s is active from 60 until just before 89.
        seconds >= segment.start && seconds < end - 1
    }

    /**
     * Each call releases the old enhancer and builds a new one on the current audio session. The
     * target is 1200 millibels for gains of 100 and up, and 600 below. Errors are swallowed, and
     * the first frame re-applies the gain.
     */
    fun setLoudness(gain: Int) {
        _loudnessGain.value = gain
        runCatching {
            loudnessEnhancer?.release()
            loudnessEnhancer = null
            if (gain > 0) {
                val enhancer = LoudnessEnhancer(exoPlayer.audioSessionId)
                enhancer.setTargetGain(if (gain >= 100) 1200 else 600)
                enhancer.enabled = true
                loudnessEnhancer = enhancer
            }
        }
    }

    fun setCaptionScale(scale: Float) {
        _captionScale.value = scale
        // The flow keeps the exact scale, while the stored percentage is clamped to 40–200.
        app.store.putSetting("captionScale", JsonPrimitive((scale * 100).toInt().coerceIn(40, 200)))
    }

    override fun onTracksChanged(tracks: Tracks) {
        _tracks.value = tracks
        val stream = currentStream() ?: return
        // Only raw streams fail over here, when audio or video tracks exist but none can play.
        // Video is named if both fail.
        if (stream.raw && !tracks.groups.isEmpty()) {
            val audioUnsupported = tracks.containsType(C.TRACK_TYPE_AUDIO) && !tracks.isTypeSupported(C.TRACK_TYPE_AUDIO)
            val videoUnsupported = tracks.containsType(C.TRACK_TYPE_VIDEO) && !tracks.isTypeSupported(C.TRACK_TYPE_VIDEO)
            if (audioUnsupported || videoUnsupported) {
                val kind = if (videoUnsupported) "video" else "audio"
                failover(0, "$kind unsupported", "raw_unsupported_$kind")
            }
        }
    }

    fun setSleepTimer(minutes: Int?) {
        // Any new timer clears end-of-title sleep; a null value clears the deadline.
        _sleepAtEnd.value = false
        _sleepDeadline.value = minutes?.let { it * 60000L + System.currentTimeMillis() }
    }

    fun seekToSeconds(seconds: Double) {
        exoPlayer.seekTo((1000 * seconds).toLong())
        activeSession?.sendPlaybackEvent("seek", seconds)
    }

    /** One entry per server; the one in use stands for its server. */
    fun sourceIndices(): List<Int> {
        // Keeps the first stream of each server and puts the selected index in place of its
        // server's entry. Example: servers A, A, B and none with index 1 selected give [1, 2, 3].
        val list = _streams.value
        val selected = _selectedIndex.value
        val currentKey = list.getOrNull(selected)?.let { serverKey(it) }
        val seen = HashSet<String>()
        return list.indices
            .filter { seen.add(serverKey(list[it]) ?: "i$it") }
            .map { if (currentKey != null && serverKey(list[it]) == currentKey) selected else it }
    }

    /**
     * followParty runs as a child, so cancelling the returned Job stops both loops.
     */
    fun startTracking(): Job =
        scope.launch {
            launch { followParty() }
            reportProgress()
        }

    fun selectSource(index: Int) {
        if (index == _selectedIndex.value) return
        // Removing the index from failedRungs lets the user retry a source that failed before.
        failedRungs.remove(index)
        play(exoPlayer.currentPosition, index)
    }

    /**
     * The index grows for every audio track, so entries match selectAudio even when unsupported
     * tracks are skipped.
     */
    fun audioOptions(): List<AudioOption> {
        val options = ArrayList<AudioOption>()
        var index = 0
        for (group in exoPlayer.currentTracks.groups) {
            if (group.type == C.TRACK_TYPE_AUDIO) {
                for (i in 0 until group.length) {
                    if (group.isTrackSupported(i)) {
                        val format = group.getTrackFormat(i)
                        val name = format.label?.takeIf { it.isNotBlank() } ?: Languages.displayName(format.language)
                        // Six channels show as 5.1 and eight as 7.1; other counts add nothing.
                        val channels = when (format.channelCount) {
                            6 -> " \u00b7 5.1"
                            8 -> " \u00b7 7.1"
                            else -> ""
                        }
                        options.add(AudioOption(index, name + channels, group.isTrackSelected(i)))
                    }
                    index++
                }
            }
        }
        return options
    }

    override fun onRenderedFirstFrame() {
        // Runs once per source, because only play resets started.
        if (!started) {
            started = true
            stateJob?.cancel()
            _status.value = Ready
            scope.launch { loadSkipSegments() }
            scope.launch { loadCleanMode() }
            if (_loudnessGain.value > 0) {
                setLoudness(_loudnessGain.value)
            }
        }
    }

    private companion object {
        /**
         * When the segments object has no array under the key, the top-level object at fallbackKey
         * is used as a single entry. Times arrive in milliseconds and become seconds, and entries
         * whose end is not after the start are dropped.
         */
        private fun parseSegments(
            segments: JsonObject,
            root: JsonObject,
            key: String,
            label: String,
            fallbackKey: String?,
        ): List<Segment> {
            val entries = segments.optArray(key)?.mapNotNull { it as? JsonObject }
                ?: fallbackKey?.let { root.optObject(it) }?.let { listOf(it) }
                ?: emptyList()
            return entries.mapNotNull { entry ->
                val start = (entry["start_ms"] as? JsonPrimitive)?.doubleOrNull ?: return@mapNotNull null
                val end = (entry["end_ms"] as? JsonPrimitive)?.doubleOrNull
                if (end != null && end <= start) {
                    null
                } else {
                    Segment(key, label, start / 1000, end?.let { it / 1000 })
                }
            }
        }

        /**
         * Writes "v", "l" cut to 60 characters, "a" = 1 only when selected, and "g" cut to 40
         * characters when given.
         */
        private fun option(value: String, label: String, selected: Boolean, group: String?): JsonObject =
            buildJsonObject {
                put("v", value)
                put("l", label.take(60))
                if (selected) {
                    put("a", 1)
                }
                if (group != null) {
                    put("g", group.take(40))
                }
            }

        /**
         * Streams with no server slot share one key only when they come from the source named
         * here; others stay separate.
         */
        private fun serverKey(stream: Stream): String? =
            stream.serverSlot ?: if (stream.sourceName == "flypass") "flypass" else null

        /**
         * Rates a track by the larger of its height and the 16:9 height its width implies.
         * Example: 1920x800 rates as 1080.
         */
        private fun ratedHeight(format: Format): Int =
            max(format.height, if (format.width > 0) format.width * 9 / 16 else 0)

        /** Rounds a height to the nearest standard rung at or below it, allowing 5% slack. */
        private fun snapHeight(height: Int): Int =
            listOf(2160, 1440, 1080, 720, 576, 480, 360, 240).firstOrNull { height >= it * 0.95 } ?: height
    }
}
