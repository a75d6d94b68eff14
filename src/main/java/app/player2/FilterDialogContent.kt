package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.home.labeledButton
import app.party.Genre
import app.widgets.menuItem

/**
 * kind 0 is the genre chip; any other kind is a Cancel control. Every click writes "" to
 * onDismiss.
 */
class FilterDialogContent(
    val scope: MutableState<List<Genre>>,
    val selectedId: MutableState<Int?>,
    val onDismiss: MutableState<String>,
    val kind: Int
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(itemScope: LazyItemScope): Unit {
        when (kind) {
            // Shows "Genre" when no id is selected or the selected id is not in the list.
            0 -> FilterButton(
                text = scope.value.find { selectedId.value == it.id }?.name ?: "Genre",
                selected = selectedId.value != null,
                leadingIcon = true
            ) { onDismiss.value = "" }
            1 -> menuItem(text = "Cancel") { onDismiss.value = "" }
            else -> labeledButton("Cancel", { onDismiss.value = "" })
        }
    }

}
