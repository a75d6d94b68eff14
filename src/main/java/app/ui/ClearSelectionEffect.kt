package app.ui

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import kotlinx.coroutines.CoroutineScope

// Once the transition has settled, marks the visible entries complete and drops z-indices of other entries.
fun clearSelectionEffect(
    transition: Transition<NavBackStackEntry>,
    zIndices: MutableMap<String, Float>,
    visibleEntries: State<List<NavBackStackEntry>>,
    navigator: ComposeNavigator
): suspend CoroutineScope.() -> Unit = {
    if (transition.currentState == transition.targetState) {
        // Nothing is marked until the current and target states match, so entries stay incomplete
        // mid-animation.
        for (entry in visibleEntries.value) {
            navigator.onTransitionComplete(entry)
        }
        // filter builds a separate map before the removals, so zIndices is never changed while it
        // is iterated. Only the target's z-index is kept.
        zIndices.filter { it.key != transition.targetState.id }.forEach { zIndices.remove(it.key) }
    }
}
