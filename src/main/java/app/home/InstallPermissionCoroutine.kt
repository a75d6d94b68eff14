/*
 * Downloads a release on the IO dispatcher, then installs it or sets a flag to open the
 * install-permission settings.
 */
package app.home

import android.os.Build
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.party.Available
import updater.DownloadViewModel

internal suspend fun installPermission(
    viewModel: DownloadViewModel,
    available: Available,
    openPermissionSettings: MutableState<Boolean>,
) {
    val file = withContext(Dispatchers.IO) { viewModel.download(available.release) }
    // If download returns null, the function ends and openPermissionSettings keeps its earlier
    // value.
    if (file != null) {
        // canRequestPackageInstalls exists only from API 26 (O). On older devices the install goes
        // ahead without this check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            !viewModel.context.packageManager.canRequestPackageInstalls()
        ) {
            openPermissionSettings.value = true
        } else {
            // The flag is cleared before installing, so a true value left by an earlier attempt
            // does not remain.
            openPermissionSettings.value = false
            viewModel.install(file)
        }
    }
}
