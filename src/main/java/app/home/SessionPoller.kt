package app.home

import android.webkit.CookieManager
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay
import net.alvenex.tv.FlyApp

class SessionPoller(private val cookieState: MutableState<String?>) {
    suspend fun run() {
        cookieState.value = FlyApp.instance.api.fetchTurnstileSiteKey()
        // With no site key there is nothing to poll, so the current isTurnstileCleared result
        // settles waiters at once.
        if (cookieState.value == null) {
            SessionState.setSeen(FlyApp.instance.api.isTurnstileCleared())
            return
        }
        val started = System.currentTimeMillis()
        // The first check comes one second after start.
        delay(1_000)
        // Polls once a second; hides the prompt after 8 s and gives up after 90 s.
        while (true) {
            if (FlyApp.instance.api.isTurnstileCleared()) {
                // Persists cookies to storage before waiters are released.
                CookieManager.getInstance().flush()
                SessionState.setSeen(true)
                break
            }
            // Past 8 s the prompt is hidden on every pass, but polling goes on.
            if (System.currentTimeMillis() - started > 8_000) SessionState.promptState.value = false
            if (System.currentTimeMillis() - started > 90_000) {
                SessionState.setSeen(false)
                break
            }
            delay(1_000)
        }
    }
}
