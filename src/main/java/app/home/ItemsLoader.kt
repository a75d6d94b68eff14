/*
 * Publishes titles into a produce-state: the fallback list unchanged when remote use is off,
 * otherwise the API's filterAdultItems result.
 */
package app.home

import app.party.Title
import androidx.compose.runtime.ProduceStateScope
import net.alvenex.tv.FlyApp

internal class ItemsLoader(
    private val useRemote: Boolean,
    private val fallback: List<Title>,
) {
    suspend fun load(resultState: ProduceStateScope<List<Title>>) {
        if (!useRemote) {
            resultState.value = fallback
            return
        }
        val api = FlyApp.instance.api
        resultState.value = try {
            @Suppress("UNCHECKED_CAST")
            (api.filterAdultItems(fallback) as List<Title>)
        } catch (e: Throwable) {
            // Any Throwable, cancellation included, is swallowed and publishes an empty list.
            emptyList()
        }
    }
}
