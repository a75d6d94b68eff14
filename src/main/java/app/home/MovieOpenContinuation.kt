package app.home

import androidx.compose.runtime.MutableState
import app.party.StreamApi
import app.tv.flow.NavController

@Suppress("RedundantSuspendModifier", "UNUSED_VALUE")
suspend fun movieOpen(
    navController: NavController,
    api: StreamApi,
    loadingState: MutableState<Boolean>,
) {
    val movieId = runCatching {
        RequestRunner.execute { api.resolveMovieId() }
    }.getOrNull()
    // Loading is cleared before the null check, so it ends whether or not an id was resolved.
    loadingState.value = false
    if (movieId == null) return
    val route = "title/movie/$movieId"
    navController.navigate(route)
}
