/*
 * Serves two roles for an ExoPlayer, chosen by kind. Kind 0 registers a dispose handler that
 * releases the player. Any other kind builds a PlayerView bound to the player.
 */
package app.player3

import android.content.Context
import android.graphics.Color
import androidx.compose.runtime.DisposableEffectScope
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

class PlayerViewFactory(
    private val player: ExoPlayer,
    private val kind: Int,
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        return when (kind) {
            // Releasing in onDispose frees the player only when the effect leaves composition.
            0 -> (p1 as DisposableEffectScope).onDispose { player.release() }
            else -> {
                val context = p1 as Context
                val playerView =
                    PlayerView(context)
                        .apply {
                            setPlayer(this@PlayerViewFactory.player)
                            setUseController(true)
                            setShowNextButton(false)
                            setShowPreviousButton(false)
                            setBackgroundColor(Color.BLACK)
                            // The view asks for focus at once, so remote keys reach the player
                            // controls.
                            requestFocus()
                        }
                playerView
            }
        }
    }
}
