package app.details

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.navigation.NavController
import app.home.FetchPageList
import app.home.LoadTvPage
import app.home.PlayerOverlayContent
import app.home.TitleLoader
import app.home.captionText
import app.home.ensureCache
import app.home.posterBackdrop
import app.party.Episode
import app.party.TitleDetail
import app.player2.MoviesStateLoader
import app.ui.compose.TrailerDialog
import app.ui.compose.UiHelpers
import net.alvenex.tv.FlyApp

/**
 * The TV's title page: the backdrop over the whole screen and over it the title's list (the header
 * with its buttons, for a series the season tabs and that season's episodes, the cast and similar
 * titles); the focus goes to Play once the title has loaded. The phone's page is
 * UiHelpers.DetailsScreen.
 */
@Suppress("UNCHECKED_CAST")
@Composable
fun showDetails(nav: NavController, type: String, id: Int) {
    val app = FlyApp.instance
    val store = app.store
    val blocked = remember { mutableStateOf(false) }
    val failed = remember { mutableStateOf(false) }
    val loaded = remember { mutableStateOf<TitleDetail?>(null) }
    LaunchedEffect(type, id) { ensureCache(store, type, id, blocked, loaded, failed) }
    val detail = loaded.value
    if (blocked.value || detail == null) {
        captionText(if (blocked.value) "This title isn't available in Kids mode." else if (failed.value) "Couldn't load this title." else "Loading")
        return
    }
    val title = detail.title
    val library by store.stateRef.collectAsState()
    val progress = remember(library) { store.getContinueWatchingItem(title.key) }
    val lastEpisode = remember(library) { store.getLastEpisode(title.id) }
    // The season shown first: the saved progress's, else the last watched episode's, else the first.
    val season = remember { mutableStateOf(progress?.season ?: lastEpisode?.first ?: detail.seasons.firstOrNull()?.number ?: 1) }
    val episodes = remember { mutableStateOf(emptyList<Episode>()) }
    val guidanceText = remember { mutableStateOf<String?>(null) }
    val guidance = remember { mutableStateOf(false) }
    val trailers = remember { mutableStateOf(emptyList<Pair<String, String>>()) }
    val trailerDialog = remember { mutableStateOf(false) }
    val lists = remember { mutableStateOf(false) }
    val waived = remember { mutableStateOf(emptySet<Int>()) }
    LaunchedEffect(season.value) { LoadTvPage(title, season, episodes)() }
    LaunchedEffect(title.key) { TitleLoader(title, guidanceText).load() }
    LaunchedEffect(detail.imdbId) { FetchPageList(detail, trailers)() }
    LaunchedEffect(title.key) { MoviesStateLoader(waived, title, app).load() }
    val requester = remember { FocusRequester() }
    // Play is composed with the list's first item, a frame or so after the title loaded.
    LaunchedEffect(title.key) {
        repeat(10) { if (runCatching { requester.requestFocus() }.isSuccess) return@LaunchedEffect else withFrameNanos { } }
    }
    Box(Modifier.fillMaxSize()) {
        (title.backdropPath ?: title.posterPath)?.let { posterBackdrop(it, Modifier.fillMaxSize(), 0f) }
        (PlayerOverlayContent(
            season, episodes, guidanceText, guidance, trailers, trailerDialog, lists, rememberCoroutineScope(), nav, progress, store,
            requester, detail, title, lastEpisode, rememberLazyListState(), detail.isUnreleased(waived.value),
            store.isInWatchlist(title.key), store.isInReminders(title.key),
        ) as @Composable () -> Unit)()
    }
    if (trailerDialog.value) TrailerDialog.show(trailers.value.firstOrNull()?.second) { trailerDialog.value = false }
    if (lists.value) UiHelpers.ListPickerSheet(title, { lists.value = false }, currentComposer, 0)
}
