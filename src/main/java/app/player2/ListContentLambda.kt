/*
 * Packs four behaviours into one single-argument callable, chosen by field. 0 submits PartyForm, 1
 * fills a grid of sections and results, 2 fills a list of row items, and any other value fills a
 * card grid. The constructor arguments are stored untyped and each branch casts them as it needs,
 * so what onPrevious, state, onSelect, string and onEpisode hold depends on field. The secondary
 * constructor always sets field to 3 and fixes those types for the card-grid branch.
 */
package app.player2

import app.catalog.RowKeySelector
import app.party.PartySession
import app.rows.RowItemContent
import app.ui.CardGridItem
import app.ui.ContentTypeLambda
import app.ui.KeyAdapter
import app.ui.KeyLambda
import app.ui.SelectorLambda

/** Shared lambda for keyboard actions and lazy list / grid contents, chosen by [field]. */
class ListContentLambda(
    onPrevious: Any?,
    state: Any?,
    onSelect: Any?,
    string: Any?,
    onEpisode: Any?,
    field: Int
) : A4.c_2 {
    /**
     * Cases 0, 1 and 2 each have their own branch; every other value falls through to the
     * card-grid branch.
     */
    @JvmField val field: Int = field
    @JvmField val state: Any? = state
    @JvmField val onPrevious: Any? = onPrevious
    @JvmField val string: Any? = string
    @JvmField val onSelect: Any? = onSelect
    @JvmField val onEpisode: Any? = onEpisode

    /**
     * The argument order differs from the primary constructor, where onPrevious comes first and
     * state second; this constructor reorders them when delegating.
     */
    constructor(
        state: O.b0_2?,
        onPrevious: Q4.d_2?,
        string: T2.E_2?,
        onSelect: O.b0_2?,
        onEpisode: O.h0_2?
    ) : this(onPrevious, state, onSelect, string, onEpisode, 3)

    override fun invoke(p1: Any?): Any? {
        when (this.field) {
            // p1 is ignored. PartyForm.submit receives onPrevious, state, onSelect and string in
            // that order, then onEpisode as the session.
            0 -> {
                val session = onEpisode as PartySession?
                PartyForm.submit(onPrevious as Q4.d_2?, state as O.b0_2?, onSelect as O.b0_2?, string as O.b0_2?, session)
                return n4.y_2.a
            }
            1 -> {
                // Branch 1 expects state and onEpisode to hold Lists and onPrevious to be a List
                // of n4.i_2 pairs, and any other type fails a cast.
                val gridScope = p1 as x.h_2
                val itemsState = state as O.Y0_2
                val hasItems = !(itemsState.value as List<*>).isEmpty()
                val callback = string as A4.c_2?
                if (hasItems) {
                    val contentType = GridContentType(3)
                    val nav = onSelect as T2.E_2?
                    val mutableItems = itemsState as O.b0_2
                    val content = RowContent(nav, callback, mutableItems, 6)
                    o.a_2.o(gridScope, null, contentType, W.a_2(-1074589021, content, true), 5)
                }
                // Each pair gives a group from s and its entries from t, and adds one keyed block
                // per group in list order.
                for (element in onPrevious as List<*>) {
                    val pair = element as n4.i_2
                    val group = pair.s as Z4.x_2?
                    val entries = pair.t as List<*>?
                    val key = P1.m0_2.z("l:", b1.s_2.V(group, "id"))
                    val contentType = GridContentType(4)
                    val content = GroupContent(group, entries, callback, 0)
                    o.a_2.o(gridScope, key, contentType, W.a_2(567335069, content, true), 4)
                }
                // The section header block is added every time, even with no groups and no
                // results. The empty-state block follows only when onEpisode holds an empty list.
                o.a_2.o(gridScope, null, GridContentType(5), GridSingletons.sectionHeader, 5)
                val resultsState = onEpisode as O.Y0_2
                if ((resultsState.value as List<*>).isEmpty()) {
                    o.a_2.o(gridScope, null, GridContentType(6), GridSingletons.emptyState, 5)
                }
                // Results are added as one indexed block of value.size entries, so an empty list
                // adds no result items after the empty-state block.
                val value = resultsState.value as List<*>
                val contentType = GridContentType(7)
                val size = value.size
                val key = IndexedLambda(16, contentType, value)
                val type = IndexedContentType(0, value)
                val content = IndexedItemContent(0, callback, value)
                gridScope.Y(size, key, type, W.a_2(699646206, content, true))
                return n4.y_2.a
            }
            2 -> {
                // Branch 2 uses a list scope instead of a grid. state and onSelect become the
                // click and long-click callbacks, and string and onEpisode become the two focus
                // values.
                val listScope = p1 as w.h_2
                val keySelector = RowKeySelector(4)
                val list = onPrevious as List<*>
                val size = list.size
                val key = KeyLambda(keySelector, list, 1)
                val type = IndexedContentType(22, list)
                val firstFocus = string as f0.n_2?
                val secondFocus = onEpisode as f0.n_2?
                val onClick = state as A4.c_2?
                val onLongClick = onSelect as A4.c_2?
                val content = RowItemContent(list, onClick, onLongClick, firstFocus, secondFocus)
                listScope.Y(size, key, type, W.a_2(-1091073711, content, true))
                return n4.y_2.a
            }
            else -> {
                // The card grid reads its items from state on each call and passes the same state
                // object to CardGridItem along with that list.
                val gridScope = p1 as x.h_2
                val itemsState = state as O.b0_2
                val value = itemsState.value as List<*>
                val selector = SelectorLambda(10)
                val size = value.size
                val key = KeyAdapter(9, selector, value)
                val type = ContentTypeLambda(4, value)
                val focus = onEpisode as O.h0_2?
                val coroutineScope = onPrevious as Q4.d_2?
                val nav = string as T2.E_2?
                val selection = onSelect as O.b0_2?
                val content = CardGridItem(value, coroutineScope, nav, itemsState, selection, focus)
                gridScope.Y(size, key, type, W.a_2(699646206, content, true))
                return n4.y_2.a
            }
        }
    }
}
