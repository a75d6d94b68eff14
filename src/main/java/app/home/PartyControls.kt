package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.navigation.NavController
import app.party.PartyMedia
import app.party.PartyRoom
import app.party.PartySession
import app.player2.CoroutineLauncher
import app.player2.LeaveRoomAction
import app.player2.PlayerSetupAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import net.alvenex.tv.FlyApp

/**
 * The room's buttons on the TV. The host starts the title, pauses or resumes it and sends everyone
 * back to the lobby; a guest in the lobby marks themselves ready; anyone can leave.
 * [focusRequester] sits on the first button. A failed press puts its message in [error]; a press
 * that works clears it. Start is CoroutineLauncher's start.
 */
@Composable
fun PartyControls(
    room: PartyRoom,
    media: PartyMedia?,
    phase: String,
    nav: NavController,
    focusRequester: FocusRequester,
    scope: CoroutineScope,
    party: PartySession,
    error: MutableState<String?>,
) {
    fun send(action: String, extras: Map<String, JsonElement>) {
        scope.launch {
            error.value = runCatching { party.syncPlayback(action, extras) }.exceptionOrNull()?.let { it.message ?: "That didn't work." }
        }
    }
    val hostControls = room.isHost && media != null
    if (hostControls) {
        if (phase == "lobby") {
            CtkButton("Start", { CoroutineLauncher(media, nav, scope, party, error).invoke() }, Modifier.focusRequester(focusRequester), primary = true)
        } else {
            // Play and pause carry the room's current position, so everyone resumes where it stopped.
            val action = if (phase == "playing") "pause" else "play"
            CtkButton(
                if (phase == "playing") "Pause" else "Play",
                { send(action, mapOf("positionSec" to JsonPrimitive(party.positionSec()))) },
                Modifier.focusRequester(focusRequester),
                primary = true,
            )
            CtkButton("Back to Lobby", { send("lobby", emptyMap()) })
        }
    }
    // A guest in the lobby says they are ready (or back to only here); the TV room counts the ready.
    if (!room.isHost && phase == "lobby") {
        val snapshot by party.snapshot.collectAsState()
        val ready = snapshot.let { party.currentMember() }?.status == "ready"
        val onReady = if (FlyApp.instance.isTv) PlayerSetupAction(scope, party, ready, error) else PlayerSetupAction(party, ready, scope, error)
        CtkButton(if (ready) "Not Ready" else "Ready", onReady as () -> Unit)
    }
    CtkButton(
        "Leave",
        { scope.launch { LeaveRoomAction(party, nav).run() } },
        if (hostControls) Modifier else Modifier.focusRequester(focusRequester),
    )
}
