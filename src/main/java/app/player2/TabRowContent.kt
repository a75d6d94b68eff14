package app.player2

import androidx.compose.foundation.lazy.LazyListScope

class TabRowContent(val index: Int, val content: (Any?) -> Any?, val items: List<Tab>) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val scope = p1 as LazyListScope
        val total = items.size
        // One lazy item per tab, keyed through ItemGetterLambda. contentType is left null.
        val keyBuilder = ItemGetterLambda(7, items)
        val bodyBuilder = SelectableListRenderer(index, content, items)
        val slotContent = W.a_2(-1091073711, bodyBuilder, true)
        scope.items(total, null, keyBuilder, slotContent)
        return kotlin.Unit
    }
}
