package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * kind 0 is the sort chip, 1 is the year chip, and any other value is the service chip. A click
 * writes the chip's facet ("sort", "year" or "service") to onFilterChanged, which opens its picker.
 */
class FilterChipContent(
    val selectedFilter: MutableState<String>,
    val onFilterChanged: MutableState<String?>,
    val kind: Int
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope) {
        when (kind) {
            // first() throws if selectedFilter holds an id missing from SORT_OPTIONS. The chip
            // shows as selected for any sort other than "popular".
            0 -> FilterButton(
                label = SORT_OPTIONS.first { it.id == selectedFilter.value }.label,
                selected = selectedFilter.value != "popular",
                showIcon = true
            ) { onFilterChanged.value = "sort" }
            // An empty value means no year is chosen, and the chip then shows "Year".
            1 -> FilterButton(
                label = selectedFilter.value.ifEmpty { "Year" },
                selected = selectedFilter.value.isNotEmpty(),
                showIcon = true
            ) { onFilterChanged.value = "year" }
            else -> FilterButton(
                label = STREAMING_PROVIDERS.find { it.id == selectedFilter.value }?.label ?: "Service",
                selected = selectedFilter.value.isNotEmpty(),
                showIcon = true
            ) { onFilterChanged.value = "service" }
        }
    }

}
