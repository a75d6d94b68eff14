/*
 * Drives a phone screen that acts as a remote for a paired TV, switching between entering a
 * pairing code and a control panel depending on whether the remote session's paired-TV flow holds
 * a value. All TV-side state comes from the shared FlyApp.instance.remote session: the player
 * screen reads its snapshot, member list and message log, and writes through sendPlayback.
 * Commands go out as a type string plus a JSON payload, and failures are caught and stored in
 * screen state rather than thrown. The quick menus, the volume sync and the play-on-TV helper all
 * read or build that same JSON.
 */
@file:JvmName("RemoteComposables")

package app.player2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.Tv
import androidx.compose.material.icons.filled.VolumeOff
import androidx.compose.material.icons.filled.VolumeUp
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.home.ColorPalette
import app.home.color
import app.home.edgePadding
import app.home.messagePreview
import app.home.pillShape
import app.json.optArray
import app.json.optObject
import app.json.optString
import app.party.PartyMedia
import app.party.PartySession
import app.party.Title
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import net.alvenex.tv.FlyApp

/**
 * Phone-as-remote for a paired TV.
 *
 * Until a TV is paired the user enters the 6-digit code shown on the TV;
 * afterwards the screen becomes a remote-control surface that reflects
 * the TV's playback state and sends commands to it.
 */

/** Quick menus of the TV player: menu key to button label. */
val RemoteMenuCategories = listOf(
    "quality" to "Quality",
    "source" to "Server",
    "subtitles" to "Subtitles",
    "audio" to "Audio",
)

/**
 * Shows the code entry form while no TV is paired and the remote surface once one is; because
 * pairedTv is collected as state, a successful pairing swaps the content without navigation.
 */
@Composable
fun RemoteScreen(nav: NavController, initialCode: String?) {
    // A null value here means no TV is paired, and that is the only thing that picks between the
    // two screens below.
    val pairedTv = FlyApp.instance.remote.pairedTv.collectAsState()

    Column(Modifier.fillMaxSize()) {
        ScreenHeader("TV Remote", { nav.popBackStack() })
        if (pairedTv.value == null) {
            RemoteInputScreen(initialCode)
        } else {
            RemotePlayerScreen(nav)
        }
    }
}

