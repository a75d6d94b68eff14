package app.home

import androidx.compose.runtime.ProduceStateScope
import app.party.DiscordStatus
import net.alvenex.tv.FlyApp

class ShowLoader(
    private val showId: Pair<String, String>?,
    private val app: FlyApp
) {
    suspend fun load(result: ProduceStateScope<DiscordStatus?>) {
        // Without a sync identity (sync id, sync auth), the result is set to null and nothing is
        // fetched.
        val identity = showId
        if (identity == null) {
            result.value = null
            return
        }
        // Any failure, including a repeated session requirement, yields null.
        result.value = runCatching {
            SessionState.runWithSession {
                app.api.fetchDiscordStatus(identity)
            }
        }.getOrNull()
    }
}
