/*
 * Signs out the sync store's user, then clears the pending timestamp and sets sync state to
 * RetrySearchTask.
 */
package app.player2

import app.sync.RetrySearchTask
import net.alvenex.tv.FlyApp

internal class PlayerResetTask(
    private val app: FlyApp
) {
    suspend fun run() {
        val sync = app.sync

        sync.userStore.signOut()

        sync.pendingTimestamp = null
        sync.syncStateAlias.value = RetrySearchTask
    }
}
