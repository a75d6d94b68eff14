package app.player2

import androidx.compose.runtime.MutableState
import app.home.MediaCache
import app.home.SessionState
import app.ledger.UserStore
import app.party.TitleDetail
import kotlinx.coroutines.CoroutineScope
import net.alvenex.tv.FlyApp

/** Loads the title detail page; in kids mode the title is checked first and blocked unless the check allows it. */
suspend fun CoroutineScope.pageLoad(
    settings: UserStore,
    app: FlyApp,
    mediaType: String,
    id: Int,
    blocked: MutableState<Boolean>,
    result: MutableState<TitleDetail?>,
    failed: MutableState<Boolean>) {
    val current = settings
    // A kids-mode check that throws counts as blocked, and one that returns false also blocks.
    blocked.value = if (current.isKidsMode) {
        runCatching {
            SessionState.runWithSession { app.api.isFamilySafe(id, mediaType) }
        }.fold(onSuccess = { !it }, onFailure = { true })
    } else false
    // Returning here leaves result and failed unchanged, so a blocked title is never loaded.
    if (blocked.value) return
    runCatching {
        MediaCache.loadPage(id, mediaType)
    }.onSuccess {
        result.value = it
    }.onFailure {
        // A failed load sets only the flag, so result keeps its previous value.
        failed.value = true
    }
}
