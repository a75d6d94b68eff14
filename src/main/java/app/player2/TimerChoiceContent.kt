/*
 * Renders one row of an option list for the stream player. It reads the current setting from a
 * shared state to mark the matching option, and it sends a chosen value back through
 * setSleepTimer, setLoudness or setCaptionScale. Kinds 0, 1 and 2 draw OptionRow, while 5, 4 and 3
 * draw the same three lists as labeledButton. The timer kinds read that state as a nullable Long
 * deadline, and the other kinds read it as a Number.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.home.labeledButton
import app.player3.StreamPlayer
import app.ui.rows.OptionRow
import kotlin.math.abs

/**
 * Row content for the option lists. [kind] picks the list: 0 and 5 show minute counts
 * matched against a deadline, 1 and 4 show int choices, 2 and 3 show float choices.
 */
internal class TimerChoiceContent(
    private val kind: Int,
    private val items: List<Any>, // payload varies per kind
    private val onSelect: StreamPlayer,
    private val deadlineState: State<*>,
) : @Composable (LazyItemScope, Int) -> Unit {
    /**
     * Each branch casts items[index] to its own payload shape, so callers must build items to
     * match the kind.
     */
    @Composable
    override fun invoke(self: LazyItemScope, index: Int) {
        when (kind) {
            // A null deadline means no timer is set, so let yields null and the row stays
            // unselected. For 5 minutes, a deadline 270000 ms ahead lies in 240000..300000, so
            // that row is selected.
            0 -> { val mins = items[index] as Int
                OptionRow(
                    title = "$mins minutes",
                    // selected while the deadline falls inside this option's minute
                    selected = (deadlineState.value as Long?)?.let { (it - System.currentTimeMillis()) in ((mins - 1) * 60_000L)..(mins * 60_000L) } == true,
                    onClick = { onSelect.setSleepTimer(mins) },
                ) }
            // The state value is truncated to Int before the exact comparison, so 2.9 counts as 2.
            1 -> { val (value, label) = items[index] as Pair<Int, String>
                OptionRow(
                    title = label,
                    selected = (deadlineState.value as Number).toInt() == value,
                    onClick = { onSelect.setLoudness(value) },
                ) }
            // Floats match within 0.01, so a stored 1.004 marks the 1.0 option as selected and
            // avoids misses from float rounding.
            2 -> { val (value, label) = items[index] as Pair<Float, String>
                OptionRow(
                    title = label,
                    selected = abs((deadlineState.value as Number).toFloat() - value) < 0.01f,
                    onClick = { onSelect.setCaptionScale(value) },
                ) }
            3 -> { val (value, label) = items[index] as Pair<Float, String>
                labeledButton(
                    text = label,
                    onClick = { onSelect.setCaptionScale(value) },
                    selected = abs((deadlineState.value as Number).toFloat() - value) < 0.01f,
                ) }
            4 -> { val (value, label) = items[index] as Pair<Int, String>
                labeledButton(
                    text = label,
                    onClick = { onSelect.setLoudness(value) },
                    selected = (deadlineState.value as Number).toInt() == value,
                ) }
            else -> { val mins = items[index] as Int
                // This branch handles kind 5 and any kind not listed above, and treats all of them
                // as the minute list.
                labeledButton(
                    text = "$mins minutes",
                    onClick = { onSelect.setSleepTimer(mins) },
                    selected = (deadlineState.value as Long?)?.let { (it - System.currentTimeMillis()) in ((mins - 1) * 60_000L)..(mins * 60_000L) } == true,
                ) }
        }
    }
}
