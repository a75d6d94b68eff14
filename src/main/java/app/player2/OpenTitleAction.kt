package app.player2

import app.ledger.SavedItem

class OpenTitleAction(
    private val navigator: T2.E_2,
    private val title: SavedItem,
    mode: Int,
) : () -> Unit {
    override operator fun invoke() {
        // Builds the route in the form title/<mediaType>/<id>.
        val route = "title/" + title.mediaType + "/" + title.id
        T2.E_2.n(
            navigator,
            route,
            null,
            6
        )
    }
}
