/*
 * Starts one async job per item in the given scope; items passing transform are checked by
 * isFamilySafe while holding a semaphore permit, and approved items are returned in input order.
 */
package app.party

import api.MediaApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore

class ParallelMap(
    private val items: List<Any?>,
    private val transform: (Any?) -> Boolean,
    private val lock: Semaphore,
    private val client: MediaApi,
    private val textSelector: (Any?) -> String,
    private val lengthSelector: (Any?) -> Int,
) {
    suspend fun run(scope: CoroutineScope) = items.map { item ->
        scope.async {
            if (!transform(item)) return@async null
            lock.acquire()
            try {
                val text = textSelector(item)
                if (client.isFamilySafe(lengthSelector(item), text)) item else null
            } finally {
                lock.release()
            }
        }
    }.awaitAll().filterNotNull()
}
