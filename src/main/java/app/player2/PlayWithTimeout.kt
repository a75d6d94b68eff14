/*
 * Installs tap detection only when enabled is true and timeout is positive, passing each tap's x
 * to a SeekPositionAction built from fraction, timeout and onTimeout.
 */
package app.player2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope

internal suspend fun PointerInputScope.PlayWithTimeout(
    enabled: Boolean,
    timeout: Long,
    onTimeout: (Long) -> Unit,
    fraction: Float,
) {
    if (enabled && timeout > 0L) {
        val tapHandler = SeekPositionAction(fraction, timeout, onTimeout)
        detectTapGestures(onTap = { tapHandler(it.x) })
    }
}
