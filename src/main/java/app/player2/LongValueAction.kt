/*
 * Wraps a Long callback as a no-argument action that, when invoked, reads the current value in the
 * shared holder and passes it on, whatever the mode.
 */
package app.player2

import kotlin.jvm.internal.Ref

class LongValueAction(
    val callback: (Long) -> Unit,
    val holder: Ref.LongRef,
    val mode: Int
) : () -> Unit {
    override fun invoke() {
        when (mode) {
            0 -> {
                val value = holder.element
                callback.invoke(value)
            }
            else -> {
                val it = holder.element
                callback.invoke(it)
            }
        }
    }
}
