/*
 * Opens the player route for the item that is playing or paused, at most once per resume key. h
 * copies the job with a new completion and stores the value it is given in collectedValue. invoke
 * calls h and then j, and j does the work. lastKeyState holds the key of the last item handled, so
 * later runs for the same item return early.
 */
package app.player2

import app.model.ResumeInfo
import net.alvenex.tv.FlyApp

class PlaybackSyncJob(
    enabled: Boolean,
    app: FlyApp,
    navigator: T2.E_2,
    statusState: O.b0_2<Any?>,
    episodeState: O.b0_2<Any?>,
    itemState: O.b0_2<Any?>,
    lastKeyState: O.b0_2<Any?>,
    completion: r4.d_2<Any?>?
) : t4.j_2(2, completion), A4.e_2<Any?, Any?, Any?> {

    @JvmField var collectedValue: Any? = null
    @JvmField val enabled: Boolean = enabled
    @JvmField val app: FlyApp = app
    @JvmField val navigator: T2.E_2 = navigator
    @JvmField val statusState: O.Y0_2<*> = statusState
    @JvmField val episodeState: O.Y0_2<*> = episodeState
    @JvmField val itemState: O.Y0_2<*> = itemState
    @JvmField val lastKeyState: O.b0_2<Any?> = lastKeyState

    override fun h(value: Any?, completion: r4.d_2<*>): r4.d_2<*> {
        val continuation = PlaybackSyncJob(
            enabled,
            app,
            navigator,
            statusState as O.b0_2<Any?>,
            episodeState as O.b0_2<Any?>,
            itemState as O.b0_2<Any?>,
            lastKeyState,
            completion as r4.d_2<Any?>
        )
        continuation.collectedValue = value
        return continuation
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (h(p1 as L4.B_2, p2 as r4.d_2<*>) as PlaybackSyncJob).j(n4.y_2.a)
    }

    override fun j(result: Any?): Any? {
        n4.a_2.e(result)
        val coroutineScope = collectedValue as L4.B_2
        // Goes on only when enabled is true, StateFlags.isOn(statusState) is false, an episode is
        // set and playback is not casting; otherwise j returns n4.y_2.a.
        if (enabled && !StateFlags.isOn(statusState as O.b0_2<Any?>) && episodeState.value != null) {
            if (!app.playback().isCasting()) {
                app.playback()
                // A null ResumeInfo from the item state ends the run.
                val propagated = ResumeInfo.from(itemState.value as Z4.x_2?) ?: return n4.y_2.a
                val currentStatus = app.playback().status()
                // Only the "playing" and "paused" statuses go on.
                if (currentStatus != "playing" && currentStatus != "paused") {
                    return n4.y_2.a
                }
                if (lastKeyState.value == propagated.key()) {
                    return n4.y_2.a
                }
                // The key is stored before the route check, so an item first seen while the player
                // screen is open is not opened later.
                lastKeyState.value = propagated.key()
                val entry = navigator.g()
                // Already on the player screen
                if (entry?.z == "play/{type}/{id}?s={s}&e={e}&t={t}") {
                    return n4.y_2.a
                }
                try {
                    val type = propagated.type
                    val id = propagated.id
                    val season = propagated.season
                    val episode = propagated.episode
                    // A missing season or episode becomes -1: type "tv", id 1399, season 2 and no
                    // episode give "play/tv/1399?s=2&e=-1&t=0".
                    T2.E_2.n(
                        navigator,
                        "play/" + type + "/" + id + "?s=" + (season ?: -1) + "&e=" + (episode ?: -1) + "&t=0",
                        null,
                        6
                    )
                } catch (e: Throwable) {
                    // A throw from navigation goes to n4.a_2.b instead of leaving j.
                    n4.a_2.b(e)
                }
            }
        }
        return n4.y_2.a
    }
}