@Composable
fun RemoteInputScreen(initialCode: String?) {
    val session = FlyApp.instance.remote
    val app = FlyApp.instance
    val scope = rememberCoroutineScope()
    // Only digits are kept, at most six, so a pasted code like "12-34 567" becomes "123456".
    val code = remember { mutableStateOf((initialCode ?: "").filter { it.isDigit() }.take(6)) }
    val status = remember { mutableStateOf<String?>(null) }
    // status holds null (nothing to show), the literal "Connecting" while a claim runs, or an
    // error message.
    val lastCode = remember { mutableStateOf<String?>(null) }
    val autoTried = remember { mutableStateOf(false) }
    // Read once per composition, so a settings change only takes effect when the screen is entered
    // again.
    val autoConnect = remember { app.store.getBooleanSetting("autoConnect", true) }

    // Shows "Connecting" until the pairing attempt reports back.
    fun connect(pairCode: String) {
        // Set before the coroutine starts so the button turns into "Connecting…" and is disabled
        // at once, which prevents a second tap from starting a parallel attempt.
        status.value = "Connecting"
        scope.launch {
            // A failed claim's message becomes the status; any non-null value other than
            // "Connecting" is shown as an error.
            ConnectionChecker(session, pairCode, status).check()
        }
    }

    // Keyed on Unit, so this runs only when the screen first enters composition, and autoTried
    // guards it further; editing the code afterwards never triggers a connect on its own.
    LaunchedEffect(Unit) {
        // All four conditions must hold: a code was handed in, it still has exactly six digits
        // after filtering, the autoConnect setting (default true) is on, and no automatic attempt
        // has been made yet.
        if (!initialCode.isNullOrEmpty() && code.value.length == 6 && autoConnect && !autoTried.value) {
            autoTried.value = true
            lastCode.value = code.value
            connect(code.value)
        }
    }

    LazyColumn(
        modifier = Modifier.fillMaxSize().widthIn(max = 640.dp),
        contentPadding = PaddingValues(horizontal = edgePadding, vertical = 8.dp),
    ) {
        item {
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(20.dp)) {
                    Text("Pair as remote", style = MaterialTheme.typography.headlineSmall)
                    Spacer(Modifier.height(4.dp))
                    Text(
                        "Enter the 6-digit code shown on the TV.",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    )
                    Spacer(Modifier.height(16.dp))
                    CodeField(code.value) { newValue ->
                        code.value = newValue.filter { it.isDigit() }.take(6)
                        // Any edit clears the previous error or status so a stale failure message
                        // is not shown next to a new code.
                        status.value = null
                    }
                    // The status string is compared literally, so a failure message that happened
                    // to equal "Connecting" would be shown as in progress.
                    val connecting = status.value == "Connecting"
                    if (status.value != null && !connecting) {
                        Spacer(Modifier.height(8.dp))
                        Text(status.value.orEmpty(), color = MaterialTheme.colorScheme.error)
                    }
                    Spacer(Modifier.height(16.dp))
                    // Enabled only with a full six-digit code and no attempt in progress; for
                    // example, "12345" keeps the button disabled.
                    PrimaryActionButton(
                        text = if (connecting) "Connecting…" else "Connect",
                        enabled = code.value.length == 6 && !connecting,
                        onClick = {
                            lastCode.value = code.value
                            connect(code.value)
                        },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
        }
    }
}

/**
 * Remote control surface for the paired TV: now-playing title and phase, transport controls, mute
 * and volume, the TV's quick menus, the last error, and the session's message log, with a bottom
 * bar pinned below the scrolling list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RemotePlayerScreen(nav: NavController?) {
    val session = FlyApp.instance.remote
    val scope = rememberCoroutineScope()
    val pairedTv = session.pairedTv.collectAsState()
    val state = session.snapshot.collectAsState()
    val log = session.messages.collectAsState()
    val nowPlaying = PartySession.parseMedia(state.value)
    // With no snapshot the phase shows as "lobby" without asking the session; otherwise it is
    // whatever currentState() reports, and only "playing" counts as playing.
    val phase = if (state.value != null) session.currentState() else "lobby"
    val isPlaying = phase == "playing"
    val error = remember { mutableStateOf<String?>(null) }
    // Local volume and mute start at full volume and unmuted, and stay that way until the sync
    // effect below applies the TV's values.
    val volume = remember { mutableFloatStateOf(1f) }
    val mutedState = remember { mutableStateOf(false) }
    var muted by mutedState
    val listState = rememberLazyListState()

    // Keyed on the log size, so each new message scrolls the list to its last item; the coerce
    // keeps the index at zero when the layout has no items yet.
    LaunchedEffect(log.value.size) {
        if (log.value.isNotEmpty()) {
            listState.animateScrollToItem((listState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0))
        }
    }

    // The player menu published by the paired TV's entry in the member list.
    val playerMenu = remember(state.value, pairedTv.value?.id) {
        // The member whose id matches the paired TV's id supplies the menu; if no member matches,
        // or the snapshot is missing, playerMenu is null and the menu row is hidden.
        state.value
            ?.optArray("members")
            ?.mapNotNull { it as? JsonObject }
            ?.firstOrNull { it.optString("id") == pairedTv.value?.id }
            ?.optObject("playerMenu")
    }
    // Holds the menu key and its label while the bottom sheet is open; null means no sheet.
    val quick = remember { mutableStateOf<Pair<String, String>?>(null) }

    // Follow the TV's reported volume and mute state.
    val volumeInfo = playerMenu?.optObject("volume")
    // Keyed on the TV's volume object, so the effect restarts whenever the TV reports a different
    // volume state.
    LaunchedEffect(volumeInfo) { VolumeSyncEffect(playerMenu, volume, mutedState) }

    // Level and mute flag always go out together, so the TV receives the full volume state with
    // every change.
    fun sendVolume() {
        sendCommand(
            scope, session, error,
            "volume",
            mapOf("level" to JsonPrimitive(volume.floatValue), "muted" to JsonPrimitive(muted)),
        )
    }

    Column(Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier.weight(1f).fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(horizontal = edgePadding, vertical = 8.dp),
        ) {
            item {
                Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
                    Text(
                        nowPlaying?.title ?: "Nothing playing",
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(phase, color = Color.Gray, fontSize = 12.sp)
                }
            }
            // Back 10 seconds, play or pause (following the phase at tap time) and forward 10 seconds.
            item(content = PlayerControlsItem(error, scope, session, nowPlaying, phase, isPlaying) as @Composable LazyItemScope.() -> Unit)
            item {
                Row(
                    Modifier.fillMaxWidth().padding(vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterHorizontally),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // When muted the button is drawn selected (inverted colors) and shows the
                    // muted icon.
                    RoundIconButton(
                        if (muted) Icons.Filled.VolumeOff else Icons.Filled.VolumeUp,
                        "Mute",
                        48.dp,
                        selected = muted,
                    ) {
                        // The flag is flipped before sending, so sendVolume reads and sends the
                        // new mute state.
                        muted = !muted
                        sendVolume()
                    }
                }
            }
            item {
                // Uses the Slider's default 0 to 1 range, so the level sent is a fraction;
                // dragging only moves the local value and one command is sent when the drag ends.
                Slider(
                    value = volume.floatValue,
                    onValueChange = { volume.floatValue = it },
                    onValueChangeFinished = { sendVolume() },
                )
            }
            // Menu pills appear only once the TV has published a player menu; each pill opens the
            // sheet for its key.
            if (playerMenu != null) {
                item {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        for ((key, label) in RemoteMenuCategories) {
                            Text(
                                label,
                                color = Color.White,
                                fontSize = 13.sp,
                                modifier = Modifier
                                    .clip(pillShape)
                                    .background(ColorPalette.surface.color)
                                    .clickable { quick.value = key to label }
                                    .padding(horizontal = 14.dp, vertical = 8.dp),
                            )
                        }
                    }
                }
            }
            // The last failure from any command stays on screen here until a later failure
            // replaces it.
            error.value?.let { message ->
                item { Text(message, color = MaterialTheme.colorScheme.error, fontSize = 12.sp) }
            }
            // Every log entry becomes one gray line rendered through messagePreview, after the
            // controls, so the auto-scroll above lands on the newest one.
            items(log.value) { entry ->
                Text(messagePreview(entry), color = Color.Gray, fontSize = 11.sp)
            }
        }
        // Outside the LazyColumn, which takes the remaining height through weight(1f), so the bar
        // stays at the bottom while the list scrolls.
        RemoteBottomBar(Modifier.navigationBarsPadding(), session)
    }

    quick.value?.let { (key, title) ->
        val options = parseRemoteMenuOptions(playerMenu, key)
        ModalBottomSheet(
            onDismissRequest = { quick.value = null },
            containerColor = ColorPalette.surface.color,
        ) {
            // Picking closes the sheet first and then sends a "menu" command naming the group key
            // and the chosen option's value.
            ChoicePanel(title, options) { pick ->
                quick.value = null
                sendCommand(
                    scope, session, error,
                    "menu",
                    mapOf("group" to JsonPrimitive(key), "value" to JsonPrimitive(pick.value)),
                )
            }
        }
    }
}

/** Sends a command to the paired TV; failures land in [error] (kept rather than thrown). */
fun sendCommand(
    scope: CoroutineScope,
    session: PartySession,
    error: MutableState<String?>,
    type: String,
    payload: Map<String, JsonElement> = emptyMap(),
) {
    // Runs in the caller's coroutine scope, so the send is cancelled when that composable leaves
    // composition.
    scope.launch {
        // Any exception is caught; one with no message sets error to null, so nothing is displayed
        // for it.
        runCatching { session.sendPlayback(type, payload) }
            .onFailure { error.value = it.message }
    }
}

/** Chip naming the paired TV; shows nothing while no TV is paired. */
@Composable
fun ConnectedHeader(modifier: Modifier = Modifier, onClick: () -> Unit) {
    // Returns before emitting anything when no TV is paired; a blank TV name is shown as "TV", so
    // a name of "  " gives "Remote · TV".
    val pairedTv = FlyApp.instance.remote.pairedTv.collectAsState().value ?: return
    Row(
        modifier
            .clip(pillShape)
            .background(ColorPalette.surface.color)
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 9.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Tv, null, Modifier.size(18.dp), tint = Color.White)
        Spacer(Modifier.width(8.dp))
        Text(
            "Remote · ${if (pairedTv.name.isBlank()) "TV" else pairedTv.name}",
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

/**
 * Circular icon button whose icon is 46% of the button size, so a 48.dp button holds an icon of
 * about 22.dp; when selected the background turns white and the icon dark. On the JVM the function
 * is named ActionButton.
 */
@Composable
@JvmName("ActionButton")
fun RoundIconButton(
    icon: ImageVector,
    contentDescription: String?,
    size: Dp,
    selected: Boolean = false,
    onClick: () -> Unit,
) {
    Box(
        Modifier
            .size(size)
            .clip(CircleShape)
            .background(if (selected) Color.White else ColorPalette.surface.color)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            icon,
            contentDescription,
            Modifier.size(size * 0.46f),
            tint = if (selected) Color(0xFF0A0A0C) else Color.White,
        )
    }
}

/** Option list shown in the quick-menu sheet; the active option is starred. */
@Composable
private fun ChoicePanel(
    title: String,
    items: List<MenuPick>,
    onPick: (MenuPick) -> Unit,
) {
    // With no options the sheet shows only a hint and returns, leaving nothing to pick.
    if (items.isEmpty()) {
        Text(
            "No options available yet — start the source action first.",
            fontSize = 11.sp,
            color = Color.Gray,
        )
        return
    }
    Column(Modifier.fillMaxWidth().padding(top = 10.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Text(
            title,
            fontSize = 10.sp,
            fontWeight = FontWeight.SemiBold,
            color = Color.Gray,
        )
        // Each option is a tappable card; the active one gets a highlighted border and background
        // as well as the star.
        for (item in items) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .border(
                        width = 1.dp,
                        color = if (item.active) Color(0x66FACC15) else Color(0x0FFFFFFF),
                        shape = RoundedCornerShape(14.dp),
                    )
                    .background(
                        if (item.active) Color(0x0AFACC15) else Color(0xFF0F0F12),
                    )
                    .clickable { onPick(item) }
                    .padding(12.dp),
            ) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(item.label, fontSize = 13.sp, maxLines = 2, overflow = TextOverflow.Ellipsis)
                        val group = item.heading
                        // Group headings are shown in upper case under the label, except when the
                        // group is missing, empty or exactly "Main".
                        if (!group.isNullOrEmpty() && group != "Main") {
                            Text(
                                group.uppercase(),
                                fontSize = 10.sp,
                                fontFamily = FontFamily.Monospace,
                                color = Color.Gray,
                            )
                        }
                    }
                    if (item.active) {
                        Icon(
                            Icons.Filled.Star,
                            "Selected",
                            modifier = Modifier.size(14.dp),
                            tint = Color(0xFFFACC15),
                        )
                    }
                }
            }
        }
    }
}

