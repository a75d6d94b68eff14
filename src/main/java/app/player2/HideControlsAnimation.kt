/*
 * Fades the host's alpha to zero using a bouncy spring, with damping 0.55 and stiffness 420.
 */
package app.player2

import androidx.compose.animation.core.spring
import app.player2.FadeModifier
import kotlinx.coroutines.CoroutineScope

class HideControlsAnimation(val host: FadeModifier) {
    suspend operator fun invoke(scope: CoroutineScope) {
        host.alpha.animateTo(0.0f, spring(dampingRatio = 0.55f, stiffness = 420.0f))
    }
}
