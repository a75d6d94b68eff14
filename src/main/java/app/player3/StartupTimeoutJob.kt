/*
 * After 30 seconds, fails over the session with code 0 unless it has already started.
 */
package app.player3

import kotlinx.coroutines.delay

class StartupTimeoutJob(private val session: StreamPlayer) {
    suspend fun run() {
        delay(30_000L)
        if (!session.started) session.failover(0, "startup timeout", null)
    }
}
