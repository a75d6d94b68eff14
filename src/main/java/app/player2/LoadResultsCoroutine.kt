/*
 * Builds discover parameters from the query and five filter states, then returns whatever the
 * repository's discoverTitles call gives back for them.
 */
package app.player2

import androidx.compose.runtime.MutableState
import api.MediaApi

class LoadResultsCoroutine(
    private val repository: MediaApi,
    private val query: String,
    private val filter1: MutableState<Any?>,
    private val filter2: MutableState<Any?>,
    private val filter3: MutableState<Any?>,
    private val filter4: MutableState<Any?>,
    private val filter5: MutableState<Any?>,
) {
    suspend operator fun invoke(): Any? {
        // filter3 is read as holding Int? and the other four as holding String. The final argument
        // is fixed at 1. The query is passed both here and to discoverTitles.
        val params = buildDiscoverParams(query, filter1 as MutableState<String>, filter2 as MutableState<String>, filter3 as MutableState<Int?>, filter4 as MutableState<String>, filter5 as MutableState<String>, 1)
        return repository.discoverTitles(query, params)
    }
}
