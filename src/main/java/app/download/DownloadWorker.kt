package app.download

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import net.alvenex.tv.download.DownloadItem

/**
 * Processes queued downloads one at a time until none are left; onResult reports each state
 * change, and null once the queue is empty.
 */
class DownloadWorker(
    private val downloader: DownloadManager,
    private val onResult: (DownloadItem?) -> Unit,
    private val onComplete: () -> Unit,
) {
    suspend fun run(scope: CoroutineScope) {
        while (true) {
            if (!scope.isActive) return
            // An item already in "downloading" is resumed before any "queued", "wifi" or "retry"
            // item is started.
            val item = downloader.downloadsFlow.value.firstOrNull { it.state == "downloading" }
                ?: downloader.downloadsFlow.value.firstOrNull { it.state == "queued" || it.state == "wifi" || it.state == "retry" }
            if (item == null) {
                onResult(null)
                break
            }
            // Wi-Fi only: if no unmetered (Wi-Fi) network, park in the "wifi" state and re-check later.
            if (downloader.prefs.getBoolean("wifi_only", true)) {
                val cm = ContextCompat.getSystemService(downloader.context, ConnectivityManager::class.java)
                val unmetered = cm == null || cm.getNetworkCapabilities(cm.activeNetwork)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) == true
                if (!unmetered) {
                    // The state is written only on the first pass, not again on each 15 s
                    // re-check.
                    if (item.state != "wifi") downloader.update(
                        item.id,
                        true
                    ) { it.copy(state = "wifi", error = "Waiting for Wi-Fi") }
                    onResult(downloader.findById(item.id))
                    delay(15_000)
                    continue
                }
            }
            val cm = ContextCompat.getSystemService(downloader.context, ConnectivityManager::class.java)
            val online = cm == null || cm.getNetworkCapabilities(cm.activeNetwork)
                ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            // Offline waits leave the item's state unchanged.
            if (!online) { kotlinx.coroutines.delay(10_000); continue }
            downloader.deletingId = null
            var error: Throwable? = null
            // A failure is captured here rather than thrown, so one bad item can't end the loop.
            runCatching { downloader.download(item.id, onResult) }.onFailure { error = it }
            val finished = downloader.findById(item.id)
            // If the item was removed or paused during the run, its outcome is dropped and the
            // next item is picked.
            if (finished == null || finished.state == "paused") continue
            when {
                // A "verify" failure parks the item until the user confirms it's them and stops the
                // whole queue.
                error is DownloadException && (error as DownloadException).message == "verify" -> {
                    downloader.update(item.id,
                        true) { it.copy(state = DownloadItem.STATE_VERIFY) }; onResult(
                        downloader.findById(item.id)
                    ); break
                }

                // A DownloadException's message is meant for the user: the item stays failed with
                // it and the loop moves on to the next item.
                error is DownloadException -> downloader.update(item.id, true) { it.copy(state = "failed", error = error?.message) }

                // For other HTTP failures the item stays failed and the loop moves on to the next
                // item.
                error is HttpStatusException -> {
                    val msg = when ((error as HttpStatusException).statusCode) {
                        403 -> "Link expired or forbidden."; 404 -> "File not found."; else -> "HTTP ${(error as HttpStatusException).statusCode}" }
                    downloader.update(item.id, true) { it.copy(state = "failed", error = msg) }
                }

                // A non-HTTP failure sets "retry" and waits 8 s before the next selection pass.
                error != null -> {
                    downloader.update(item.id,
                        true) { it.copy(state = "retry", error = "Retrying in 8s...") }; delay(
                        8_000
                    ); continue
                }

                else -> {}
            }
        }
        // This runs only when the loop exits through a break, not through the early return on an
        // inactive scope.
        onComplete()
    }
}
