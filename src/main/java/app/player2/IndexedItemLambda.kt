/*
 * Turns a function over list items into a function over indices. Invoking it with an index looks
 * up that element, passes it to block and returns block's result.
 */
package app.player2

/**
 * variant picks a branch of the when below. Every branch, including else, does the same lookup and
 * call, so any Int value behaves the same.
 */
class IndexedItemLambda(
    private val variant: Int,
    private val block: (Any?) -> Any?,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    /**
     * index must lie within 0 until items.size, or the list access throws
     * IndexOutOfBoundsException before block runs. A null element is passed to block as it is.
     */
    override fun invoke(index: Int): Any? {
        return when (variant) {
            0 -> block.invoke(items[index])
            1 -> block.invoke(items[index])
            2 -> block.invoke(items[index])
            3 -> block.invoke(items[index])
            4 -> block.invoke(items[index])
            5 -> block.invoke(items[index])
            6 -> block.invoke(items[index])
            7 -> block.invoke(items[index])
            8 -> block.invoke(items[index])
            9 -> block.invoke(items[index])
            10 -> block.invoke(items[index])
            11 -> block.invoke(items[index])
            12 -> block.invoke(items[index])
            13 -> block.invoke(items[index])
            14 -> block.invoke(items[index])
            15 -> block.invoke(items[index])
            16 -> block.invoke(items[index])
            17 -> block.invoke(items[index])
            18 -> block.invoke(items[index])
            19 -> block.invoke(items[index])
            20 -> block.invoke(items[index])
            21 -> block.invoke(items[index])
            22 -> block.invoke(items[index])
            23 -> block.invoke(items[index])
            24 -> block.invoke(items[index])
            25 -> block.invoke(items[index])
            26 -> block.invoke(items[index])
            27 -> block.invoke(items[index])
            28 -> block.invoke(items[index])
            else -> block.invoke(items[index])
        }
    }
}
