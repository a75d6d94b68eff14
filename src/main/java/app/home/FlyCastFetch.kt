package app.home

import net.alvenex.tv.FlyApp

/** Runs one of two lookups for [query] and [mode] on the app's API, picked by [host]. */
class FlyCastFetch(
    private val query: String,
    private val mode: Int,
    private val host: Int,
) {
    /**
     * Host 0 fetches title details; every other value, negative included, runs the content filter
     * check.
     */
    suspend fun invoke(): Any? = when (host) {
        0 -> FlyApp.instance.api
            .fetchTitleDetails(mode, query)
        else -> FlyApp.instance.api
            .isFamilySafe(mode, query)
    }
}
