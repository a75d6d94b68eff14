/*
 * Turns a position into mapper's result for the item there.
 */
package app.home

internal class IndexedLambda(
    private val index: Int,
    private val mapper: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    override fun invoke(p1: Int): Any? {
        return mapper(items[p1])
    }
}
