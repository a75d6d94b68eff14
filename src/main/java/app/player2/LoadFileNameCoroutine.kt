package app.player2

import androidx.compose.runtime.MutableState
import app.party.Title
import net.alvenex.tv.FlyApp

/** Resolves the file name for [title] and stores it in [state]; null when
 *  the lookup fails. */
private suspend fun loadFileName(
    state: MutableState<String?>,
    title: Title,
    app: FlyApp
) {
    // Any exception yields null, which overwrites an earlier value.
    state.value = runCatching { app.api.fetchParentGuide(title) }.getOrNull()
}
