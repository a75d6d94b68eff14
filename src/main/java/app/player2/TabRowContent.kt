package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

class TabRowContent(val index: Int, val content: (Any?) -> Any?, val items: List<Tab>) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as LazyListScope
        val total = items.size
        // One lazy item per tab, keyed by index; ItemGetterLambda(7) gives each a null contentType.
        val keyBuilder = ItemGetterLambda(7, items)
        val bodyBuilder = SelectableListRenderer(index, content as (Int) -> Unit, items.map { it.label })
        // The renderer is itself the (scope, index, composer, changed) item content.
        val slotContent = bodyBuilder as @Composable LazyItemScope.(Int) -> Unit
        scope.items(total, null, keyBuilder, slotContent)
        return kotlin.Unit
    }
}
