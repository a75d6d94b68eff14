/*
 * Applies one of five filter choices by type: 0 clears the filter and raises the sync flag, while
 * 1 to 4 each set a fixed filter string and clear the flag.
 */
package app.player2

import androidx.compose.runtime.MutableState

class FilterSelectAction(
    private val filterOpt: MutableState<String?>,
    private val syncNow: MutableState<Boolean?>,
    private val type: Int) : () -> Unit {
    override fun invoke() {
        when (type) {
            0 -> { filterOpt.value = null; syncNow.value = true }
            // Picking the filter that is already active changes nothing, so the sync flag keeps
            // its current value.
            1 -> if (filterOpt.value != "movie") { filterOpt.value = "movie"; syncNow.value = null }
            2 -> if (filterOpt.value != "tv") { filterOpt.value = "tv"; syncNow.value = null }
            3 -> if (filterOpt.value != "horror") { filterOpt.value = "horror"; syncNow.value = null }
            else -> if (filterOpt.value != "people") { filterOpt.value = "people"; syncNow.value = null }
        }
    }
}
