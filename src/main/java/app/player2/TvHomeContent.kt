/*
 * Fills the home screen's lazy column in a fixed order. First come a static header item and an
 * item built from the focus and items state. Then there is one row per entry in itemsState, an
 * optional section when showSection is true, and a final item built from playback and sync state.
 * Each composed item is wrapped with composableLambdaInstance under its own fixed key.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import app.common.DownloadPalette
import app.party.PartySession
import kotlinx.coroutines.CoroutineScope

class TvHomeContent(
    val showSection: Boolean,
    val focusState: MutableState<Any?>,
    val itemsState: MutableState<List<Any?>?>,
    val navigator: CoroutineScope,
    val actions: PartySession,
    val playbackState: MutableState<Any?>,
    val syncState: MutableState<Any?>
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item(content = TvListSingletons.headerItem)
        val show = showSection
        val focus = focusState
        val items = itemsState
        val header = HomeHeaderContent(0, focus, items, show)
        lazyColumn.item(content = composableLambdaInstance(712206986, true, header))
        val value = items.value
        // A null list yields zero rows instead of failing. Size, keys and content types all read
        // this same snapshot of the list, so their indexes stay aligned.
        val list = value ?: emptyList()
        val mapper = ValueMapper(1)
        val size = list.size
        val itemKey = IndexedItemLambda(14, mapper, list)
        val contentType = DownloadPalette(28, list)
        val scope = navigator
        val session = actions
        val playback = playbackState
        val itemContent = HomeItemContent(list, scope, session, playback, 1)
        lazyColumn.items(size, itemKey, contentType, composableLambdaInstance(-632812321, true, itemContent))
        if (show) {
            val section = HomeSectionContent(focus, items, scope, session, show)
            lazyColumn.item(content = composableLambdaInstance(-1352809242, true, section))
        }
        val sync = syncState
        val footer = SectionItemContent(5, playback, scope, session, sync)
        lazyColumn.item(content = composableLambdaInstance(-1097696599, true, footer))
    }
}
