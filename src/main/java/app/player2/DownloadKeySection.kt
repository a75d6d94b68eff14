/*
 * Two composables: one draws the download-key entry area and the other draws a title's details
 * screen. DownloadKeySection only reads and writes the states its caller passes in, so the typed
 * key and any hint live with the caller, which must set hintState itself to show feedback.
 * DetailContent splits its key at the first colon and passes the two halves to
 * UiHelpers.DetailsScreen.
 */
package app.player2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.compose.runtime.currentComposer
import app.home.ColorPalette
import app.home.color
import app.ui.compose.UiHelpers

// Downloads need the sync switched on; once it is, the key is pasted here.
@Composable
fun DownloadKeySection(
    isLinked: Boolean,
    keyState: MutableState<String>,
    hintState: MutableState<String?>,
)
{
    Column {
        // When not linked, only the notice is drawn: there is no field, so keyState cannot change
        // and hintState is never shown.
        if (!isLinked)
        {
            Text(
                text = "Downloads are tied to your Fly Sync. Turn it on in Settings first.",
                color = ColorPalette.muted.color,
                fontSize = 14.sp,
            )
        }
        else
        {
            Text(
                text = "Paste the key you were given. Your phone will then ask you to create a passkey (fingerprint, face or PIN), which is what keeps your key yours.",
                color = ColorPalette.muted.color,
                fontSize = 13.sp,
                lineHeight = 18.sp,
            )

            Spacer(Modifier.height(12.dp))

            // Each edit writes straight into keyState and the field reads keyState back, so the
            // caller's state holds the only copy of the text.
            TextField(
                value = keyState.value,
                onValueChange = { keyState.value = it },
                placeholder = { Text("Key") },
                singleLine = true,
                colors = TextFieldDefaults.colors(
                    focusedIndicatorColor = ColorPalette.accent.color,
                    focusedPlaceholderColor = ColorPalette.subtle.color,
                ),
            )

            // A null hint draws nothing; any non-null string, even an empty one, adds a Text below
            // the field.
            hintState.value?.let {
                Text(text = it, modifier = Modifier.padding(top = 8.dp), color = ColorPalette.accent.color, fontSize = 13.sp)
            }
        }
    }
}

// Shows the detail screen of [value], a title's key ("movie:101"), unless it is hidden.
@Composable
fun DetailContent(hidden: Boolean, navController: NavController, value: String)
{
    if (!hidden)
    {
        // For "movie:101", substringBefore gives "movie" and substringAfter gives "101", parsed to
        // 101. With no colon, both calls return the whole string. If the part after the colon is
        // not an integer, toInt throws NumberFormatException.
        UiHelpers.DetailsScreen(navController, value.substringBefore(':'), value.substringAfter(':').toInt(), currentComposer, 0)
    }
}
