package app.player3

import android.content.Context
import androidx.compose.runtime.MutableState
import app.home.MediaCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.alvenex.tv.FlyApp

// loads the title and episode list, figures out what's next, and creates the player.
class TitleLoader(
    private val episodeNumber: Int?,
    private val seasonNumber: Int?,
    private val context: Context,
    private val scope: CoroutineScope,
    private val titleId: Int,
    private val holder: Array<StreamPlayer?>,
    private val slug: String,
    private val mediaId: Int,
    private val messageState: MutableState<String?>,
    private val nextEpisodeState: MutableState<Pair<Int, Int>?>,
    private val playerState: MutableState<StreamPlayer?>
) {

    suspend fun load() {
        val application = FlyApp.instance
        val store = application.store
        // In Kids mode the filter must answer true; an exception or any other result shows the
        // message and creates no player.
        if (store.isKidsMode) {
            val filterResult = runCatching { application.api.isFamilySafe(mediaId, slug) }
            if (filterResult.getOrNull() != true) {
                messageState.value = "This title isn't available in Kids mode."
                return
            }
        }

        val result = runCatching { MediaCache.loadPage(mediaId, slug) }
        val title = result.getOrNull()
        if (title != null) {

            val ep = episodeNumber
            val sn = seasonNumber
            var episodeName: String? = null
            // The list loaded for ep is searched for the entry whose number equals sn; a failed
            // load leaves the name null.
            if (ep != null && sn != null) {
                val eps = runCatching { MediaCache.loadList(mediaId, ep) }.getOrNull() ?: emptyList()
                val match = eps.firstOrNull { it.number == sn }
                episodeName = match?.name
            }

            if (ep != null && sn != null) {
                val count = runCatching { MediaCache.loadList(mediaId, ep).size }.getOrDefault(0)
                // Example: sn 4 of 10 gives (ep, 5); at sn 10 it moves to (ep + 1, 1) only if the
                // title has that season, else null.
                val nextPair = if (sn < count) {
                    Pair(ep, sn + 1)
                } else {
                    val nextSeason = title.seasons.firstOrNull { it.number == ep + 1 }
                    if (nextSeason != null) Pair(ep + 1, 1) else null
                }
                nextEpisodeState.value = nextPair
            }

            // Without ep, or when the load fails, the player gets an empty list.
            val loadedEpisodes = if (ep != null) {
                runCatching { MediaCache.loadList(mediaId, ep) }.getOrDefault(emptyList())
            } else {
                emptyList()
            }
            val player = StreamPlayer(
                context, scope, title, episodeNumber, seasonNumber, titleId, episodeName, loadedEpisodes
            )
            holder[0] = player
            playerState.value = player
            scope.launch { player.searchSources() }
        } else {
            messageState.value = "Couldn't load this title."
        }
    }
}
