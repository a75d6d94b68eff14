/*
 * Opens the title screen by navigating to a route built from the title's media type and id, such
 * as title/tv/42.
 */
package app.player2

import androidx.navigation.NavController
import app.party.Title

internal class TitleNavigator(private val navigator : NavController, private val title : Title) :
    () -> Unit {
    override fun invoke() {navigator.navigate("title/" + title.mediaType + "/" + title.id)
    }
}
