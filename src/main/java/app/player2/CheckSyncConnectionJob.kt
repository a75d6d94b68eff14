/*
 * Refreshes downloads within the session and clears isPlaying. It then calls onSynced on success
 * or when sync is reachable, and otherwise stores a message in retryToken.
 */
package app.player2

import androidx.compose.runtime.MutableState
import app.home.SessionState
import net.alvenex.tv.FlyApp

suspend fun checkSyncConnectionJob(
    app: FlyApp,
    onSynced: () -> Unit,
    isSyncing: MutableState<Boolean>,
    isPlaying: MutableState<Boolean>,
    retryToken: MutableState<String?>,
) {
    // A thrown exception, or any result other than true, counts as failure.
    val isSuccess = runCatching {
        SessionState.runWithSession(RefreshDownloadsCoroutine(app)) == true
    }.getOrDefault(false)
    isPlaying.value = false
    if (isSuccess || app.sync.isReachable()) {
        onSynced.invoke()
    } else {
        retryToken.value = "Couldn't reach Fly Sync. Check the connection and try again."
    }
}
