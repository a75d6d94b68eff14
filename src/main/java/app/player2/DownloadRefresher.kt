/*
 * Opens the downloads destination after a 100 ms pause, and only while the enabled flag reads
 * true.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import kotlinx.coroutines.delay

class DownloadRefresher(
    private val enabledFlow: MutableState<Boolean>,
    private val client: NavController
) {
    suspend fun run() {
        if (enabledFlow.value) {
            delay(100L)
            // Any exception from navigation is caught and dropped, so run returns normally.
            runCatching {
                client.navigate("downloads", NavActionHandler(4) as NavOptionsBuilder.() -> Unit)
            }
        }
    }
}
