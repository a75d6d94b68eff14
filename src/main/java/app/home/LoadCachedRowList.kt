/*
 * Puts a row's titles for the selected choice into the target state. It serves them from a cache
 * keyed by choice index, or loads them once and caches them.
 */
package app.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.party.Title

internal class LoadCachedRow(
    private val cache: MutableMap<Int, List<Title>>,
    private val row: HomeRow,
    private val selectedChoice: MutableIntState,
    private val target: MutableState<List<Title>?>
) {
    suspend operator fun invoke() {
        cache[selectedChoice.intValue]?.let {
            target.value = it
            return
        }
        // An index with no matching choice returns quietly and leaves target unchanged.
        val choice = row.choices.getOrNull(selectedChoice.intValue) ?: return
        val loaded = runCatching { choice.load() }.getOrNull()
        // A failed or empty load leaves both the cache and target untouched, so the next call
        // tries again.
        if (!loaded.isNullOrEmpty()) {
            cache[selectedChoice.intValue] = loaded
            target.value = loaded
        }
    }
}
