package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.home.labeledButton
import app.party.Genre

/**
 * kind 0 is the genre chip, whose click writes "genre" to onDismiss (opening the genre picker);
 * any other kind is a Cancel control, which clears onDismiss (closing the picker).
 */
class FilterDialogContent(
    val scope: MutableState<List<Genre>>,
    val selectedId: MutableState<Int?>,
    val onDismiss: MutableState<String?>,
    val kind: Int
) {

    @Composable
    operator fun invoke(itemScope: LazyItemScope): Unit {
        when (kind) {
            // Shows "Genre" when no id is selected or the selected id is not in the list.
            0 -> FilterButton(
                label = scope.value.find { selectedId.value == it.id }?.name ?: "Genre",
                selected = selectedId.value != null,
                showIcon = true
            ) { onDismiss.value = "genre" }
            1 -> labeledButton("Cancel", { onDismiss.value = null })
            else -> labeledButton("Cancel", { onDismiss.value = null })
        }
    }

}
