/*
 * Requests a pair code once for a logged-in party. A failure stores null, so a later call retries.
 */
package app.home

import app.party.PartySession

suspend fun fetchPlayerState(
    party: PartySession,
    state: androidx.compose.runtime.MutableState<Pair<String, String>?>
) {
    if (!party.isLoggedIn() || state.value != null) return
    state.value = runCatching { party.requestPairCode() }.getOrNull()
}
