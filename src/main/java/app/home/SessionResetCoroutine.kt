package app.home

import app.sync.SyncIdle
import kotlinx.coroutines.CoroutineScope
import net.alvenex.tv.FlyApp

class SessionResetCoroutine(private val app: FlyApp) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The session is reset first, and the idle state is published only after the last delay is
        // cleared.
        val sync = app.sync
        sync.session.reset()
        sync.lastDelay = null
        sync.syncState.value = SyncIdle
    }
}
