/*
 * Runs one of thirteen UI actions chosen by type, and each branch reads its three untyped
 * arguments in its own way. The actions cover removing and opening downloads, tab and route
 * navigation, list and store updates, choosing a download target or season, party sync, leaving
 * and invite sharing, and starting playback of a saved item. Each argument is cast where it is
 * used, so callers must pass the types that the chosen branch expects.
 */
package app.player2

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder
import app.download.DownloadManager
import app.ledger.ComposeCallback
import app.ledger.CustomListEdit
import app.ledger.SavedItem
import app.ledger.UserStore
import app.party.PartyMedia
import app.party.PartyRoom
import app.party.PartySession
import app.party.Season
import app.party.Title
import app.party.TitleDetail
import app.player3.NavigationLambda
import app.ui.compose.ListItemComposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.alvenex.tv.download.DownloadItem

/**
 * An argument of the wrong class fails at its cast when the branch runs, not when the callback is
 * built.
 */
class PartyActionCallback(private val type: Int, private val first: Any?, private val second: Any?, private val third: Any?) : () -> Unit {
    override fun invoke() {
        when (type) {
            // The first press only arms the confirmation. The ids are collected up front, and then
            // each one is removed.
            0 -> { val deleteConfirm = third as MutableState<Boolean>
                // Second press confirms: remove every download, then close the confirmation
                if (deleteConfirm.value) { val mgr = first as DownloadManager; val ids = mgr.downloadsFlow.value.map { it.id }; for (id in ids) { mgr.remove(id) }; ListItemComposable.setFlag(second as MutableState<Boolean>, false) } else { deleteConfirm.value = true } }
            // Clears the pending delete target before the item goes to the external-player
            // launcher.
            1 -> { val deleteTarget = third as MutableState<DownloadItem?>; deleteTarget.value = null; ExternalPlayerLauncher.openDownloadedItem(first as Context, second as DownloadItem) }
            // Navigates only when the tab's route differs from the current one, so reselecting the
            // active tab does nothing.
            2 -> { val dest = (third as NavTab).route; if ((first as String?) != dest) {
                (second as NavController).navigate(dest, app.party.NavigationLambda(14) as NavOptionsBuilder.() -> Unit) } }
            // Toggles the title in the custom list whose id is third.
            3 -> (first as UserStore).update(CustomListEdit(first as UserStore, third as String, second as Title, 1))
            // Builds a download target from the title plus the detail's IMDb id and runtime; the
            // four middle fields stay null.
            4 -> {
                val t = first as Title; val tvs = second as TitleDetail
                (third as MutableState<DownloadTarget?>).value = DownloadTarget(t, tvs.imdbId, null, null, null, null, tvs.runtimeMin)
            }
            // Records the picked season number, then sets the second flag to false.
            5 -> { (third as MutableState<Int?>).value = (first as Season).number; (second as MutableState<Boolean>).value = false }
            // Applies a store edit keyed by the saved item's key, then resets the third state to
            // null.
            6 -> { (first as UserStore).update { ComposeCallback(first, 0, (second as SavedItem).key())(it) }; (third as MutableState<Any?>).value = null }
            // Sends a sync event carrying the current position, read from the third lambda as a
            // Double, then runs the second callback.
            7 -> { (first as PartySession).sendPlaybackEvent("sync", (third as () -> Number)().toDouble()); (second as () -> Unit)() }
            // Leaves the room; the party route then shows the join form by itself.
            8 -> (first as CoroutineScope).launch(block = RefreshCoroutine(third as PartySession))
            // The share text has an invite line only when the media has a title, and it always has
            // the party link built from the room code. For example, with no media the message is
            // the link alone.
            9 -> { val code = (third as PartyRoom).code; val media = second as PartyMedia?
                val title = media?.title
                val text = listOfNotNull(if (title != null) "Watch $title with me on Partyview" else null, "https://partyview.example/party/$code").joinToString("\n")
                (first as Context).startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), "Invite to the party")) }
            // Stores first and second as a pair in the third state.
            10 -> (third as MutableState<Pair<String, String>?>).value = Pair(first as String, second as String)
            // Same guard as the tab case: navigation happens only when the route differs from the
            // current one.
            11 -> { val current = first as String; val route = third as String; if (current != route) (second as NavController).navigate(route, NavigationLambda(17) as NavOptionsBuilder.() -> Unit) }
            else -> {
                val title = third as Title
                val saved = second as SavedItem
                // A missing season or episode becomes -1 in the play route; for example, a movie
                // with neither yields s=-1&e=-1&t=0.
                val season = saved.season ?: -1
                val e = saved.episode ?: -1
                (first as NavController).navigate("play/${title.mediaType}/${title.id}?s=$season&e=$e&t=0") }
        }
    }
}
