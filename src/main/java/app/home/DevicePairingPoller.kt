/*
 * Requests a pairing code off the main thread and shows it. It then polls for approval until
 * approval comes, a non-transient error occurs, or fifteen minutes pass. Status and code texts are
 * written to the given states as each step happens. onFinished runs only after a successful link
 * and a forced sync.
 */
package app.home

import androidx.compose.runtime.MutableState
import app.download.HttpStatusException
import app.sync.PairingRequestJob
import app.sync.PairTvAction
import app.sync.SyncManager
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import net.alvenex.tv.FlyApp

class DevicePairingPoller(
    private val app: FlyApp,
    private val onFinished: () -> Unit,
    private val statusText: MutableState<String?>,
    private val codeText: MutableState<String?>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // session.first is the code shown to the user and sent with each poll, and session.second
        // is passed as the poll's last argument.
        val session = try {
            withContext(Dispatchers.IO) { PairingRequestJob(app.sync, app.sync.listener).run() }
        } catch (e: Throwable) {
            statusText.value = e.message ?: "Pairing is unavailable."
            return
        }
        codeText.value = session.first
        statusText.value = "Waiting for approval. The code expires in 15 minutes."

        // 15 * 60 * 1000 is 900,000 ms, the fifteen minutes promised in the status text.
        val deadline = System.currentTimeMillis() + 15 * 60 * 1000
        var next = 3_000L
        while (true) {
            // The wait comes before the deadline check. The first poll therefore runs 3 s after
            // the code appears, and no poll starts past the deadline.
            delay(next)
            if (System.currentTimeMillis() > deadline) {
                statusText.value = "Pairing code expired"
                return
            }
            val outcome = runCatching {
                val listener = app.sync.listener
                withContext(Dispatchers.IO) {
                    PairTvAction(session.first, listener.syncManager as SyncManager, listener, session.second)()
                }
            }
            when (val err = outcome.exceptionOrNull()) {
                // Transient failures keep polling on their own schedule: back off on 429,
                // otherwise retry soon.
                is HttpStatusException, is IOException ->
                    next = if (err is HttpStatusException && err.statusCode == 429) 15_000L else 6_000L
                is Throwable -> { statusText.value = err.message ?: "Pairing expired."; return }
                // A false result means the code is not yet approved, so the interval resets to 3 s
                // and undoes any earlier backoff.
                null -> if (outcome.getOrThrow()) {
                    statusText.value = "Linked. Syncing"
                    app.sync.syncNow(force = true)
                    onFinished()
                    return
                } else next = 3_000L
            }
        }
    }
}
