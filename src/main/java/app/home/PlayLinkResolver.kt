/*
 * Resolves a quote hit to a media type and TMDB id, then opens the play route at the hit's start
 * time.
 */
package app.home

import androidx.navigation.NavController
import app.party.ImdbIdResolver
import app.party.QuoteHit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import net.alvenex.tv.FlyApp

internal class PlayLinkResolver(private val item: QuoteHit, private val nav: NavController) {
    suspend fun resolve() {
        // A TMDB id wins; otherwise the IMDb id is resolved on the IO dispatcher; with neither,
        // target is null and nothing navigates.
        val target = item.tmdbId?.let { item.mediaType to it.toInt() }

            ?: item.imdbId?.let { imdb ->

                FlyApp.instance.api.let { api ->

                    withContext(Dispatchers.IO) { ImdbIdResolver(api, imdb).resolve() }
                }
            }
        // Season and episode are each passed only for tv when positive; otherwise they become -1.
        target?.let { (type, tmdb) ->
            val s = if (type == "tv" && item.season > 0) item.season else null
            val e = if (type == "tv" && item.episode > 0) item.episode else null
            nav.navigate("play/$type/${tmdb.toInt()}?s=${s ?: -1}&e=${e ?: -1}&t=${item.startSec}")
        }
    }
}
