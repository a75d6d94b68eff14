/*
 * Starts the title on the TV at the given indices through playOnTv and shows a short toast. A
 * non-null string returned by playOnTv is shown as is; otherwise the toast names the selected
 * party member.
 */
package app.player2

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.party.PartyMember
import app.party.Title
import kotlinx.coroutines.CoroutineScope

class PlayingOnToastCoroutine(
    val title: Title,
    val firstIndex: Int?,
    val secondIndex: Int?,
    val context: Context,
    val nameState: MutableState<PartyMember?>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {

        // A null or blank member name falls back to "the TV".
        val message = playOnTv(title, firstIndex, secondIndex)
            ?: "Playing on ${nameState.value?.name?.takeIf { it.isNotBlank() } ?: "the TV"}"
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}
