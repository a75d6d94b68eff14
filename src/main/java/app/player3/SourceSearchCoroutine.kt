package app.player3

import app.home.SessionState
import app.tv.flow.ActionSuspendLambda
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Searches for playable streams. When following a session host, waits up to 45 seconds for the
 * host to report its source ready, then fetches the streams, keeps the playable ones, applies the
 * stored default quality and starts playback through [playStream]. A failed search and an empty
 * result each surface an error message.
 */
internal suspend fun StreamPlayer.searchSources() {
    // Clear any earlier error so the new search starts from a clean state.
    errorFlow.emit(null, PlayerState.None)
    // A new result list starts with no stream tried yet.
    triedStreamIndices.clear()
    val session = activeSession
    // Only a guest in a session waits; a host or a solo player fetches at once.
    if (session != null && !session.isHost()) {
        // 45 000 ms at 350 ms per poll allows about 129 checks before searching anyway.
        val deadline = System.currentTimeMillis() + 45_000
        while (System.currentTimeMillis() < deadline) {
            val s = session.snapshotState.value
            // Stop waiting once the host's source step is done or the session is gone.
            if (s?.let { Helpers.stringField(it, "sourceReady") } == "true" || !session.isConnected()) break
            delay(350)
        }
    }
    val searchResponse = try {
        SessionState.instance.syncLoginState()
        SessionState.instance.runWithSession(
            ActionSuspendLambda(
                this@searchSources,
                session,
                null,
                5
            )
        )
    } catch (_: Throwable) {
        // Any throwable, login sync included, ends up as the connection error below.
        null
    }

    if (searchResponse == null) {
        errorFlow.emit(
            null,
            Failed("Couldn't search for sources. Check the connection and try again.")
        )
        return
    }
    val all = searchResponse.streams
    // Only an explicit false excludes a stream; null counts as eligible.
    val playable = all.filter { stream -> stream.autoEligible != false }
    // If none are eligible, show every stream rather than nothing.
    val shown = playable.ifEmpty { all }
    if (shown.isEmpty()) {
        errorFlow.emit(
            null,
            Failed(
                if (searchResponse.unreleased == true) {
                    "This isn't out digitally yet, so there's nothing to play."
                } else {
                    "We checked every source and none returned a playable stream. Try again in a moment."
                },
            ),
        )
        return
    }
    streamsFlow.emit(null, shown)
    // Cap the video height to the stored default quality.
    when (app.store.getString("defaultQuality")) {
        "2160p" -> setMaxHeight(2160)
        "1080p" -> setMaxHeight(1080)
        "720p" -> setMaxHeight(720)
    }
    // Start position is given in seconds; 90 s becomes 90 000 ms.
    playStream(startSeconds.toLong() * 1000, fromIndex = 0)
    // With a 4K default and no shown 2160p stream that is raw or free of an HDR warning,
    // start the session check.
    if (app.store.getString("defaultQuality") == "2160p" && shown.none { s ->
            s.quality.contains("2160p", ignoreCase = true) && (s.raw || s.hdrWarning != true)
        }
    ) startSessionCheck()
    // Cancel the earlier job so only one refresh runs at a time.
    subtitleJob?.cancel()
    subtitleJob = scope.launch { StreamRefreshCoroutine(this@searchSources) }
    if (activeSession != null) scope.launch { StreamUpdateCoroutine(this@searchSources) }
}
