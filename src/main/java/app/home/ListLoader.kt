package app.home

import app.party.Title
import androidx.compose.runtime.ProduceStateScope
import net.alvenex.tv.FlyApp

internal class ListLoader(
    private val useRemote: Boolean,
    private val fallback: List<Title>,
) {
    /**
     * When useRemote: passes fallback through the API's filterAdultItems (empty on failure).
     * Otherwise: publishes fallback unchanged.
     */
    suspend fun load(resultState: ProduceStateScope<List<Title>>) {
        if (!useRemote) {
            resultState.value = fallback
            return
        }
        // Read only on the remote path, so local mode never touches FlyApp.instance. On failure
        // the unfiltered fallback is never published.
        val api = FlyApp.instance.api
        resultState.value = try {
            api.filterTitles(fallback)
        } catch (e: Throwable) {
            emptyList()
        }
    }
}
