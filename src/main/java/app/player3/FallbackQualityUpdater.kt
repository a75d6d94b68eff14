package app.player3

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.party.PartyMessage
import kotlinx.coroutines.delay

/**
 * After eight seconds, stores the first entry's timestamp from [sourceState] in [fallbackState]; an empty list keeps
 * the current value.
 */
suspend fun fallbackQualityUpdater(
    sourceState: State<Any?>,
    fallbackState: MutableState<Any?>,
) {
    delay(8_000)
    val firstFallback = (sourceState.value as List<PartyMessage>).firstOrNull()
    // The cast requires sourceState to hold a List<PartyMessage>. On an empty list, fallbackState
    // must already hold a non-null Number.
    fallbackState.value = firstFallback?.id ?: (fallbackState.value as Number).toLong()
}
