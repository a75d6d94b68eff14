/*
 * Supplies the item content for a lazy list, in one of two modes chosen by the public constructor
 * used. One mode draws a row of player tabs whose focus and clicks write the chosen tab into
 * shared state. The other draws media cards that forward clicks and long clicks to callbacks. The
 * content lambda is called with each item index and casts the untyped item list according to the
 * mode.
 */
package app.player3

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import app.common.MediaCard
import app.common.TabButton
import app.data.MediaEntry

/**
 * kind 0 means tabs and kind 1 means media entries. Each public constructor fills only the fields
 * its mode reads and passes null for the rest, so the non-null assertions below hold.
 */
class ItemListContent private constructor(
    private val kind: Int,
    private val items: List<*>,
    private val selectedTab: PlayerTab?,
    private val availableTabs: List<PlayerTab>?,
    private val tabState: MutableState<PlayerTab>?,
    private val onSelect: ((MediaEntry) -> Unit)?,
    private val onLongSelect: ((MediaEntry) -> Unit)?,
    private val focusRequester: FocusRequester?,
    private val firstItemFocusRequester: FocusRequester?,
) {
    constructor(
        entries: List<MediaEntry>,
        onSelect: (MediaEntry) -> Unit,
        onLongSelect: (MediaEntry) -> Unit,
        focusRequester: FocusRequester?,
        firstItemFocusRequester: FocusRequester,
    ) : this(1, entries, null, null, null, onSelect, onLongSelect, focusRequester, firstItemFocusRequester)

    constructor(
        tabs: List<PlayerTab>,
        selectedTab: PlayerTab?,
        availableTabs: List<PlayerTab>,
        focusRequester: FocusRequester,
        tabState: MutableState<PlayerTab>,
    ) : this(0, tabs, selectedTab, availableTabs, tabState, null, null, focusRequester, null)

    /**
     * The index must lie within items, and items must hold the element type for kind: PlayerTab
     * for 0, MediaEntry otherwise.
     */
    val content: @Composable LazyItemScope.(Int) -> Unit = { index ->
        when (kind) {
            0 -> {
                val tab = items[index] as PlayerTab
                val available = availableTabs!!
                // Focus goes to the selected tab if it is still offered, else to the first one
                val focusTarget =
                    selectedTab?.takeIf { available.contains(it) } ?: available.firstOrNull()
                TabButton(
                    tab.label,
                    { tabState!!.value = tab },
                    if (tab == focusTarget) {
                        Modifier.focusRequester(focusRequester!!)
                    } else {
                        Modifier
                    },
                    false,
                    onFocused = { tabState!!.value = tab },
                )
            }

            else -> {
                val entry = items[index] as MediaEntry
                // Only the card at index 0 carries requesters. It always gets
                // firstItemFocusRequester, and it also gets the optional outer requester, so
                // either one can move focus onto it.
                val modifier =
                    if (index != 0) {
                        Modifier
                    } else {
                        val first = Modifier.focusRequester(firstItemFocusRequester!!)
                        if (focusRequester != null) first.focusRequester(focusRequester) else first
                    }
                MediaCard(
                    entry.title,
                    entry.subtitle,
                    { onSelect!!(entry) },
                    onLongClick = { onLongSelect!!(entry) },
                    modifier = modifier,
                    posterUrl = entry.posterUrl,
                    progress = entry.progress,
                )
            }
        }
    }
}
