/*
 * Builds lazy-list screens and runs a three-way toggle, with one instance per mode holding the
 * values that mode needs in six untyped fields. The two typed constructors fix mode 2 and mode 3
 * and store their arguments in the slots those branches read. The seven-argument constructor takes
 * the mode as its last argument and is the only way to get modes 0 and 1. invoke casts each field
 * back to the type its branch expects, so a field given the wrong type fails only when invoke
 * runs.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import catalog.ComposableItems
import catalog.IndexedItemKey
import catalog.ItemContentType
import catalog.KeyFunction
import catalog.ListItemKey
import catalog.RowItemContent
import domain.Entry
import domain.KeySelector
import domain.Store
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import app.party.Title
import tasks.startJob
import widgets.ItemCardContent

// Shared lambda bodies for list screens; [mode] selects which one runs.
class ScreenBuilder : (Any?) -> Any? {
    /**
     * Any value other than 0, 1 or 2 runs the else branch, which is the one the mode 3 constructor
     * relies on.
     */
    val mode: Int
    /**
     * The field names do not describe their contents: each mode reads different things from them,
     * for example stateHolder is a list in mode 1 and a MutableState in the others.
     */
    val stateHolder: Any?
    val items: Any?
    val loadState: Any?
    val callback: Any?
    val request: Any?
    val navigator: Any?

    constructor(
        w1: (Any?) -> Any?,
        x: (Any?) -> Any?,
        t: MutableState<*>,
        y1: T2.E_2,
        v: Entry,
        u: kotlin.collections.List<*>
    ) : super() {
        mode = 2
        this.callback = w1
        this.stateHolder = t
        this.request = x
        this.navigator = y1
        this.loadState = v
        this.items = u
    }

    constructor(
        o1: Any?,
        o2: Any?,
        o3: Any?,
        o4: Any?,
        o5: Any?,
        o6: Any?,
        i: Int
    ) : super() {
        mode = i
        this.stateHolder = o1
        this.items = o2
        this.loadState = o3
        this.callback = o4
        this.request = o5
        this.navigator = o6
    }

    constructor(
        u: kotlin.collections.List<*>,
        v: f0.n_2,
        t: MutableState<*>,
        w1: Store,
        x: Title,
        y1: () -> Any?
    ) : super() {
        mode = 3
        this.stateHolder = t
        this.loadState = v
        this.callback = w1
        this.request = x
        this.navigator = y1
        this.items = u
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? = when (mode) {
        0 -> {
            o as g0.c_2
            // Each call takes just one of three paths, checked in this order: a non-null value in
            // stateHolder is cleared first; otherwise, while the flag in items is true, the job
            // held in loadState is cancelled and the flag reset; otherwise a new job is started.
            if ((stateHolder as MutableState<Any?>).value != null) {
                (stateHolder as MutableState<Any?>).value = null
            } else if ((items as MutableState<Boolean>).value) {
                ((loadState as MutableState<Job?>).value)?.cancel(null)
                (items as MutableState<Boolean>).value = false
            } else {
                // startJob receives the flag and the job holder, the same states the second path
                // checks and cancels.
                startJob(
                    callback as CoroutineScope,
                    items as MutableState<Boolean>,
                    loadState as MutableState<Job?>,
                    request as State<*>,
                    navigator as O.i0_2
                )
            }
            Unit
        }

        1 -> {
            o as LazyListScope
            val keySelector = KeySelector(3)
            val count = (stateHolder as kotlin.collections.List<*>).size
            val key = ListItemKey(keySelector, stateHolder as kotlin.collections.List<*>, 0)
            // ItemGetterLambda returns null for every in-range index, so all rows report the same
            // null content type.
            val contentType = ItemGetterLambda(21, stateHolder as kotlin.collections.List<*>)
            val content = RowItemContent(
                stateHolder as kotlin.collections.List<*>,
                items as (Any?) -> Any?,
                loadState as (Any?) -> Any?,
                callback as f0.n_2,
                request as f0.n_2,
                navigator as (Any?) -> Any?
            )
            // One row per element of the list; the count, keys and row content all read that same
            // list.
            o.items(
                count,
                key,
                contentType,
                W.a_2(
                    -1091073711,
                    content,
                    true
                )
            )
            Unit
        }

        2 -> {
            o as LazyListScope
            o.item(
                content = ComposableItems.header
            )
            // The section row appears only with two or more elements; a list of zero or one
            // element shows just the header and the rows below.
            if ((items as kotlin.collections.List<*>).size > 1) {
                o.item(
                    content = W.a_2(
                        -946466039,
                        SectionContent(
                            items as kotlin.collections.List<*>,
                            callback as (Any?) -> Any?,
                            stateHolder as MutableState<*>,
                            13
                        ),
                        true
                    )
                )
            }
            val entry = loadState as Entry
            // An entry whose id is 0 gets a single row built from the callback and stateHolder;
            // any other id gets the detail, item, value, divider and section rows, in that order
            // on screen.
            if (entry.id == 0L) {
                o.item(
                    content = W.a_2(
                        -608957582,
                        ItemContent(callback as (Any?) -> Any?, 11, stateHolder as MutableState<*>),
                        true
                    )
                )
            } else {
                o.item(
                    content = W.a_2(
                        1226072237,
                        DetailContent(
                            10,
                            stateHolder as MutableState<*>,
                            callback as (Any?) -> Any?,
                            request as (Any?) -> Any?,
                            loadState as Entry
                        ),
                        true
                    )
                )
                o.item(
                    content = W.a_2(
                        243078860,
                        ItemContent(loadState as Entry, 12, request as (Any?) -> Any?),
                        true
                    )
                )
                val valueContent = ValueContent(5, loadState as Entry)
                val valueItem = W.a_2(
                    -739914517,
                    valueContent,
                    true
                )
                o.item(content = valueItem)
                o.item(
                    content = ComposableItems.divider
                )
                val section = SectionContent(
                    loadState as Entry,
                    navigator as T2.E_2,
                    request as (Any?) -> Any?,
                    14,
                    false
                )
                val sectionItem = W.a_2(
                    1589066025,
                    section,
                    true
                )
                o.item(content = sectionItem)
            }
            Unit
        }

        else -> {
            // Reached by mode 3 and any mode not matched above: a leading row, one card per
            // element of items, then a trailing row built from navigator.
            o as LazyListScope
            o.item(
                content = W.a_2(
                    -1200716855,
                    ItemContent(loadState as f0.n_2, 13, stateHolder as MutableState<*>),
                    true
                )
            )
            o.items(
                (items as kotlin.collections.List<*>).size,
                IndexedItemKey(12, KeyFunction(20), items as kotlin.collections.List<*>),
                ItemContentType(9, items as kotlin.collections.List<*>),
                W.a_2(
                    -632812321,
                    ItemCardContent(
                        items as kotlin.collections.List<*>,
                        callback as Store,
                        request as Title,
                        6
                    ),
                    true
                )
            )
            o.item(
                content = W.a_2(
                    347446784,
                    ValueContent(7, navigator as () -> Any?),
                    true
                )
            )
            Unit
        }
    }
}
