/*
 * Runs a PartyInitTask for the app's party on the IO dispatcher and suspends until it has
 * finished.
 */
package app.player2

import app.party.PartyInitTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.alvenex.tv.FlyApp

class StartupCoroutine(
    val app: FlyApp
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val party = app.party
        // PartyInitTask is passed as the block of withContext, so it runs off the caller's thread.
        withContext(Dispatchers.IO, PartyInitTask(party, null))
    }
}
