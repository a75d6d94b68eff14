package app.player2

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView

/** Seeks [player], if there is one, to the given position in milliseconds. */
class PlayerSeekAction(private val player: ExoPlayer?) : (Long) -> Unit {
    override fun invoke(positionMs: Long) {
        // With no player the call does nothing.
        player?.seekTo(positionMs)
    }
}

// AndroidView factory for the player surface: a PlayerView without controller and with its
// subtitle view hidden.
class PlayerViewFactory(private val player: ExoPlayer?) : (Context) -> PlayerView {
    override fun invoke(ctx: Context): PlayerView = PlayerView(ctx).apply {
        useController = false
        setShutterBackgroundColor(Color.BLACK)
        // Keeps the last frame on screen across a player reset instead of falling back to the
        // black shutter.
        setKeepContentOnPlayerReset(true)
        // subtitleView may be null, hence the safe call.
        subtitleView?.visibility = View.GONE
        // Qualified because inside apply a bare `player` would name the PlayerView's own property.
        this.player = this@PlayerViewFactory.player
    }
}
