package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PanelLaunchAction(
    private val kind: Int,
    private val scope: CoroutineScope,
    private val holder: w.y_2,
) : (f0.q_2) -> Unit {
    override fun invoke(events: f0.q_2) {
        when (kind) {
            0 ->
                if (!events.a()) {
                    // Warm-up launches only when a() is false and at least one of the two counts
                    // is positive.
                    if (holder.d.b.k() > 0 || holder.d.c.k() > 0) {
                        scope.launch { WarmUpCoroutine(holder)(this) }
                    }
                }
            else ->
                if (events.a()) {
                    // Every other kind launches only when a() is true.
                    scope.launch { ListStateSuspendLambda(holder)(this) }
                }
        }
    }
}
