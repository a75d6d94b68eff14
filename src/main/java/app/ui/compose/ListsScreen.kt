/*
 * Builds the lists screen from the user store's state flow. Each new state re-reads the kids flag,
 * My List and the custom lists, and a LazyColumn lays them out as one scrolling column of keyed
 * items. ListEntryRow draws each entry and takes its open and remove actions as lambdas, so every
 * edit goes out through store.update and returns as a new state. The new-list dialog sits outside
 * the column and is driven by two remembered states, creating and newName.
 */
package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.home.ColorPalette
import app.home.color
import app.home.edgePadding
import app.home.posterImage
import app.home.sectionTitle
import app.image.imageUrl
import app.json.optString
import app.ledger.CustomListEdit
import app.player2.DeferredAction
import app.ledger.SavedItem
import app.party.Title
import app.player2.ButtonIcons
import app.player2.ButtonStyles
import app.player2.OpenTitleAction
import app.player2.RefreshDownloadsSuspend
import net.alvenex.tv.FlyApp

/**
 * The lists screen (route "list"): My List, then each custom list, every entry with a remove
 * button, and New list to create an empty list. Edits go to the user store, which syncs them.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ListsContent(nav: NavController) {
    val app = FlyApp.instance
    val store = app.store
    // Every store change emits a new state here, and each value below that is remembered or
    // produced with state as a key is recomputed from it.
    val state by store.stateRef.collectAsState()
    // The kids flag is read through state because it is a key of produceState below, so switching
    // kids mode restarts the My List load.
    val kids = remember(state) { store.isKidsMode }
    // In kids mode My List goes through the catalogue's content filter first.
    val myList by produceState(store.savedTitles(), state, kids) { RefreshDownloadsSuspend(store, kids, app).invoke(this) }
    // Each pair from getCustomLists is a list's JSON object and its entries; the loop below
    // destructures it that way.
    val customLists = remember(state) { store.getCustomLists() }
    // These two states are remembered without a key, so an open dialog and a half-typed name
    // survive store updates.
    val creating = remember { mutableStateOf(false) }
    val newName = remember { mutableStateOf("") }
    val textColor = ColorPalette.textPrimary.color
    LazyColumn(
        Modifier.fillMaxSize().background(ColorPalette.gray.color),
        contentPadding = PaddingValues(bottom = 24.dp),
    ) {
        // The header row gives the title content all spare width through weight(1f) and leaves the
        // New list button at its natural width on the right.
        item {
            Row(Modifier.fillMaxWidth().padding(horizontal = edgePadding), verticalAlignment = Alignment.CenterVertically) {
                Box(Modifier.weight(1f)) { ButtonStyles.myListRowContent.invoke(currentComposer, 0) }
                TextButton(onClick = { creating.value = true }, Modifier.padding(top = 14.dp)) { Text("+ New list", color = textColor) }
            }
        }
        // The hint replaces the My List rows only while the produced list is empty.
        if (myList.isEmpty()) {
            item { Box(Modifier.padding(horizontal = edgePadding)) { ButtonStyles.myListHintContent.invoke(currentComposer, 0) } }
        }
        // Each key carries a section prefix ("my:", "list:", "empty:", or the list id), so the
        // same title in My List and in a custom list gets two distinct keys, which LazyColumn
        // needs because it rejects duplicate keys.
        items(myList, key = { "my:" + it.key }) { title ->
            ListEntryRow(title.name, title.year, title.posterPath, { nav.navigate("title/" + title.mediaType + "/" + title.id) }, DeferredAction(store, title, 1))
        }
        for ((list, entries) in customLists) {
            // A list object without an "id" is skipped whole, with no header and no rows, because
            // removals and item keys both need the id.
            val listId = list.optString("id") ?: continue
            item(key = "list:$listId") { sectionTitle(list.optString("name") ?: "List") }
            // An empty custom list still shows its header, followed by this hint row in place of
            // entries.
            if (entries.isEmpty()) {
                item(key = "empty:$listId") {
                    Text("Nothing here yet. Add titles from their page with Lists.", Modifier.padding(horizontal = edgePadding, vertical = 8.dp),
                        color = ColorPalette.muted.color, fontSize = 14.sp)
                }
            }
            // Entry keys are prefixed with the list id, so one title in two lists gives two keys,
            // for example "a:k" and "b:k".
            items(entries, key = { "$listId:" + it.key() }) { entry ->
                ListEntryRow(entry.title, entry.year, entry.posterPath, remember(entry) { OpenTitleAction(nav, entry, 0) }) {
                    store.update(CustomListEdit(store, listId, entry.asTitle(), 1))
                }
            }
        }
    }
    // Dismissing the dialog or pressing Cancel only closes it, so the typed name is still there
    // the next time the dialog opens.
    if (creating.value) {
        AlertDialog(
            onDismissRequest = { creating.value = false },
            containerColor = ColorPalette.surface.color,
            title = { Text("New list", color = textColor) },
            text = {
                OutlinedTextField(
                    newName.value,
                    { newName.value = it.take(48) },
                    singleLine = true,
                    label = ButtonIcons.backIcon as @Composable () -> Unit,
                )
            },
            confirmButton = {
                TextButton(onClick = {
                    // A blank name creates nothing and keeps the dialog open.
                    if (newName.value.isNotBlank()) {
                        // Creation uses the same edit type as removal, with the new name where
                        // removal passes the list id, no title, and 0 where removal passes 1.
                        store.update(CustomListEdit(store, newName.value, null, 0))
                        // The name is cleared only after a successful create, so the next dialog
                        // starts empty.
                        newName.value = ""
                        creating.value = false
                    }
                }) { ButtonIcons.closeIcon.invoke(currentComposer, 0) }
            },
            dismissButton = { TextButton(onClick = { creating.value = false }) { Text("Cancel", color = ColorPalette.muted.color) } },
        )
    }
}

/** One list entry: poster, name and year (opens the title), and a remove button. */
@Composable
private fun ListEntryRow(name: String, year: String?, posterPath: String?, onOpen: () -> Unit, onRemove: () -> Unit) {
    // Modifier order: clickable comes before the padding, so the whole row including its padding
    // opens the title, while the remove IconButton handles its own taps.
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onOpen).padding(horizontal = edgePadding, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // At 56dp wide, the 2:3 aspect ratio makes the poster 84dp tall.
        posterImage(imageUrl(posterPath, "w185"), name, Modifier.width(56.dp).aspectRatio(2f / 3f).clip(RoundedCornerShape(6.dp)))
        Column(Modifier.weight(1f).padding(start = 12.dp)) {
            // weight(1f) on the column lets the text take the width between poster and button;
            // names longer than two lines end with an ellipsis.
            Text(name, color = ColorPalette.textPrimary.color, fontSize = 15.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
            if (year != null) Text(year, color = ColorPalette.textSecondary.color, fontSize = 13.sp)
        }
        // The content description includes the entry name, so each remove button is announced
        // separately.
        IconButton(onClick = onRemove) { Icon(Icons.Rounded.Close, "Remove $name", tint = ColorPalette.muted.color) }
    }
}

/** The saved entry as a title, as the list edits take it. */
private fun SavedItem.asTitle(): Title = Title(mediaType, id, title, posterPath, backdropPath, year, emptyList(), null)
