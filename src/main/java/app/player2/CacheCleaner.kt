package app.player2

import app.home.SessionState
import app.party.UpdateCheckCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import net.alvenex.tv.FlyApp

internal suspend fun cacheCleaner(app: FlyApp, localeState: O.b0_2<Boolean>) {
    // Skipped entirely while the flag is set.
    if (localeState.booleanValueNullable()) return
    app.sync.syncNow(true)
    delay(4000)
    // A failed session sync is ignored so the update steps still run.
    try {
        SessionState.instance.syncSessionState()
    } catch (_: Throwable) {}
    app.updater.refresh()
    try {
        withContext(L4.M_2.b, UpdateCheckCoroutine(app.updater))
    } catch (_: Throwable) {}
}
