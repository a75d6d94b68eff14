/*
 * Coordinates waits for a session. A caller suspends on a CompletableDeferred while a StateFlow
 * flag shows that a wait is under way, and setSeen completes that deferred. Each wait path makes a
 * new deferred only when its flag is false, so callers that arrive at the same time share one
 * deferred.
 */
package app.home

import android.webkit.CookieManager
import app.party.SessionRequiredException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import net.alvenex.tv.FlyApp

object SessionState {
    val loggedInState = MutableStateFlow(!hasSeenCookie())
    val loggedInFlow: StateFlow<Boolean> = loggedInState
    var loggedInSignal = CompletableDeferred<Boolean>()
    val loadingState = MutableStateFlow(false)
    val loadingFlow: StateFlow<Boolean> = loadingState
    var loadingSignal = CompletableDeferred<Boolean>()
    val promptState = MutableStateFlow(true)
    val promptFlow: StateFlow<Boolean> = promptState

    /**
     * Any exception from the cookie lookup counts as no cookie.
     */
    fun hasSeenCookie(): Boolean = runCatching {
        CookieManager.getInstance().getCookie("https://videohub.example")?.contains("fs_seen2=") == true
    }.getOrDefault(false)

    /**
     * Completes the current loading deferred; any later call on the same deferred has no effect.
     */
    fun setSeen(value: Boolean) {
        loadingState.value = false
        loadingSignal.complete(value)
    }

    suspend fun syncSessionState() {
        // Returns at once when isTurnstileCleared is true.
        if (FlyApp.instance.api.isTurnstileCleared()) return
        promptState.value = true
        if (!loadingState.value) {
            loadingSignal = CompletableDeferred()
            loadingState.value = true
        }
        loadingSignal.await()
    }

    /**
     * Unlike syncSessionState, this raises the prompt flag only for the caller that starts a new
     * wait.
     */
    suspend fun syncLoginState() {
        if (FlyApp.instance.api.isTurnstileCleared()) return
        if (!loadingState.value) {
            promptState.value = true
            loadingSignal = CompletableDeferred()
            loadingState.value = true
        }
        loadingSignal.await()
    }

    // Runs the block; if a session is required, waits for one and runs it once more.
    suspend fun <T> runWithSession(block: suspend () -> T): T {
        try {
            return block()
        } catch (e: SessionRequiredException) {
            if (!hasSeenCookie()) {
                if (!loggedInState.value) {
                    loggedInSignal = CompletableDeferred()
                    loggedInState.value = true
                }
                loggedInSignal.await()
            } else {
                syncLoginState()
            }
            // The block runs at most twice; if the second run throws SessionRequiredException, the
            // exception propagates.
            return block()
        }
    }
}
