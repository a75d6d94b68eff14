package app.player2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

class DownloadRefresher(
    private val enabledFlow: MutableState<Boolean>,
    private val client: T2.E_2
) {
    /**
     * Runs only if enabled when called; any exception from the navigation call is caught and
     * dropped.
     */
    suspend fun run() {
        if (enabledFlow.value) {
            delay(100L)
            runCatching {
                client.m("downloads", NavActionHandler(4))
            }
        }
    }
}
