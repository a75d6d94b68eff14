/*
 * Publishes a list into a ProduceStateScope. Without forceRefresh the given items are published
 * unchanged. With forceRefresh they are first passed through the API filter, and the filtered
 * result is published.
 */
package app.player2

import androidx.compose.runtime.ProduceStateScope
import net.alvenex.tv.FlyApp

class LoadListCoroutine(
    private val state: ProduceStateScope<List<*>>,
    private val forceRefresh: Boolean,
    private val items: List<*>,
) {
    suspend operator fun invoke() {
        val items = items
        if (!forceRefresh) {
            state.value = items
            return
        }
        // Any failure while loading leaves an empty list
        val loaded: List<*> = try {
            // Anything thrown here is caught, cancellation included, and an empty list is
            // published in its place.
            FlyApp.instance.api.filterAdultItems(items)
        } catch (e: Throwable) {
            emptyList<Any?>()
        }
        state.value = loaded
    }
}
