package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/**
 * kind 0 is the sort chip, 1 is the year chip, and any other value is the service chip. Every
 * click writes "" to onFilterChanged.
 */
class FilterChipContent(
    val selectedFilter: MutableState<String>,
    val onFilterChanged: MutableState<String>,
    val kind: Int
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope) {
        when (kind) {
            // first() throws if selectedFilter holds an id missing from SORT_OPTIONS. The chip
            // shows as selected for any sort other than "popular".
            0 -> FilterButton(
                text = SORT_OPTIONS.first { it.id == selectedFilter.value }.label,
                selected = selectedFilter.value != "popular",
                leadingIcon = true
            ) { onFilterChanged.value = "" }
            // An empty value means no year is chosen, and the chip then shows "Year".
            1 -> FilterButton(
                text = selectedFilter.value.ifEmpty { "Year" },
                selected = selectedFilter.value.isNotEmpty(),
                leadingIcon = true
            ) { onFilterChanged.value = "" }
            else -> FilterButton(
                text = STREAMING_PROVIDERS.find { it.id == selectedFilter.value }?.label ?: "Service",
                selected = selectedFilter.value.isNotEmpty(),
                leadingIcon = true
            ) { onFilterChanged.value = "" }
        }
    }

}
