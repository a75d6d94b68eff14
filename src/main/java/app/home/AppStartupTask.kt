/*
 * Unless already loading, runs startup in a fixed order: sync, a four-second wait, session sync,
 * updater reset, then app init, ignoring failures.
 */
package app.home

import androidx.compose.runtime.State
import kotlinx.coroutines.delay
import net.alvenex.tv.FlyApp

internal class AppStartupTask(private val loading: State<Boolean>, private val app: FlyApp) {
    suspend fun load() {
        if (loading.value) return
        app.sync.syncNow(true); delay(4000)
        runCatching { SessionState.syncSessionState() }
        app.updater.reset()
        runCatching { AppInitCoroutine(app)() }
    }
}
