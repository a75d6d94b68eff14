/*
 * Runs a single call to the API's loadStream with code and key as a resumable one-step routine,
 * where label records whether the call has started.
 */
package app.player2

import net.alvenex.tv.FlyApp

class StreamLoadCoroutine(
    @JvmField val app: FlyApp,
    @JvmField val key: String,
    @JvmField val code: Int,
    continuation: r4.d_2?
) : t4.j_2(1, continuation), A4.c_2 {
    @JvmField
    var label = 0

    /**
     * A fresh instance is built for every start, so label begins at 0.
     */
    override fun invoke(o: Any?): Any? {
        val continuation = o as r4.d_2?
        return StreamLoadCoroutine(app, key, code, continuation).j(n4.y_2.a)
    }

    override fun j(o: Any?): Any? {
        val suspended = s4.a_2.COROUTINE_SUSPENDED
        var result = o
        val label = this.label
        // Label 1 means a resume after suspension, and result already holds the loaded value.
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            n4.a_2.e(result)
        } else {
            n4.a_2.e(result)
            val api = app.api()
            // label is set before the call, so a later resume takes the label 1 path.
            this.label = 1
            val requestKey = key
            result = api.loadStream(code, requestKey, this)
            if (result === suspended) {
                return suspended
            }
        }
        return result
    }
}
