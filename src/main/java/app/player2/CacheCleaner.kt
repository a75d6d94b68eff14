/*
 * Unless the flag is already set, forces a sync, waits four seconds, refreshes session state,
 * resets the updater and checks for updates. Failures in the last two steps are ignored.
 */
package app.player2

import app.home.SessionState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import net.alvenex.tv.FlyApp

internal suspend fun cacheCleaner(app: FlyApp, localeState: MutableState<Boolean>) {
    if (localeState.value) return
    app.sync.syncNow(true)
    delay(4000)
    try {
        SessionState.syncSessionState()
    } catch (_: Throwable) {}
    app.updater.reset()
    try {
        // The update check runs on the IO dispatcher rather than the caller's.
        withContext(Dispatchers.IO) { app.updater.check() }
    } catch (_: Throwable) {}
}
