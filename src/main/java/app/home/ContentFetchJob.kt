package app.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.party.CatalogApi
import kotlinx.coroutines.coroutineScope
import p.A_2
import p.S_2
import p.Z_2
import p.r0_2

/** Suspend body shared by three loaders; [kind] picks the one to run. */
class ContentFetchJob(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
) : suspend () -> Any? {
    /**
     * Arguments are stored as service, query, filters, page, so third holds the filters and fourth
     * the page.
     */
    constructor(
        service: CatalogApi,
        query: MutableState<String>,
        page: MutableIntState,
        filters: MutableState<*>,
    ) : this(service, query, filters, page, 0)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? = when (kind) {
        0 -> {
            val query = (second as MutableState<*>).value as String
            // page holds the last loaded page, so the request asks for the next one; 0 loads page
            // 1.
            val page = fourth as MutableIntState
            (first as CatalogApi).discoverTitles(
                query,
                buildDiscoverParams(third as MutableState<*>, page.intValue + 1),
            )
        }
        1 -> (first as MediaApi).api()
            .fetchTitles(second as String, third as String, fourth as Map<String, String>)
        else -> {
            val state = first as r0_2
            // coroutineScope waits for every child the block starts before state.i() runs.
            coroutineScope(S_2(second as Z_2, third, state, fourth as A_2, null))
            state.i()
            Unit
        }
    }
}
