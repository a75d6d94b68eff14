/*
 * Refreshes a list of person cards held in Compose state, merging the fetched cards into it by id,
 * then bumps the refresh count and clears the loading flag.
 */
package app.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.party.PersonCard
import kotlinx.coroutines.CoroutineScope
import app.player2.PlaybackStartAction

class ScheduleRefreshJob(
    private val refreshCount: MutableIntState,
    private val items: MutableState<List<PersonCard>>,
    private val loading: MutableState<Boolean>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        var fresh =
            try {
              SessionState.runWithSession(PlaybackStartAction(refreshCount, 3)) as List<PersonCard>
            } catch (u: Throwable) {
              emptyList()
            }
        // Merge the new entries into the current ones, one entry per id.
        val have = items.value
        // distinctBy keeps the first card for each id, so an existing card wins over a fresh one:
        // current ids [1, 2] and fresh [2, 3] give [1, 2 (old), 3].
        items.value = (have + fresh).distinctBy { it.id }
        // Count finished refreshes.
        refreshCount.intValue++
        loading.value = false
    }
}
