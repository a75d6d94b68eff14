package app.home

import net.alvenex.tv.FlyApp

/** Runs one of two searches for the trimmed [query]; [mode] picks which. */
class SearchShowsLoader(
    private val mode: Int,
    private val query: String,
) {
    /**
     * Any mode other than 0 runs searchMulti. Both searches get the trimmed query.
     */
    suspend operator fun invoke() = when (mode) {
        0 -> FlyApp.instance.api.searchQuotes(query.trim())
        else -> FlyApp.instance.api.searchMulti(query.trim())
    }
}
