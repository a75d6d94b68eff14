package app.player2

/**
 * Both modes emit one entry per element of items; they differ only in the mappers and the row
 * mode.
 */
class LazyRowItems(val items: List<*>, val headerContent: (Any?) -> Any?, val itemContent: (Any?) -> Any?, val mode: Int) : (Any?) -> Any {
    override fun invoke(scopeArg: Any?): Any {
        val scope = scopeArg as w.h_2
        when (this.mode) {
            0 -> {
                scope.Y(
                    items.size,
                    IndexedItemLambda(22, ValueMapper(19), items),
                    ItemGetterLambda(6, items),
                    W.a_2(-632812321, EpisodeRowContent2(items, headerContent, itemContent, 1), true))
                return Unit
            }
            else -> {
                scope.Y(
                    items.size,
                    IndexedItemLambda(21, ValueMapper(17), items),
                    ItemGetterLambda(5, items),
                    W.a_2(-632812321, EpisodeRowContent2(items, headerContent, itemContent, 0), true))
                return Unit
            }
        }
    }
}
