package app.player2

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import app.player3.StreamPlayer

// Adds an observer for the players and returns a result that holds the same observer
class LifecycleEffect(private val type: Int, private val lifecycle: androidx.lifecycle.Lifecycle, private val videos: Array<StreamPlayer?>) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        // Each run creates a new observer, which is passed with the lifecycle, players and type to
        // the returned result.
        val observer = PlaybackLifecycleObserver(videos, type)
        lifecycle.addObserver(observer); return ObserverDisposer(lifecycle, observer, videos, type)
    }
}
