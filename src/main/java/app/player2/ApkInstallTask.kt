/*
 * Acts as a suspending callback taking a scope: it fetches the release file off the main thread,
 * then either sets permissionState to true and opens the permission request, or sets it to false
 * and installs the file.
 */
package app.player2

import android.content.Context
import android.os.Build
import androidx.compose.runtime.MutableState
import app.party.Available
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import updater.DownloadViewModel

// Downloads the update, then installs it or first asks for the install permission.
class ApkInstallTask(
    private val installer: DownloadViewModel, private val available: Available,
    private val permissionState: MutableState<Boolean?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null download returns early and leaves permissionState unchanged.
        val file = withContext(Dispatchers.IO) { installer.download(available.release) } ?: return
        // canRequestPackageInstalls needs API 26, so older versions install directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            !(installer.context as Context).packageManager.canRequestPackageInstalls()) {
            permissionState.value = true
            installer.launchInstallPermission()
        } else {
            permissionState.value = false
            installer.install(file)
        }
    }
}
