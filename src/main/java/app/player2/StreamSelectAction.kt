package app.player2

import androidx.compose.runtime.MutableState
import app.player3.StreamPlayer

/** Click on a stream row: marks the stream selected, switches the player to it, then runs onSelect. */
class StreamSelectAction(
    private val index: Int,
    private val controller: StreamPlayer,
    private val onSelect: () -> Unit,
    private val selectedIndex: MutableState<Int>,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        selectedIndex.value = index
        controller.selectSource(index)
        onSelect()
    }
}
