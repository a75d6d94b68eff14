package app.home

import androidx.compose.runtime.MutableState

/**
 * Switches the selected genre from horror back to movies while the filter
 * is enabled.
 */
class HorrorFilterReset(
    private val filterEnabled: Boolean,
    private val genreState: MutableState<String>,
) {
    fun reset() {
        // Only horror is replaced; other genres, or a disabled filter, stay unchanged.
        if (filterEnabled && genreState.value == "horror") {
            genreState.value = "movie"
        }
    }
}
