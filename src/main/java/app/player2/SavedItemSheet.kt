/*
 * Builds the action sheet for one saved item. Each ContinueWatchingContent button is wired to an
 * action object, and these objects share the sheet's pending and removed state.
 */
package app.player2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.home.ContinueWatchingContent
import app.ledger.SavedItem
import app.ledger.UserStore

/**
 * The actions for a saved item (resume, start over, details, remove from Continue Watching);
 * [onDone] closes the sheet before each action runs.
 */
@Composable
fun savedItemActions(saved: SavedItem, nav: NavController, store: UserStore, onDone: () -> Unit) {
    // Keyed on saved, so a different item gets fresh state seeded with its key, while the same
    // item keeps its state across recompositions.
    val pending = remember(saved) { mutableStateOf<String?>(saved.key()) }
    // Starts at zero, is remembered across recompositions and is handed only to the remove action.
    val removed = remember { mutableIntStateOf(0) }
    // Handed to the content, which decides what takes focus.
    val focus = remember { FocusRequester() }
    Box(Modifier.fillMaxWidth().padding(bottom = 24.dp), contentAlignment = Alignment.Center) {
        // Resume, start over and details call onDone before they act. Remove runs its action first
        // and only then closes the sheet.
        ContinueWatchingContent(
            saved,
            onResume = { onDone(); PlayClickAction(nav, saved, pending, 0)() },
            focusRequester = focus,
            onStartOver = { onDone(); PlayClickAction(nav, saved, pending, 1)() },
            onDetails = { onDone(); PlayClickAction(nav, saved, pending, 2)() },
            onRemove = { ActionRunner2(store, saved, pending, removed, 2)(); onDone() },
        )
    }
}
