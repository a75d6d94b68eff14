package app.player2

import T2.E_2
import app.party.Title

internal class TitleNavigator(private val navigator : E_2, private val title : Title) :
    () -> Unit {
    /**
     * Builds a route such as "title/movie/42" from the media type and id.
     */
    override fun invoke() {E_2.n(navigator, "title/" + title.mediaType + "/" + title.id, null, 6)
    }
}
