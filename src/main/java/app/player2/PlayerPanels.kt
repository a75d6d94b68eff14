package app.player2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.media3.common.Tracks
import app.home.ColorPalette
import app.player3.ChatSectionContent
import app.player3.StreamPlayer

/** The party chat of the phone player: the latest messages, then a line to write one. */
@Composable
fun PartyChat(player: StreamPlayer, close: () -> Unit) {
    val session = player.activeSession ?: return
    val messages = session.messages.collectAsState()
    val draft = remember { mutableStateOf("") }
    val texts = remember { ChatSectionContent() }
    LazyColumn(Modifier.fillMaxWidth()) {
        item { texts.ChatHeader() }
        if (messages.value.isEmpty()) {
            item { texts.EmptyChatText() }
        }
        items(messages.value.takeLast(50), key = { it.id }) { message ->
            Text(
                message.name + ": " + message.body,
                Modifier.padding(horizontal = 12.dp, vertical = 3.dp),
                color = Color(ColorPalette.textPrimary.toULong()),
            )
        }
        item {
            Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(draft.value, { draft.value = it }, Modifier.weight(1f), singleLine = true)
                showActionButton("Send") {
                    val text = draft.value.trim()
                    if (text.isNotEmpty()) {
                        session.sendMessage(text)
                        draft.value = ""
                    }
                }
            }
        }
    }
}

/** The audio tracks the player can play; a pick switches to it and closes the panel. */
@Composable
fun AudioTrackMenu(player: StreamPlayer, tracks: State<Tracks>, close: () -> Unit) {
    val options = remember(tracks.value) { player.audioOptions() }
    LazyColumn(Modifier.fillMaxWidth().padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        items(options) { option ->
            showActionButton(if (option.selected) option.label + " \u2713" else option.label, PlayerTrackSwitchAction(player, option, close, 0) as () -> Unit)
        }
    }
}

/** Auto (no cap) and each video height the stream offers; a pick caps the quality and closes the panel. */
@Composable
fun QualityMenu(player: StreamPlayer, tracks: State<Tracks>, close: () -> Unit) {
    val options = remember(tracks.value) { player.qualityOptions() }
    val current = remember(tracks.value) { player.currentQuality() }
    LazyColumn(Modifier.fillMaxWidth().padding(horizontal = 12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        item {
            showActionButton(current?.let { "Auto \u00b7 $it" } ?: "Auto", PlayerHideAction(player, close, 0) as () -> Unit)
        }
        items(options) { option ->
            showActionButton(option.label) {
                player.setQualityCap(option.height)
                close()
            }
        }
    }
}

/** The main action of a player message (filled, accent colour). */
@Composable
fun PrimaryButton(text: String, icon: ImageVector?, modifier: Modifier = Modifier, onClick: () -> Unit) {
    Button(
        onClick = onClick,
        modifier = modifier,
        colors = ButtonDefaults.buttonColors(containerColor = Color(ColorPalette.accent.toULong()), contentColor = Color.White),
    ) {
        if (icon != null) Icon(icon, null, Modifier.size(18.dp).padding(end = 4.dp))
        Text(text)
    }
}

/** The other choice beside a [PrimaryButton] (outlined). */
@Composable
fun SecondaryButton(text: String, icon: ImageVector?, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick) {
        if (icon != null) Icon(icon, null, Modifier.size(18.dp).padding(end = 4.dp))
        Text(text, color = Color(ColorPalette.textPrimary.toULong()))
    }
}
