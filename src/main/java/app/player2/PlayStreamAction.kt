/*
 * When invoked, navigates the given NavController to the play route for a PartyMedia, always
 * starting at time zero.
 */
package app.player2

import androidx.navigation.NavController
import app.party.PartyMedia

class PlayStreamAction(
    private val controller: NavController,
    private val stream: PartyMedia,
    private val variant: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (variant) {
            0 -> {
                // A missing season or episode is written as -1. For example, a tmdbId of 550 with
                // no season or episode yields play/<mediaType>/550?s=-1&e=-1&t=0.
                val path = "play/${stream.mediaType}/${stream.tmdbId}?s=${stream.season ?: -1}&e=${stream.episode ?: -1}&t=0"
                controller.navigate(path)
            }

            1 -> {
                val path = "play/${stream.mediaType}/${stream.tmdbId}?s=${stream.season ?: -1}&e=${stream.episode ?: -1}&t=0"
                controller.navigate(path)
            }

            else -> {
                val path = "play/${stream.mediaType}/${stream.tmdbId}?s=${stream.season ?: -1}&e=${stream.episode ?: -1}&t=0"
                controller.navigate(path)
            }
        }
    }
}
