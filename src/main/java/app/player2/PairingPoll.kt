/*
 * Runs a device pairing flow. It requests a code and key pair inside a session and shows the code.
 * It then polls every few seconds until the pairing is approved, the 15-minute code expires, or an
 * error that is not a network error occurs. Progress goes to shared Compose state: the status text
 * and the user code. onFinished is reached only after a successful link, which first sets a device
 * name if needed and starts a sync.
 */
package app.player2

import androidx.compose.runtime.MutableState
import app.download.HttpStatusException
import app.home.SessionState
import app.sync.PairTvAction
import app.sync.PairingRequestJob
import app.sync.SyncManager
import java.io.IOException
import java.security.KeyPair
import app.ui.compose.ListSectionComposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import net.alvenex.tv.FlyApp

class PairingPoll(
    private val app: FlyApp,
    private val onFinished: () -> Unit,
    private val statusText: MutableState<String>,
    private val userCode: MutableState<String>,
) {
    suspend fun run(scope: CoroutineScope) {
        val initial = runCatching {
            SessionState.runWithSession { PairingRequestJob(app.sync, app.sync.listener).run() } as Pair<*, *>
        }
        // Any failure of the initial request shows its message, or a fallback, and ends the run
        // without calling onFinished.
        val pairing = initial.getOrElse { error ->
            statusText.value = error.message ?: "Pairing is unavailable."
            return
        }
        val code = pairing.first as String
        val keyPair = pairing.second as KeyPair

        userCode.value = code
        statusText.value = "Waiting for approval. The code expires in 15 minutes."
        // This is a wall-clock deadline. It is checked only at the top of each loop pass, so a
        // poll already running can finish just after it.
        val expiresAt = System.currentTimeMillis() + 15 * 60_000L
        var linked = false

        // The first check only happens after the regular polling interval.
        delay(3_000L)
        while (!linked) {
            if (System.currentTimeMillis() > expiresAt) {
                statusText.value = "The code expired. Go back and try again."
                return
            }
            val result = runCatching {
                val client = app.sync.listener
                withContext(Dispatchers.IO) { PairTvAction(code, client.syncManager as SyncManager, client, keyPair)() } as Boolean
            }
            val readyValue = result.getOrNull()
            val error = result.exceptionOrNull()

            // HTTP and IO errors are retried after a pause of 15 s for status 429 or 6 s
            // otherwise, and the deadline is checked again afterwards. Any other error ends the
            // run.
            if (error != null) {
                when (error) {
                    is HttpStatusException, is IOException -> {
                        // Back off longer when the server rate-limits.
                        val delayMs = if (error is HttpStatusException && error.statusCode == 429) 15_000L else 6_000L
                        delay(delayMs)
                    }
                    else -> {
                        statusText.value = error.message ?: "Pairing expired."
                        return
                    }
                }
            } else {
                val ready = readyValue == true
                if (ready) {
                    val currentName = app.store.deviceName
                    // A stored name that is null, blank or exactly "TV" is replaced with a
                    // generated one before syncing starts.
                    if (currentName == null ||
                        currentName.isBlank() ||
                        app.store.deviceName == "TV"
                    ) {
                        val store = app.store
                        val deviceName = ListSectionComposable.deviceName()
                        store.prefs.edit().putString("device_name", deviceName).apply()
                    }
                    statusText.value = "Linked. Syncing"
                    app.sync.syncNow(true)
                    linked = true
                } else {
                    delay(3_000L)
                }
            }
        }

        onFinished()
    }
}
