package app.player2

import androidx.compose.runtime.MutableState
import app.ledger.UserStore
import net.alvenex.tv.FlyApp

/**
 * Publishes the list from [source] to [target]. When [persist] is set, the
 * list is first passed through [FlyApp.api]; if that call fails, an empty
 * list is published instead.
 */
suspend fun <T> ChannelListSync(
    source: UserStore,
    persist: Boolean,
    flyApp: FlyApp,
    target: MutableState<List<T>>,
) {
    val list = source.getHistory()
    if (!persist) {
        @Suppress("UNCHECKED_CAST") target.value = list as List<T>
        return
    }
    // Any failure in the filter publishes an empty list, never the unfiltered history.
    val filtered = runCatching { flyApp.api.filterAdultItems(list) }.getOrElse { emptyList() }
    // T is erased, so this cast checks nothing at runtime.
    @Suppress("UNCHECKED_CAST")
    target.value = filtered as List<T>
}
