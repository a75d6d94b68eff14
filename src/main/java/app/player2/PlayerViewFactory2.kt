/*
 * Kind 0 seeks the player to a Long position, doing nothing if the player is null. Any other kind
 * builds a non-focusable PlayerView bound to the player's ExoPlayer, with its built-in controller
 * off and a black shutter.
 */
package app.player2

import android.content.Context
import android.graphics.Color
import androidx.media3.ui.PlayerView
import app.player3.StreamPlayer

internal class PlayerViewFactory2(
    private val kind: Int,
    private val player: StreamPlayer?,
) : (Any?) -> Any {
    override fun invoke(o: Any?): Any =
        when (kind) {
            0 -> {
                val position = o as Long
                player?.seekTo(position)
                Unit
            }
            else -> {
                val context = o as Context
                PlayerView(context).apply {
                    setUseController(false)
                    setResizeMode(0)
                    setShutterBackgroundColor(Color.BLACK)
                    // Keeps the current frame on screen when the player is reset.
                    setKeepContentOnPlayerReset(true)
                    // For this kind, player must be non-null, or this line throws.
                    setPlayer(this@PlayerViewFactory2.player!!.exoPlayer)
                    isFocusable = false
                }
            }
        }
}
