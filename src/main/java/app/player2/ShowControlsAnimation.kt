/*
 * Raises the host's alpha to one with a critically damped, stiff spring, fading in quickly without
 * bounce.
 */
package app.player2

import androidx.compose.animation.core.spring
import app.player2.FadeModifier
import kotlinx.coroutines.CoroutineScope

class ShowControlsAnimation(val host: FadeModifier) {
    suspend operator fun invoke(scope: CoroutineScope) {
        host.alpha.animateTo(1.0f, spring(dampingRatio = 1.0f, stiffness = 1400.0f))
    }
}
