/*
 * Requests a download session through the activity, then resumes verification in the store,
 * reporting the outcome through a single status state.
 */
package app.player2

import android.app.Activity
import androidx.compose.runtime.MutableState
import app.download.DownloadManager
import net.alvenex.tv.FlyApp

internal suspend fun activationTask(app: FlyApp, activity: Activity, store: DownloadManager, statusState: MutableState<String?>) {
    try {
        app.downloadAccess.requestDownloadSession(activity)
        store.resumeVerifying()
    } catch (t: Throwable) {
        statusState.value = t.message
        // Returning here skips the clear below, so the error message stays in the status state.
        return
    }
    statusState.value = null
}
