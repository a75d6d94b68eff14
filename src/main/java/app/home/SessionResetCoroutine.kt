/*
 * Signs out through the app's sync user store. After that, it clears pendingTimestamp and sets the
 * sync state to RetrySearchTask, in that order.
 */
package app.home

import app.sync.RetrySearchTask
import kotlinx.coroutines.CoroutineScope
import net.alvenex.tv.FlyApp

class SessionResetCoroutine(private val app: FlyApp) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val sync = app.sync
        sync.userStore.signOut()
        sync.pendingTimestamp = null
        sync.syncStateAlias.value = RetrySearchTask
    }
}
