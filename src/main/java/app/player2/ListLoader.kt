/*
 * Supplies the value for a produceState. With useCache false the given items pass through
 * unchanged; otherwise they go through the app API's filterAdultItems, and any failure there
 * yields an empty list.
 */
package app.player2

import androidx.compose.runtime.ProduceStateScope
import net.alvenex.tv.FlyApp

class ListLoader(val useCache: Boolean, val items: List<Any?>) : suspend (ProduceStateScope<List<Any?>>) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(p1: ProduceStateScope<List<Any?>>) {
        val placeholder = useCache
        val renderList = items
        if (!placeholder) {
            p1.value = renderList
            return
        }
        val sources = kotlin.runCatching {
            FlyApp.instance.api.filterAdultItems(items)
        }.getOrDefault(emptyList())
        p1.value = sources
    }
}
