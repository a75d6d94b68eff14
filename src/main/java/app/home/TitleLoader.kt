package app.home

import app.party.Title
import androidx.compose.runtime.MutableState
import net.alvenex.tv.FlyApp
import kotlin.coroutines.cancellation.CancellationException

/**
 * Loads the parent-guide note for [summary] into [target]; any failure stores null.
 */
internal class TitleLoader(
    private val summary: Title,
    private val target: MutableState<String?>,
) {
    suspend fun load() {
        val api = FlyApp.instance.api
        // Cancellation propagates; any other Throwable ends with null stored.
        target.value = try {
            api.fetchParentGuide(summary)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            null
        }
    }
}
