/*
 * Runs an immediate sync through the app's sync object, passing true.
 */
package app.player2

import kotlinx.coroutines.CoroutineScope
import net.alvenex.tv.FlyApp

class RefreshServersCoroutine(
    val app: FlyApp
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        app.sync.syncNow(true)
    }
}
