package app.home

/**
 * Maps a lazy-list index to its item and passes both to [action], returning
 * what [action] returns.
 */
internal class IndexedInvoker(
    private val action: Function2<Int, Any?, Any?>,
    private val items: List<Any?>,
    // Which call site built this; every kind maps the index the same way.
    private val kind: Int,
) : Function1<Number, Any?> {
    /**
     * index must lie within items, or the lookup throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Number): Any? = action(index.toInt(), items[index.toInt()])
}
