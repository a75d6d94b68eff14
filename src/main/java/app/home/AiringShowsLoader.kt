package app.home

import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * seen is one shared set passed to every range loader, including those running at the same time
 * within a batch.
 */
internal class AiringShowsLoader(private val ids: List<Int>, private val startDate: LocalDate, private val endDate: LocalDate, private val filters: MutableList<Airing>, private val seen: Set<Int>) {
    suspend fun CoroutineScope.load() {
        // Batches of 8 ids; each batch is awaited in order before the next one starts
        ids.chunked(8).forEach { batch ->

                batch.map { id -> async { AiringRangeLoader(id, startDate, endDate, filters, seen)() } }.forEach { it.await() }

        }
    }
}
