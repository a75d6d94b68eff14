/*
 * Waits 8000 ms, then sets speedState to the value of the last SampleEntry in listState; if the
 * list is empty or ends in null, it instead rewrites speedState's current number as a Long.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import viewmodels.SampleEntry

class SpeedSampler(
    listState: MutableState<Any?>,
    val speedState: MutableState<Any?>,
) : suspend (CoroutineScope) -> Unit {

    val listState: State<Any?> = listState

    override suspend fun invoke(scope: CoroutineScope) {
        delay(8000L)
        val entry = (listState.value as List<*>).lastOrNull() as SampleEntry?
        speedState.value = if (entry != null) entry.value else (speedState.value as Number).toLong()
    }
}
