/*
 * Runs action, then stores null in error on success, or the thrown message, falling back to a
 * fixed text when that message is null.
 */
package app.player2

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.saveActionSuspend(action: suspend () -> Unit, error: MutableState<String?>) {
    try {
        action()
        null as String?
    } catch (e: Throwable) {
        e.message ?: "That didn't work."
    }.let { error.value = it }
}
