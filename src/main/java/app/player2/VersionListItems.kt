/*
 * Renders one row of a lazy list of subtitle versions, built from the item index passed to invoke.
 * kind selects between an OptionRow layout and a labeledButton layout. Both share the same skip
 * check and label. Both mark the row whose id matches selectedState. Both give a click action
 * remembered per owner, version and onSelect.
 */
package app.player2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.party.SubtitleTrack
import app.player3.StreamPlayer
import app.home.labeledButton
import app.ui.rows.OptionRow

/**
 * versions is indexed by the lazy-list index, so each idx passed in must be a valid position or
 * versions[idx] throws. kind is also forwarded to SetStateAndInvokeAction.
 */
class VersionListItems(
    val versions: List<SubtitleTrack>,
    val owner: StreamPlayer,
    val onSelect: () -> Unit,
    val selectedState: State<SubtitleTrack?>,
    val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?, third: Any?, fourth: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNUSED_VARIABLE")
                val itemScope = first as LazyItemScope
                val idx = (second as Number).toInt()
                val composer = third as Composer
                val changed = (fourth as Number).toInt()
                // Skip when the index is unchanged and the composer allows skipping
                val dirty = if ((changed and 0x30) == 0) changed or (if (composer.changed(idx)) 32 else 16) else changed
                if ((dirty and 0x91) == 144 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val version = versions[idx]
                    // Positions are shown from 1. For idx = 0 with sdh true and matchesVideo
                    // false, the label reads "Version 1 · SDH".
                    val label = buildString {
                        append("Version ").append(idx + 1)
                        if (version.sdh) append(" · SDH")
                        if (version.matchesVideo) append(" · Matches this video")
                    }
                    (@Composable { Box(modifier = Modifier.padding(start = 16.dp), contentAlignment = Alignment.TopStart) {
                        val isSelected = selectedState.value?.id == version.id
                        // A blank release becomes null, so no secondary text is shown. Otherwise
                        // it is cut to 60 characters here and to 36 in the button layout.
                        val release = version.release.takeIf { it.isBlank().not() }
                        OptionRow(label, release?.take(60), isSelected, onClick = remember(owner, version, onSelect) { SetStateAndInvokeAction(owner, version, onSelect, 0) as () -> Unit })
                    } } as (Composer, Int) -> Unit)(composer, 0)
                }
                return Unit
            }

            else -> {
                @Suppress("UNUSED_VARIABLE")
                val itemScope = first as LazyItemScope
                val idx = (second as Number).toInt()
                val composer = third as Composer
                val changed = (fourth as Number).toInt()
                // Skip when the index is unchanged and the composer allows skipping
                val dirty = if ((changed and 0x30) == 0) changed or (if (composer.changed(idx)) 32 else 16) else changed
                if ((dirty and 0x91) == 144 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val version = versions[idx]
                    val label = buildString {
                        append("Version ").append(idx + 1)
                        if (version.sdh) append(" · SDH")
                        if (version.matchesVideo) append(" · Matches this video")
                    }
                    // The click action is built in its own remember call, so it is recreated only
                    // when owner, version or onSelect changes.
                    val onClick = (@Composable { remember(owner, version, onSelect) { SetStateAndInvokeAction(owner, version, onSelect, 1) as () -> Unit } } as (Composer, Int) -> () -> Unit)(composer, 0)
                    val modifier = Modifier.padding(start = 16.dp)
                    val isSelected = selectedState.value?.id == version.id
                    val release = version.release.takeIf { it.isBlank().not() }
                    (@Composable { labeledButton(label, onClick, modifier, isSelected, release?.take(36), null) } as (Composer, Int) -> Unit)(composer, 384)
                }
                return Unit
            }
        }
    }
}
