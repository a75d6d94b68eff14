/*
 * Runs one of two actions when invoked with no arguments. One opens the player route for an
 * episode of a series title, and the other applies a custom list edit to a UserStore. The first
 * constructor takes caseId from the caller, so any value other than 0 or 1 also runs the list
 * edit.
 */
package app.player2

import androidx.navigation.NavController
import app.home.PlayUrlBuilder
import app.ledger.CustomListEdit
import app.ledger.UserStore
import app.party.Episode
import app.party.Title

/**
 * Cases 0 and 1 run the same steps. Case 2 comes only from the UserStore constructor.
 */
class NavigationAction : () -> Any? {

    @JvmField val caseId: Int
    @JvmField val first: Any?
    @JvmField val second: Title
    @JvmField val third: Any?

    constructor(first: NavController, second: Title, third: Episode, caseId: Int) {
        this.caseId = caseId
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(first: UserStore, third: String, second: Title) {
        this.caseId = 2
        this.first = first
        this.third = third
        this.second = second
    }

    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                val seriesId = second.id
                val item = third as Episode
                // Series id 1399 with season 2 and episode number 5 gives buildPlayUrl("tv", 1399,
                // 2, 5).
                val route = PlayUrlBuilder.buildPlayUrl("tv", seriesId, item.season, item.number)
                (first as NavController).navigate(route)
            }

            1 -> {
                val seriesId = second.id
                val onPlay = third as Episode
                val route = PlayUrlBuilder.buildPlayUrl("tv", seriesId, onPlay.season, onPlay.number)
                (first as NavController).navigate(route)
            }

            else -> {
                val context = first as UserStore
                val playlist = second
                // Toggles the title in the custom list whose id is third, as one store update.
                context.update(CustomListEdit(context, third as String, playlist, 1))
            }
        }
        // Returns Unit in every case.
        return Unit
    }
}
