/*
 * Loads a season's episode list once and then tries to pull focus onto a target, as a suspend
 * block run with a coroutine scope. Episodes are fetched only on the episodes tab, and the list is
 * scrolled so the current episode sits near the top. Afterwards, if autoRetry is set, focus is
 * requested repeatedly until another part of the UI sets focusSettled.
 */
package app.player3

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.party.Episode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import net.alvenex.tv.FlyApp

class EpisodeRefreshTask(
    private val tab: PlayerTab,
    private val scopeId: String,
    private val seasonNumber: Int?,
    private val listState: LazyListState,
    private val autoRetry: Boolean,
    private val episodes: MutableState<List<Episode>>,
    private val showId: Int,
    private val episodeId: Int?,
    private val focusSettled: MutableState<Boolean>,
    private val focusRequester: FocusRequester,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (tab == PlayerTab.EPISODES && scopeId == "") {
            val season = seasonNumber
            // The fetch runs only while the shared list is empty. A failed fetch stores an empty
            // list, so a later run tries again.
            if (season != null && episodes.value.isEmpty()) {
                episodes.value =
                    runCatching { FlyApp.instance.api.fetchSeasonEpisodes(showId, season) }
                        .getOrDefault(emptyList())
                // Keep two earlier episodes visible above the current one
                val index = episodes.value.indexOfFirst { it.number == episodeId }
                // indexOfFirst gives -1 when episodeId is null or absent, so nothing scrolls then.
                // For example, index 5 scrolls to item 3.
                if (index > 2) {
                    listState.scrollToItem(index - 2)
                }
            }
        }
        if (!autoRetry) return
        // Keep requesting focus until it is confirmed or the attempts run out
        repeat(20) {
            if (focusSettled.value) return
            delay(50)
            runCatching { focusRequester.requestFocus() }
        }
    }
}
