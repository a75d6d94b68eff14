package app.player2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import viewmodels.SampleEntry

class SpeedSampler(
    listState: O.b0_2,
    val speedState: O.b0_2,
) : suspend (CoroutineScope) -> Unit {

    val listState: O.Y0_2 = listState

    override suspend fun invoke(scope: CoroutineScope) {
        // The sampler waits 8000 ms and samples once. With no entry, speedState keeps its value,
        // rewritten as a Long.
        delay(8000L)
        val entry = o4.m_2.e0(listState.value as List<*>) as SampleEntry?
        speedState.value = if (entry != null) entry.value else (speedState.value as Number).toLong()
    }
}
