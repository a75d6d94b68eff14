/*
 * For titles whose mediaType is "tv", replaces es with the list MediaCache.loadList returns for
 * the title id and the season held in sn; other titles leave es unchanged.
 */
package app.player2

import androidx.compose.runtime.MutableState
import app.home.MediaCache
import kotlinx.coroutines.CoroutineScope
import app.party.Title

suspend fun CoroutineScope.loadEpisodesSuspend(t: Title, sn: MutableState<Int>, es: MutableState<List<*>>) {
    if (t.mediaType != "tv") return
    // Any failure leaves an empty list.
    es.value = runCatching { MediaCache.loadList(t.id, sn.value) }.getOrDefault(emptyList<Any?>())
}
