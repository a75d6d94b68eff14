package app.home

import android.webkit.CookieManager
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Checks every 500 ms for the session cookie; once 20 s have passed without it,
 * [loggedIn] is set to true on each further check.
 */
class CookiePollCoroutine(
    private val loggedIn: MutableState<Boolean>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val started = System.currentTimeMillis()
        while (!SessionState.hasSeenCookie()) {
            // Once 20 000 ms pass, loggedIn is set true on every later 500 ms check. Polling
            // continues until the cookie appears.
            if (System.currentTimeMillis() - started > 20_000) loggedIn.value = true
            delay(500L)
        }
        // Cookies are persisted before waiters on loggedInSignal are released.
        CookieManager.getInstance().flush()
        SessionState.loggedInState.value = false
        SessionState.loggedInSignal.complete(true)
    }
}
