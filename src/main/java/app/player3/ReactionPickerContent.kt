/*
 * Shows clickable chips that send short strings through the party session. Picker lays out a fixed
 * row of six, and Reaction renders a single caller-given one. Each chip's click runs an
 * ActionRunner built from the session, the string and a number. That runner is remembered per
 * session and string, so recomposition keeps the same handler.
 */
package app.player3

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.party.PartySession
import app.home.ProviderChip

class ReactionPickerContent(
    private val repository: PartySession
) {
    @Composable
    fun Reaction(q: String) {
        // Reaction passes 2 as the third ActionRunner argument, while Picker's chips pass 0. The
        // cast gives the handler the function type that ProviderChip takes.
        val onClick = remember(repository, q) { ActionRunner(repository, q, 2) as () -> Unit }
        ProviderChip(q, false, onClick)
    }

    @Composable
    fun Picker() {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            listOf("\uD83D\uDE02", "\uD83D\uDE2E", "\u2764\uFE0F", "\uD83D\uDC4F", "\uD83D\uDE31", "\uD83D\uDD25")
                .forEach { q ->
                    val onClick = remember(repository, q) { ActionRunner(repository, q, 0) as () -> Unit }
                    ProviderChip(q, false, onClick)
                }
        }
    }
}
