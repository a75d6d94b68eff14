/*
 * Holds two click callbacks that lead to playback. One builds a play route from the title and the
 * current playback time. The other hands the title to the party and then opens the party screen.
 * The shared startPartyPlayback helper raises the busy flag, loads title details in the given
 * scope, and clears the flag afterwards.
 */
package app.player2

import androidx.compose.runtime.MutableDoubleState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.party.PartySession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.alvenex.tv.FlyApp

internal class PlayUrlRequest(
    private val client: NavController,
    private val type: String,
    private val streamId: Int,
    private val primary: Int?,
    private val secondary: Int?,
    private val source: MutableDoubleState
) : () -> Unit {

    override fun invoke() {
        // 1) Current playback time
        val resolved = source.doubleValue

        // A null primary or secondary is sent as -1, so the route always carries both query
        // values.
        val s = primary ?: -1
        val ep = secondary ?: -1

        // 2) Build destination reference
        val startPos = resolved.toInt()

        val destination = buildString {
            append("play/")
            append(type)
            append("/")
            append(streamId)
            append("?s=")
            append(s)
            append("&e=")
            append(ep)
            append("&t=")
            append(startPos)
        }

        // 3) Navigate to player destination
        client.navigate(destination, NavActionHandler(18) as NavOptionsBuilder.() -> Unit)
    }
}

internal class PartyPlayRequest(
    private val session: PartySession,
    private val client: NavController,
    private val type: String,
    private val streamId: Int,
    private val state: MutableState<Boolean>,
    private val scope: CoroutineScope
) : () -> Unit {

    override fun invoke() {
        startPartyPlayback(session, client, type, streamId, state, scope)
    }
}

/**
 * Puts [type] [id] on the party (switching a host's party or starting one, as app.home's
 * startPartyPlayback does), with [busy] set while it runs, then opens the party screen.
 */
internal fun startPartyPlayback(session: PartySession, nav: NavController, type: String, id: Int, busy: MutableState<Boolean>, scope: CoroutineScope) {
    busy.value = true
    scope.launch {
        val result = runCatching { app.home.startPartyPlayback(FlyApp.instance.api.fetchTitleDetails(id, type).title, null, null) }
        // Cleared after either outcome, because runCatching holds any failure. Navigation follows
        // only a successful start with a logged-in session.
        busy.value = false
        if (result.isSuccess && session.isLoggedIn()) nav.navigate("party")
    }
}
