package app.player3

import android.content.Context
import androidx.compose.runtime.MutableState
import app.home.MediaCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.alvenex.tv.FlyApp

// loads the title and episode list, figures out what's next, and creates the player.
class TitleLoader(
    private val seasonNumber: Int?,
    private val episodeNumber: Int?,
    private val context: Context,
    private val scope: CoroutineScope,
    private val startSeconds: Int,
    private val holder: Array<StreamPlayer?>,
    private val mediaType: String,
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
            val filterResult = runCatching { application.api.isFamilySafe(mediaId, mediaType) }
            if (filterResult.getOrNull() != true) {
                messageState.value = "This title isn't available in Kids mode."
                return
            }
        }

        val result = runCatching { MediaCache.loadPage(mediaId, mediaType) }
        val title = result.getOrNull()
        if (title != null) {

            val season = seasonNumber
            val episode = episodeNumber
            var episodeName: String? = null
            // The season's list is searched for the entry whose number equals the episode; a failed
            // load leaves the name null.
            if (season != null && episode != null) {
                val eps = runCatching { MediaCache.loadList(mediaId, season) }.getOrNull() ?: emptyList()
                val match = eps.firstOrNull { it.number == episode }
                episodeName = match?.name
            }

            if (season != null && episode != null) {
                val count = runCatching { MediaCache.loadList(mediaId, season).size }.getOrDefault(0)
                // Example: episode 4 of 10 gives (season, 5); at episode 10 it moves to (season + 1, 1)
                // only if the title has that season, else null.
                val nextPair = if (episode < count) {
                    Pair(season, episode + 1)
                } else {
                    val nextSeason = title.seasons.firstOrNull { it.number == season + 1 }
                    if (nextSeason != null) Pair(season + 1, 1) else null
                }
                nextEpisodeState.value = nextPair
            }

            // Without a season, or when the load fails, the player gets an empty list.
            val loadedEpisodes = if (season != null) {
                runCatching { MediaCache.loadList(mediaId, season) }.getOrDefault(emptyList())
            } else {
                emptyList()
            }
            val player = StreamPlayer(
                context, scope, title, seasonNumber, episodeNumber, startSeconds, episodeName, loadedEpisodes
            )
            holder[0] = player
            playerState.value = player
            scope.launch { player.searchSources() }
        } else {
            messageState.value = "Couldn't load this title."
        }
    }
}
