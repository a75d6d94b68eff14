package app.player2

import androidx.compose.runtime.MutableState

/** Opens the group [title] in [openGroups] when it is closed ([open] false), and closes it otherwise. */
class GroupToggleAction(
    private val open: Boolean,
    private val title: String,
    private val openGroups: MutableState<Set<String>>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        openGroups.value = if (open) openGroups.value - title else openGroups.value + title
    }
}
