/*
 * Loads one title for playback: an optional Kids-mode gate, then the title page and the season's
 * episode list, a next-episode choice, and finally a StreamPlayer that is published to holders[0]
 * and contentState before its source search starts. A failure that blocks playback writes a
 * message to loadingState and returns early, so later steps never run.
 */
package app.player2

import android.content.Context
import androidx.compose.runtime.MutableState
import app.home.MediaCache
import app.ledger.UserStore
import app.player3.StreamPlayer
import app.player3.searchSources
import kotlinx.coroutines.CoroutineScope
import net.alvenex.tv.FlyApp

class LoadTitleCoroutine(
    val userStore: UserStore,
    val seasonId: Int?,
    val episodeId: Int?,
    val context: Context,
    val scope: CoroutineScope,
    val ownerKey: Int,
    val holders: Array<StreamPlayer?>,
    val app: FlyApp,
    val mediaType: String,
    val titleId: Int,
    val loadingState: MutableState<String?>,
    val nextEpisodeState: MutableState<Pair<Int, Int>?>,
    val contentState: MutableState<StreamPlayer?>
) {

    suspend fun run() {
        if (userStore.isKidsMode) {
            // Any exception from the family-safety check counts as not allowed.
            val allowed = runCatching { app.api.isFamilySafe(titleId, mediaType) }.getOrDefault(false)
            if (!allowed) {
                loadingState.value = "This title isn't available in Kids mode."
                return
            }
        }
        // The `!!` turns a null page into an exception, so a null page and a thrown error both
        // show the message and stop.
        val detail = runCatching { MediaCache.loadPage(titleId, mediaType)!! }.getOrElse { loadingState.value = "Couldn't load this title."; return }
        val episodes = if (seasonId != null) runCatching { MediaCache.loadList(titleId, seasonId!!) }.getOrDefault(emptyList()) else emptyList()
        val episodeName = episodes.find { it.number == episodeId }?.name
        // Next episode: the following one in this season, else the first of the next season.
        if (seasonId != null && episodeId != null) {
            // Example: in season 2, episode 3 of 10 gives (2, 4); episode 10 of 10 gives (3, 1)
            // when season 3 exists, else null.
            val next = if (episodeId < episodes.size) seasonId to episodeId + 1
            else if (detail.seasons.any { it.number == seasonId + 1 }) seasonId + 1 to 1
            else null
            nextEpisodeState.value = next
        }
        val holder = StreamPlayer(context, scope, detail, seasonId, episodeId, ownerKey, episodeName, episodes)
        holders[0] = holder
        contentState.value = holder
        // The search starts only after the holder is stored, so contentState already holds the
        // player while sources are searched.
        holder.searchSources()
    }

}
