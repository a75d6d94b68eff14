package app.player2

import android.content.Context
import app.party.Title

internal suspend fun contextLoader(context: Context, navController: T2.E_2, source: Title, page: Int?, pageSize: Int?) {
    // Page and pageSize may be null and are passed on unchanged.
    WatchPartyScreens.startParty(context, navController, source, page, pageSize)
}