/** Reads the options of one quick menu ("v" value, "l" label, "a" active, "g" group). */
fun parseRemoteMenuOptions(menu: JsonObject?, key: String): List<MenuPick> =
    menu
        ?.optArray(key)
        ?.mapNotNull { it as? JsonObject }
        ?.mapNotNull { option ->
            val value = option.optString("v")
            // The label is read only when a value exists; an option missing either "v" or "l" is
            // dropped, as are array entries that are not objects. For example,
            // {"v":"720","l":"720p","a":"1"} gives an active pick with value 720, label 720p and
            // no group.
            val label = value?.let { option.optString("l") }
            if (value != null && label != null) {
                // Only the strings "1" and "true" mark an option active; anything else, including
                // a missing "a", leaves it inactive.
                MenuPick(
                    value,
                    label,
                    option.optString("a") == "1" || option.optString("a") == "true",
                    option.optString("g"),
                )
            } else {
                null
            }
        }
        ?: emptyList()

/** Sends [item] to the paired TV and starts it; returns an error message or null. */
suspend fun playOnTv(item: Title, season: Int?, episode: Int?): String? {
    // Returns null on success and an error message otherwise, so callers can show the result
    // directly.
    val session = FlyApp.instance.remote
    if (!session.isLoggedIn()) {
        return "Connect to a TV first."
    }
    // Any media type other than "tv" is sent as "movie".
    val type = if (item.mediaType == "tv") "tv" else "movie"
    // Season and episode are sent only for TV titles and default to 1 each, so a show with no
    // season and episode 3 plays S1E3; movies send both as null.
    val media = PartyMedia(
        type,
        item.id,
        if (item.mediaType == "tv") season ?: 1 else null,
        if (item.mediaType == "tv") episode ?: 1 else null,
        item.name,
        item.posterPath,
    )
    // The media is sent before the start command, which begins at position 0; if the first send
    // throws, the second is never attempted.
    return runCatching {
        session.sendPlayback("media", mapOf("media" to PartySession.mediaToJson(media)))
        // An exception without a message is reported with a fixed fallback text rather than null,
        // so a failure is never mistaken for success.
        session.sendPlayback("start", mapOf("positionSec" to JsonPrimitive(0)))
    }.exceptionOrNull()?.let { it.message ?: "The TV didn't take it." }
}
