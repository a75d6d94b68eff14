/*
 * Focuses the given requester after a 16 ms delay, but only when PlayerScreen.isExpanded(playing)
 * holds and PlayerScreen.isCleanMode(buffering) does not; any failure of the focus request is
 * swallowed.
 */
package app.player3

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.player.PlayerScreen
import kotlinx.coroutines.delay

class DelayedDismiss(
    private val playing: MutableState<Boolean>,
    private val buffering: MutableState<Boolean>,
    private val wakeLock: FocusRequester
) {
    suspend fun run() {
        if (PlayerScreen.isExpanded(playing).not() || PlayerScreen.isCleanMode(buffering)) return

        delay(16L)
        // runCatching keeps an exception from requestFocus from escaping run().
        runCatching { wakeLock.requestFocus() }
    }
}
