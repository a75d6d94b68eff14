package app.home

import app.party.Title
import androidx.compose.runtime.MutableState
import net.alvenex.tv.FlyApp

/**
 * Loads the parent-guide note for [summary] into [target]; any failure stores null.
 */
internal class TitleLoader(
    private val summary: Title,
    private val target: MutableState<String?>,
) {
    suspend fun load() {
        val api = FlyApp.instance.api
        // Throwable is caught, so cancellation also ends with null stored rather than propagating.
        target.value = try {
            api.fetchParentGuide(summary)
        } catch (e: Throwable) {
            null
        }
    }
}
