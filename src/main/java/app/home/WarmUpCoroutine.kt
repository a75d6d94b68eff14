package app.home

import w.y_2

private class WarmUpCoroutine(private val refresher: y_2) {
    /**
     * Only forwards to refresher.j with argument 0 and returns when it finishes.
     */
    suspend fun warmUp() {
        refresher.j(0)
    }
}
