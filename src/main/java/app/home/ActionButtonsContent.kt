/*
 * Builds the row of action buttons on a title's detail page. A when-chain picks the main button's
 * label and play route from release state, saved progress, media type and start episode. The other
 * buttons each depend on their own condition. Each click handler is created inside remember, keyed
 * on the values it captures, and most are cast to () -> Unit before reaching RowButton, which
 * gives every button the same height, shape and focus colors. The Trailer, Lists and guidance
 * buttons hand the caller's MutableState flags to action objects rather than changing those flags
 * here.
 */
package app.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import androidx.tv.material3.Button
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.Text
import app.home.PlayUrlBuilder.buildPlayUrl
import app.ledger.SavedItem
import app.ledger.UserStore
import app.party.Title
import app.party.TitleDetail
import app.player2.CoroutineLauncher
import app.player2.DeferredAction
import app.player2.NavigateIfMessage
import app.player2.ResetStateAction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Suppress("LongParameterList", "UNCHECKED_CAST")
@Composable
internal fun ActionButtonsContent(notYetReleased: Boolean, progress: SavedItem?, item: Title, startEpisode: Pair<Int, Int>?, detail: TitleDetail, nav: NavController, requester: FocusRequester, scope: CoroutineScope, inList: Boolean, myList: UserStore, remind: Boolean, trailers: MutableState<List<Pair<String, String>>>, trailerDialog: MutableState<Boolean>, lists: MutableState<Boolean>, guidanceText: MutableState<String?>, guidance: MutableState<Boolean>) {
    // Label and play route of the main button depend on release state, saved progress and start episode
    val (label, route) = when {
        // A title that is not yet released gets no route at all, and this is the only branch that
        // yields a null route.
        notYetReleased -> "Not Yet Released" to null
        // For a series, the route is built by hand, with -1 standing in for a missing season or
        // episode and the position truncated to whole seconds: season 2, episode 5 at 754.9 s
        // gives "play/tv/<id>?s=2&e=5&t=754".
        progress != null && item.mediaType == "tv" -> "Resume S${progress.season} E${progress.episode}" to
            "play/${item.mediaType}/${item.id}?s=${progress.season ?: -1}&e=${progress.episode ?: -1}&t=${progress.positionSec.toInt()}"
        // Any other media type with progress resumes only by time, with no season or episode.
        progress != null -> "Resume" to buildPlayUrl(item.mediaType, item.id, time = progress.positionSec.toInt())
        // With no saved progress, an explicit start episode comes before the first-season fallback
        // below.
        item.mediaType == "tv" && startEpisode != null -> "Play S${startEpisode.first} E${startEpisode.second}" to
            buildPlayUrl(item.mediaType, item.id, startEpisode.first, startEpisode.second)
        // Falls back to episode 1 of the first season in the list, or season 1 when the list is
        // empty. If that first season has number 0, the label reads "Play S0 E1".
        item.mediaType == "tv" -> "Play S${detail.seasons.firstOrNull()?.number ?: 1} E1" to
            buildPlayUrl(item.mediaType, item.id, detail.seasons.firstOrNull()?.number ?: 1, 1)
        else -> "Play" to buildPlayUrl(item.mediaType, item.id)
    }
    // The focus requester is attached only to this main button, and the button is disabled while
    // the title is unreleased, so its null route is never reached by a click.
    RowButton(
        text = label,
        onClick = remember(route, nav) { NavigateIfMessage(route, nav, 1) } as () -> Unit,
        modifier = Modifier.focusRequester(requester),
        enabled = !notYetReleased
    )
    // Uses the saved season and episode but passes no time, unlike the Resume route, and the
    // button is hidden for unreleased titles.
    if (progress != null && !notYetReleased) RowButton(
        text = "Start Over",
        onClick = remember(nav, item, progress) { NavigateIfMessage(buildPlayUrl(item.mediaType, item.id, progress.season, progress.episode), nav, 1) } as () -> Unit
    )
    // Shown only once trailers have loaded; an empty list hides the button entirely.
    if (trailers.value.isNotEmpty()) RowButton(
        text = "Trailer",
        onClick = remember { ResetStateAction(trailerDialog, 8) } as () -> Unit
    )
    // Keyed on every value the action captures, so a change in progress or start episode rebuilds
    // it.
    RowButton(
        text = "Watch Together",
        onClick = remember(scope, item, progress, startEpisode, nav) { CoroutineLauncher(scope, item, progress, startEpisode, nav, 1) as () -> Unit }
    )
    // Both this button and Remind Me build a DeferredAction from the same store and item and
    // differ only in the last argument.
    RowButton(
        text = if (inList) "✓ My List" else "+ My List",
        onClick = remember(myList, item) { DeferredAction(myList, item, 1) }
    )
    RowButton(
        text = "Lists",
        onClick = remember { ResetStateAction(lists, 9) } as () -> Unit
    )
    // Offered only for series; the label reflects the remind flag passed in by the caller.
    if (item.mediaType == "tv") RowButton(
        text = if (remind) "✓ Reminding" else "Remind Me",
        onClick = remember(myList, item) { DeferredAction(myList, item, 0) }
    )
    // Appears only when guidance text exists, and its label flips with the guidance flag.
    if (guidanceText.value != null) RowButton(
        text = if (guidance.value) "Hide Guidance" else "Parental Guidance",
        onClick = remember { ResetStateAction(guidance, 19) } as () -> Unit
    )
}

/** One of the title page's buttons: a pill that turns white while focused. */
@Composable
private fun RowButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
    // The height is fixed at 36 dp and the padding is horizontal only, so label width alone sets
    // each pill's size. Focus swaps the dark-gray and white colors.
    Button(
        onClick = onClick,
        modifier = modifier.height(36.dp),
        enabled = enabled,
        shape = ButtonDefaults.shape(shape = pillShape),
        colors = ButtonDefaults.colors(
            containerColor = ColorPalette.darkGray.color,
            contentColor = ColorPalette.white.color,
            focusedContainerColor = Color.White,
            focusedContentColor = ColorPalette.gray.color,
        ),
        contentPadding = PaddingValues(horizontal = 18.dp),
    ) { Text(text) }
}
