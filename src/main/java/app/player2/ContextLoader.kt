/*
 * Passes its arguments unchanged to startParty; page and pageSize may be null and are forwarded as
 * given.
 */
package app.player2

import android.content.Context
import androidx.navigation.NavController
import app.party.Title

internal suspend fun contextLoader(context: Context, navController: NavController, source: Title, page: Int?, pageSize: Int?) {
    startParty(context, navController, source, page, pageSize)
}
