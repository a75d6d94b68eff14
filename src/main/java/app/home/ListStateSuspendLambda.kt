/*
 * A suspend action that jumps a LazyListState to its first item without animation and ignores its
 * scope.
 */
package app.home

import kotlinx.coroutines.CoroutineScope

internal class ListStateSuspendLambda(private val listState: androidx.compose.foundation.lazy.LazyListState) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = listState.scrollToItem(0)
}
