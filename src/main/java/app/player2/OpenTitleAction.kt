/*
 * Navigates to the route "title/<mediaType>/<id>" built from the saved item, for example type
 * movie and id 42 give "title/movie/42".
 */
package app.player2

import androidx.navigation.NavController
import app.ledger.SavedItem

class OpenTitleAction(
    private val navigator: NavController,
    private val title: SavedItem,
    mode: Int,
) : () -> Unit {
    override operator fun invoke() {
        val route = "title/" + title.mediaType + "/" + title.id
        navigator.navigate(
            route
        )
    }
}
