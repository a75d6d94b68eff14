/*
 * Indexes a list with a numeric argument and returns null. Every branch of invoke, whatever the
 * kind, converts the argument to an Int, reads that position of items and discards the element.
 * The read still throws when the position is outside the list, so a call succeeds only for indices
 * from 0 to items.size - 1. Instances are passed where a per-index function is expected, as
 * ScreenBuilder does for a lazy list's content types.
 */
package app.player2

/**
 * kind only picks a branch, and every branch, else included, runs the same steps, so two instances
 * over the same list behave alike whatever their kind.
 */
class ItemGetterLambda(val kind: Int, val items: kotlin.collections.List<*>) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            // Any Number is accepted and truncated toward zero, so 2.9 reads index 2; a null or
            // non-numeric argument throws a cast exception instead of yielding null.
            val index = (o as Number).toInt()
            // For standard lists, an empty items list makes every call throw here, and a negative
            // index such as -1 throws as well.
            items[index]
            null as Any?
        }

        1 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        2 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        3 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        4 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        5 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        6 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        7 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        8 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        9 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        10 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        11 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        12 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        13 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        14 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        15 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        16 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        17 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        18 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        19 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        20 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        21 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        22 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        23 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        24 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        25 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        26 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        27 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        28 -> {
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }

        else -> {
            // Any kind outside 0 to 28, negative ones included, lands here and still does the same
            // read.
            val index = (o as Number).toInt()
            items[index]
            null as Any?
        }
    }
}
