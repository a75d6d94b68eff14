package app.home

import androidx.navigation.NavController
import app.ledger.SavedItem
import app.party.Title
import kotlinx.coroutines.CoroutineScope

class ResumeSeasonSuspendLambda(private val item: Title, private val seasonInfo: SavedItem?, private val startEpisode: Pair<Int, Int>?, private val nav: NavController) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Saved progress wins over the requested start episode; navigate only when the call succeeded
        runCatching {
            // Season and episode fall back separately, so a saved season can pair with the
            // requested episode.
            startPartyPlayback(item, season = seasonInfo?.season ?: startEpisode?.first, episode = seasonInfo?.episode ?: startEpisode?.second)
        }.onSuccess {
            // Runs only if playMedia returned normally. A failure leaves the current screen in
            // place.
            nav.navigate("party")
        }
    }
}
