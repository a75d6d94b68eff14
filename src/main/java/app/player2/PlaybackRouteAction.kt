/*
 * When a party session exists and enabled is true, reads the media from current and sends
 * navController to a route. If the party's current route is "lobby" it navigates to "party".
 * Otherwise it builds a play route, but only when the party's media differs from the mediaType,
 * mediaId, season and episode this action was created with. h makes a copy bound to a new
 * completion, invoke runs j on that copy, and j does the work.
 */
package app.player2

import app.party.PartySession
import net.alvenex.tv.FlyApp

/** Navigates to the party lobby or to the playback route of the party's current media. */
class PlaybackRouteAction(
    session: PartySession?,
    enabled: Boolean,
    app: FlyApp,
    navController: T2.E_2,
    mediaType: String?,
    mediaId: Int,
    season: Int?,
    episode: Int?,
    current: O.b0_2,
    continuation: r4.d_2?
) : t4.j_2(2, continuation), A4.e_2 {
    @JvmField val session: PartySession? = session
    @JvmField val enabled: Boolean = enabled
    @JvmField val app: FlyApp = app
    @JvmField val navController: T2.E_2 = navController
    @JvmField val mediaType: String? = mediaType
    @JvmField val mediaId: Int = mediaId
    @JvmField val season: Int? = season
    @JvmField val episode: Int? = episode
    @JvmField val current: O.Y0_2 = current

    override fun h(value: Any?, completion: r4.d_2?): r4.d_2 {
        val seasonNumber = season
        val state = current as O.b0_2
        return PlaybackRouteAction(session, enabled, app, navController, mediaType, mediaId, seasonNumber, episode, state, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (h(p1 as L4.B_2?, p2 as r4.d_2?) as PlaybackRouteAction).j(n4.y_2.a)
    }

    override fun j(result: Any?): Any? {
        n4.a_2.e(result)
        val unit = n4.y_2.a
        // With no session, or with enabled false, nothing navigates and n4.y_2.a is returned.
        if (session != null && enabled) {
            val application = app
            application.party()
            PartyLists.all
            // If current yields no media, j returns before any navigation, including the lobby
            // check.
            val media = PartySession.mediaOf(current.value as Z4.x_2?) ?: return unit
            // The lobby check runs before the media comparison, so in the lobby the route is
            // "party" whatever media is playing.
            val isLobby = application.party().currentRoute() == "lobby"
            val nav = this.navController
            if (isLobby) {
                PartyForm.items
                nav.m("party", NavActionHandler(23))
                return unit
            }
            val type = media.type
            val requestedType = mediaType
            val sameType = type == requestedType
            // Season and episode count only when this screen's mediaType is "tv". For other types,
            // a differing season or episode alone does not navigate.
            val episodeNumber = media.episode
            val seasonNumber = media.season
            val id = media.id
            // Only switch when the party plays something else than this screen shows
            if (!sameType || id != mediaId || requestedType == "tv" &&
                (seasonNumber != season || episodeNumber != episode)
            ) {
                // Example: type "tv", id 1399, season 2, episode 5 gives
                // "play/tv/1399?s=2&e=5&t=0". A null season or episode becomes -1.
                nav.m(
                    "play/" + type + "/" + id + "?s=" + (seasonNumber ?: -1) + "&e=" +
                        (episodeNumber ?: -1) + "&t=0",
                    NavActionHandler(24)
                )
            }
        }
        return unit
    }
}
