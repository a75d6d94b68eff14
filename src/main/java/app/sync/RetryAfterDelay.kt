package app.sync

import kotlinx.coroutines.delay

/**
 * One-shot retry helper: sleeps for [delayMillis], then triggers a
 * new sync.
 */
internal class RetryAfterDelay(
    private val delayMillis: Long,
    private val session: SyncManager,
) {
    suspend operator fun invoke() {
        // Cancellation during the wait means syncNow is never called.
        delay(delayMillis)
        session.syncNow(false)
    }
}
