package screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.ColorPalette
import app.home.color
import app.home.edgePadding
import app.json.optInt
import app.ledger.SavedItem
import app.ledger.UserStore
import app.party.Title
import app.player2.ButtonIcons
import app.player2.CreateListAction
import app.ui.savedListItem
import kotlinx.serialization.json.JsonObject

/**
 * The add-to-list sheet's content: "Add to a list", a "+ New list" row that opens a name field
 * with Create (a new list holding [title]), then every custom list with its entry count and a
 * selection while it holds [title] (savedListItem); tapping a list adds or removes the title.
 */
class ListSheetContent(
    private val lists: List<*>?,
    private val creating: MutableState<Boolean>,
    private val store: UserStore,
    private val title: Title?,
    private val name: MutableState<String>,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: ColumnScope) {
        val textColor = ColorPalette.textPrimary.color
        Text("Add to a list", Modifier.padding(horizontal = edgePadding), color = textColor, fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
        if (creating.value && title != null) {
            Row(Modifier.fillMaxWidth().padding(horizontal = edgePadding, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(
                    name.value,
                    { name.value = it.take(48) },
                    Modifier.weight(1f),
                    singleLine = true,
                    placeholder = ButtonIcons.backIcon as @Composable () -> Unit,
                )
                TextButton(onClick = remember(store, title) { CreateListAction(store, title, name, creating, 0) }) {
                    ButtonIcons.closeIcon.invoke(currentComposer, 0)
                }
            }
        } else {
            Text(
                "+ New list",
                Modifier.fillMaxWidth().clickable { creating.value = true }.padding(horizontal = edgePadding, vertical = 12.dp),
                color = textColor,
                fontSize = 15.sp,
            )
        }
        // Each list shows its entry count and is selected while it holds the title; a tap adds or
        // removes it. Lists without an id are left out.
        val all = lists.orEmpty() as List<Pair<JsonObject, List<SavedItem>>>
        if (title != null) LazyColumn { items(all.size, itemContent = savedListItem(all, store, title)) }
    }
}
