package app.home

import androidx.compose.runtime.ProduceStateScope
import app.party.DiscordStatus
import net.alvenex.tv.FlyApp

class ShowLoader(
    private val showId: Pair<TitleKind, Int>?,
    private val app: FlyApp
) {
    suspend fun load(result: ProduceStateScope<DiscordStatus?>) {
        // Without a show id, the result is set to null and nothing is fetched.
        if (showId == null) {
            result.value = null
            return
        }
        // Any failure, including a repeated session requirement, yields null.
        result.value = runCatching {
            SessionState.runWithSession {
                val show = app.playback().fetchTitleDetails(showId.first, showId.second)
                PartyViewModel.libraryStatusOfShow(app, show)
            }
        }.getOrNull()
    }
}
