/*
 * Decides what happens when playback ends. In a party session the host reports the finished tv
 * episode. Otherwise the player either leaves the screen or counts down and then requests the next
 * episode. The remaining seconds are written to countdown state once per second, and start must
 * run in a coroutine because it suspends on delay.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavController
import app.ledger.UserStore
import app.party.PartySession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class AutoplayCountdown(
    private val session: PartySession?,
    private val type: String,
    private val settings: UserStore,
    private val host: NavController,
    private val enabled: State<Boolean>,
    private val busy: State<Boolean>,
    private val position: MutableState<Pair<Int, Int>?>,
    private val scope: CoroutineScope,
    private val countdown: MutableState<Int?>,
    private val startIndex: Int,
) {
    suspend fun start() {
        if (!enabled.value || busy.value) return
        // In a group session only the host reports the finished episode; nothing is popped locally.
        if (session != null) {
            position.value?.let { (s, e) ->
                if (session.isHost() && type == "tv")
                    reportWatchProgress(session, scope, s, e)
            }
            return
        }
        // Non-tv content, a missing season and episode pair, or the autoplay setting being off
        // (with true passed as the fallback) each pop the back stack instead of continuing.
        if (type != "tv" || position.value == null ||
            !settings.getBooleanSetting("autoplay", true)
        ) {
            host.popBackStack()
            return
        }
        // Count down five seconds before moving on to the next episode.
        for (i in 5 downTo 1) {
            // Writes 5, 4, 3, 2, 1 about a second apart, and countdown stays at 1 afterwards
            // because it is not cleared here.
            countdown.value = i
            delay(1000)
        }
        // The session passed here is always null, since the non-null case returned earlier.
        onEpisodeRequested(session, host, type, startIndex, position, scope)
    }
}
