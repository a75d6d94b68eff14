/*
 * Navigates to the play route for the party's current media when a "playing" or "paused" action
 * arrives.
 */
package app.home

import androidx.navigation.NavController
import app.party.PartyMedia

suspend fun sendPlaySignal(
    enabled: Boolean,
    playInfo: PartyMedia?,
    action: String,
    navController: NavController,
    lastAction: androidx.compose.runtime.MutableState<String?>
) {
    if (!enabled) return
    val info = playInfo ?: return
    if (action != "playing" && action != "paused") return
    // lastAction holds the last media key that was navigated to, so switching between playing and
    // paused on the same media does not navigate again.
    if (lastAction.value == info.key) return

    lastAction.value = info.key
    val type = info.mediaType
    val season = info.season ?: -1
    // A missing season or episode becomes -1, e.g. the route ends in "?s=-1&e=-1&t=0".
    val episode = info.episode ?: -1
    val route = "play/$type/${info.tmdbId}?s=$season&e=$episode&t=0"
    
    navController.navigate(route)
}
