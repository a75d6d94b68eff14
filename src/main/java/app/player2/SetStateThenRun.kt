package app.player2

import androidx.compose.runtime.MutableState

/** Picks track [index] of text group [group] as the subtitle ([selected]), then runs [onPick]. */
class SetStateThenRun(
    private val group: Int,
    private val index: Int,
    private val onPick: () -> Unit,
    private val selected: MutableState<TrackKey?>,
) : () -> Unit {
    override fun invoke() {
        selected.value = EmbeddedTrackKey(group, index)
        onPick()
    }
}
