/*
 * Kind 0 receives a LazyListScope and fills it from the list held in textState, with each row
 * drawn by one shared OptionListRenderer. Any other kind receives a String from text input.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer

/** Either fills a LazyRow from the list in [textState], or stores the upper-cased input (at most 40 characters) and clears [errorState]. */
internal class ListRowSetter(
    private val kind: Int,
    private val textState: MutableState<Any?>,
    private val errorState: MutableState<Any?>,
) : (Any?) -> Any {
    override fun invoke(o: Any?): Any =
        when (kind) {
            0 -> {
                val scope = o as LazyListScope
                // In kind 0, textState must hold a List, or the cast throws.
                val items = textState.value as List<*>
                val renderer = OptionListRenderer(items, errorState, 0)
                // One item is added per list element, with key and content-type lambdas built over
                // the same list, and each index is drawn by the renderer.
                scope.items(
                    items.size,
                    IndexedItemLambda(3, NavActionHandler(8), items) as (Int) -> Any,
                    ItemGetterLambda(9, items),
                ) { index -> renderer(this, index, currentComposer, 0) }
            }

            else -> {
                val value = o as String
                // For example, "abc" becomes "ABC", and longer input is cut to 40 characters after
                // upper-casing; each edit also clears any error.
                textState.value = value.uppercase().take(40)
                errorState.value = null
            }
        }
}
