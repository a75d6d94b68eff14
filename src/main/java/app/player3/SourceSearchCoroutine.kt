package app.player3

import app.home.SessionState
import app.json.optString
import app.party.Episode
import app.sync.CrockfordBase32
import app.sync.SyncManager
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.alvenex.tv.net.SearchResponse

/**
 * Searches for playable streams. When following a session host, waits up to 45 seconds for the
 * host to report its source ready, then fetches the streams, keeps the playable ones, applies the
 * stored default quality and starts playback through [playStream]. A failed search and an empty
 * result each surface an error message.
 */
internal suspend fun StreamPlayer.searchSources() {
    // Clear any earlier error so the new search starts from a clean state.
    _status.value = Idle
    // A new result list starts with no stream tried yet.
    failedRungs.clear()
    val session = activeSession
    // Only a guest in a session waits; a host or a solo player fetches at once.
    if (session != null && !session.isHost()) {
        // 45 000 ms at 350 ms per poll allows about 129 checks before searching anyway.
        val deadline = System.currentTimeMillis() + 45_000
        while (System.currentTimeMillis() < deadline) {
            val s = session.snapshot.value
            // Stop waiting once the host's source step is done or the session is gone.
            if (s?.optString("sourceReady") == "true" || !session.isLoggedIn()) break
            delay(350)
        }
    }
    val searchResponse = try {
        SessionState.syncLoginState()
        SessionState.runWithSession { searchStreams() }
    } catch (e: CancellationException) {
        throw e
    } catch (_: Throwable) {
        // Any other throwable, login sync included, ends up as the connection error below.
        null
    }

    if (searchResponse == null) {
        _status.value = Failed("Couldn't search for sources. Check the connection and try again.")
        return
    }
    val all = searchResponse.streams
    // Only an explicit false excludes a stream; null counts as eligible.
    val playable = all.filter { stream -> stream.autoEligible != false }
    // If none are eligible, show every stream rather than nothing.
    val shown = playable.ifEmpty { all }
    if (shown.isEmpty()) {
        _status.value = (
            Failed(
                if (searchResponse.unreleased == true) {
                    "This isn't out digitally yet, so there's nothing to play."
                } else {
                    "We checked every source and none returned a playable stream. Try again in a moment."
                },
            )
        )
        return
    }
    _streams.value = shown
    // Cap the video height to the stored default quality.
    when (app.store.getSettingText("defaultQuality")) {
        "2160p" -> setQualityCap(2160)
        "1080p" -> setQualityCap(1080)
        "720p" -> setQualityCap(720)
    }
    // Start position is given in seconds; 90 s becomes 90 000 ms.
    play(startSeconds.toLong() * 1000, 0)
    // With a 4K default and no shown 2160p stream that is raw or free of an HDR warning,
    // start the session check.
    if (app.store.getSettingText("defaultQuality") == "2160p" && shown.none { s ->
            s.quality.orEmpty().contains("2160p", ignoreCase = true) && (s.raw || s.hdrWarning != true)
        }
    ) scope.launch { fetch4kStreams(this@searchSources) }
    // Cancel the earlier job so only one refresh runs at a time.
    subtitleJob?.cancel()
    subtitleJob = startTracking()
    activeSession?.let { party -> scope.launch { statusPoller(this@searchSources, party) } }
}

/**
 * Searches this title's streams (or another episode's) with the viewer id, the sync identity when
 * a valid sync code is stored, and the party code. [raw] asks for raw and 4K streams, [slot] for
 * one server slot.
 */
internal suspend fun StreamPlayer.searchStreams(
    raw: Boolean = false,
    slot: String? = null,
    season: Int? = this.season,
    episode: Int? = this.episode,
): SearchResponse {
    val keys = app.store.syncCodeText?.takeIf { CrockfordBase32.isValid(it) }?.let { SyncManager.deriveKeys(it) }
    return app.api.searchPlayback(
        detail, app.store.viewerId, season, episode, keys?.let { it.recordId to it.auth }, raw, slot,
        episodes.filterIsInstance<Episode>(), activeSession?.session?.value?.code,
    )
}

/** Searches the episode after this one so its streams are ready; errors are ignored. */
internal suspend fun StreamPlayer.prefetchNextEpisode() {
    val list = episodes.filterIsInstance<Episode>()
    val at = list.indexOfFirst { it.season == season && it.number == episode }
    val next = if (at >= 0) list.getOrNull(at + 1) else null
    if (next != null) runCatching { searchStreams(season = next.season, episode = next.number) }
}

/** The name of the source an extra server slot answers with, or null when it has none. */
internal suspend fun StreamPlayer.serverLabel(letter: String): String? =
    runCatching { searchStreams(slot = letter) }.getOrNull()?.streams?.firstOrNull()?.let { it.sourceName ?: it.quality }
