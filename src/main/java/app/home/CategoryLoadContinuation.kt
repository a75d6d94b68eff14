/*
 * Loads titles for the selected category into Compose state: "people" returns at once, "horror"
 * writes its featured and list results directly, and any other category cancels the pending job,
 * bumps the request counter, clears the list and resets the page to 1 before loading. A failed
 * request yields empty lists.
 */
package app.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.party.StreamApi
import app.party.Title
import kotlinx.coroutines.Job

@Suppress("RedundantSuspendModifier", "UNUSED_VALUE")
suspend fun categoryLoad(
    selectedCategory: MutableState<String>,
    api: StreamApi,
    horrorState: MutableState<*>,
    moviesState: MutableState<List<Title>>,
    itemsState: MutableState<List<Title>>,
    pendingJob: MutableState<Job?>,
    nextRequestId: MutableIntState,
    loadingState: MutableState<Boolean>,
    page: MutableIntState,
    featuredState: MutableState<*>,
) {
    val category = selectedCategory.value
    if (category == "people") return
    if (selectedCategory.value == "horror") {
        // A failed request leaves both lists empty.
        val (featured, list) = runCatching {
            RequestRunner.execute { api.loadHorror(horrorState) }
        }.getOrDefault(emptyList<Title>() to emptyList())
        // An empty featured result leaves moviesState as it was.
        if (featured.isNotEmpty()) moviesState.value = featured
        itemsState.value = list
        return
    }
    pendingJob.value?.cancel()
    nextRequestId.intValue++
    loadingState.value = true
    itemsState.value = emptyList()
    page.intValue = 1
    try {
        itemsState.value = runCatching {
            RequestRunner.execute { api.loadCategory(selectedCategory.value, featuredState) }
        }.getOrDefault(emptyList())
    } finally {
        // Runs whether or not the block completes, so the loading flag is always cleared.
        loadingState.value = false
    }
}
