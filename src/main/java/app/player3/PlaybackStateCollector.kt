package app.player3

import androidx.compose.runtime.MutableState
import app.data.PlayerSession
import kotlinx.coroutines.CoroutineScope

class PlaybackStateCollector(
    private val session: PlayerSession,
    private val state: MutableState<Pair<*, *>?>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val resultObj = runCatching { session.loadPlaybackInfo() }
        state.value = resultObj.getOrNull()
    }
}
