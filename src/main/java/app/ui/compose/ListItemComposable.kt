package app.ui.compose

import androidx.compose.runtime.MutableState
import androidx.media3.common.Player

/** Helpers of the list items and player controls. */
object ListItemComposable {
    /** Sets the Boolean flag kept in [state]. */
    @JvmStatic
    fun setFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }

    /**
     * Seeks [deltaMs] from the player's position through [onSeek], kept inside the title (a negative
     * delta stops at 0, a positive one at the end). Nothing happens while seeking is not [enabled].
     */
    @JvmStatic
    fun seekBy(player: Player, enabled: Boolean, onSeek: (Long) -> Unit, deltaMs: Long) {
        if (!enabled) return
        val duration = player.duration
        val target = (player.currentPosition + deltaMs).coerceAtLeast(0L)
        onSeek(if (duration > 0L) target.coerceAtMost(duration) else target)
    }
}
