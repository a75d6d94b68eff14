/*
 * Fetches a random horror movie id inside a session, clears the loading flag, and navigates to
 * that movie's title route only when a non-null id came back.
 */
package app.home

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import api.MediaApi

@Suppress("RedundantSuspendModifier", "UNUSED_VALUE")
suspend fun movieOpen(
    navController: NavController,
    api: MediaApi,
    loadingState: MutableState<Boolean>,
) {
    val movieId = runCatching {
        SessionState.runWithSession { api.fetchRandomHorrorId() }
    }.getOrNull()
    loadingState.value = false
    if (movieId == null) return
    val route = "title/movie/$movieId"
    navController.navigate(route)
}
