package app.player2

import androidx.compose.runtime.MutableDoubleState
import app.player3.StreamPlayer
import kotlinx.coroutines.delay

internal suspend fun progressUpdateLoop(player: StreamPlayer?, progressState: MutableDoubleState) {
    val stream = player ?: return
    val exoPlayer = stream.exoPlayer ?: return

    while (true) {
        val durationSec = exoPlayer.currentPosition / 1000.0
        progressState.doubleValue = durationSec
        delay(100)
    }
}
