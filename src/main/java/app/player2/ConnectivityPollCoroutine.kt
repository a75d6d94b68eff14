/*
 * Every three seconds, writes to resultState whether any download is in the "done" state while the
 * device lacks an internet-capable active network. If autoStartState is false when the coroutine
 * starts, it writes false once and returns without polling.
 */
package app.player2

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import net.alvenex.tv.FlyApp

class ConnectivityPollCoroutine(
    val app: FlyApp,
    val context: Context,
    val autoStartState: State<Boolean>,
    val resultState: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {

        // This is read only once at start, so later changes to autoStartState do not affect a loop
        // that is already running.
        if (!autoStartState.value) {
            resultState.value = false
            return
        }
        while (true) {
            // Set when a download has finished and the device has no internet connection
            var offline = false
            if (app.offline.downloads.value.any { it.state == "done" }) {
                // A missing ConnectivityManager counts as online, so the result stays false.
                val connectivityManager = context.getSystemService("connectivity") as? ConnectivityManager
                val online = if (connectivityManager == null) true
                else {
                    val active = connectivityManager.activeNetwork
                    if (active != null) {
                        connectivityManager.getNetworkCapabilities(active)
                            ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) ?: false
                    } else false
                }
                if (!online) {
                    offline = true
                }
            }
            resultState.value = offline
            // The loop has no exit of its own; it stops only when the coroutine is cancelled at
            // this suspension point.
            delay(3_000L)
        }
    }
}
