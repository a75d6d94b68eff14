package app.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.navigation.NavController
import app.ledger.SavedItem
import app.ledger.UserStore
import app.party.Title
import app.party.TitleDetail
import kotlinx.coroutines.CoroutineScope

@Suppress("LongParameterList")
@Composable
private fun ActionButtonsContent(notYetReleased: Boolean, progress: SavedItem?, item: Title, startEpisode: Pair<Int, Int>?, detail: TitleDetail, nav: NavController, requester: FocusRequester, scope: CoroutineScope, inList: Boolean, myList: UserStore, remind: Boolean, trailers: MutableState<List<Pair<String, String>>>, trailerDialog: MutableState<Boolean>, lists: MutableState<List<UserList>>, guidanceText: MutableState<String?>, guidance: MutableState<Boolean>) {
    // Label and play route of the main button depend on release state, saved progress and start episode
    val (label, route) = when {
        // This branch must stay first: an unreleased title gets a null route and a disabled
        // button, even when progress exists.
        notYetReleased -> "Not Yet Released" to null
        // A missing season or episode is sent as -1. The position is truncated by toInt, so 93.7
        // becomes 93.
        progress != null && item.type == "tv" -> "Resume S${progress.season} E${progress.episode}" to
            "play/${item.type}/${item.id}?s=${progress.season ?: -1}&e=${progress.episode ?: -1}&t=${progress.position.toInt()}"
        progress != null -> "Resume" to playRoute(item.type, item.id, position = progress.position.toInt())
        item.type == "tv" && startEpisode != null -> "Play S${startEpisode.first} E${startEpisode.second}" to
            playRoute(item.type, item.id, startEpisode.first, startEpisode.second)
        // With no seasons listed, this falls back to S1 E1.
        item.type == "tv" -> "Play S${detail.seasons.firstOrNull()?.number ?: 1} E1" to
            playRoute(item.type, item.id, detail.seasons.firstOrNull()?.number ?: 1, 1)
        else -> "Play" to playRoute(item.type, item.id)
    }
    // Disabled exactly when the route is null, which happens only for unreleased titles.
    RowButton(
        text = label,
        onClick = remember(route, nav) { PlayAction(route, nav) },
        modifier = Modifier.focusRequester(requester),
        enabled = !notYetReleased
    )
    // Offered only when there is saved progress and the title is playable.
    if (progress != null && !notYetReleased) RowButton(
        text = "Start Over",
        onClick = remember(nav, item, progress) { StartOverAction(nav, item, progress) }
    )
    // Hidden until at least one trailer has loaded.
    if (trailers.value.isNotEmpty()) RowButton(
        text = "Trailer",
        onClick = remember { TrailerAction(trailerDialog) }
    )
    RowButton(
        text = "Watch Together",
        onClick = remember(scope, item, progress, startEpisode, nav) { WatchAction(scope, item, progress, startEpisode, nav) }
    )
    RowButton(
        text = if (inList) "✓ My List" else "+ My List",
        onClick = remember(myList, item) { ListAction(myList, item) }
    )
    RowButton(
        text = "Lists",
        onClick = remember { ListsAction(lists) }
    )
    if (item.type == "tv") RowButton(
        text = if (remind) "✓ Reminding" else "Remind Me",
        onClick = remember(myList, item) { ReminderAction(myList, item) }
    )
    // Shown only once guidance text exists. The label follows the visibility toggle.
    if (guidanceText.value != null) RowButton(
        text = if (guidance.value) "Hide Guidance" else "Parental Guidance",
        onClick = remember { GuidanceAction(guidance) }
    )
}
