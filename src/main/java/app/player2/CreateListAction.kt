/*
 * Turns a name typed into a dialog into a new custom list for a title. On invoke it reads the
 * shared name state and passes a CustomListEdit built from the store, that name and the title to
 * the user store. It then hides the dialog and clears the text so the dialog reopens empty.
 */
package app.player2

import androidx.compose.runtime.MutableState
import app.ledger.CustomListEdit
import app.ledger.UserStore
import app.party.Title

class CreateListAction(
    private val settings: UserStore,
    private val title: Title,
    private val nameState: MutableState<String>,
    private val dialogVisible: MutableState<Boolean>,
    private val mode: Int,
) : () -> Unit {
    override operator fun invoke() {
        when (mode) {
            0 -> {
                // A blank or whitespace-only name does nothing, and the dialog stays open with its
                // text so the user can correct it.
                if (!nameState.value.isBlank()) {
                    val listInput = nameState.value
                    settings.update(CustomListEdit(settings, listInput, title, 0))
                    dialogVisible.value = false
                    nameState.value = ""
                }
            }
            else -> {
                if (!nameState.value.isBlank()) {
                    val listInput = nameState.value
                    settings.update(CustomListEdit(settings, listInput, title, 0))
                    dialogVisible.value = false
                    nameState.value = ""
                }
            }
        }
    }
}
