/*
 * Wraps one of three suspend calls in a single function object. Kind 0 discovers titles for a
 * query, kind 1 fetches a media list, and any other kind animates a seekable transition. The four
 * untyped slots are cast differently for each kind, so a caller must fill them in the order that
 * kind expects.
 */
package app.home

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.SeekableTransitionState
import api.MediaApi

/** Suspend body shared by three loaders; [kind] picks the one to run. */
class ContentFetchJob(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
) : suspend () -> Any? {
    /**
     * Stores filters in third and page in fourth, which is not argument order, so that kind 0's
     * casts line up.
     */
    constructor(
        service: MediaApi,
        query: MutableState<String>,
        page: MutableIntState,
        filters: MutableState<*>,
    ) : this(service, query, filters, page, 0)

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(): Any? = when (kind) {
        0 -> {
            val query = (second as MutableState<*>).value as String
            // The request uses intValue + 1, so a counter of 0 asks for page 1.
            val page = fourth as MutableIntState
            (first as MediaApi).discoverTitles(
                query,
                discoverParams(third as MutableState<Int?>, page.intValue + 1),
            )
        }
        1 -> (first as MediaApi)
            .fetchMediaList(second as String, third as String, fourth as Map<String, String>)
        else -> {
            // Animates the seekable transition in second to the target state in third.
            (second as SeekableTransitionState<Any?>).animateTo(third, fourth as FiniteAnimationSpec<Float>?)
            // Unit gives this branch a value for the Any? result.
            Unit
        }
    }
}
