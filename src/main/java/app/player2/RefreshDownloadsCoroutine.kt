package app.player2

import net.alvenex.tv.FlyApp

/** Runs the app's sync once when invoked. */
class RefreshDownloadsCoroutine(private val app: FlyApp) : suspend () -> Any? {
    /**
     * Suspends until syncNow finishes and returns its result unchanged.
     */
    override suspend fun invoke(): Any? = app.sync.syncNow(true)
}
