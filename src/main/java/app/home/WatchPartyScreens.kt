/*
 * Renders the Watch Party area of the app, where a TV user joins a party by code, turns on
 * FlyCast, or sees the party room. `WatchPartyScreen` picks the join form while the shared
 * `FlyApp.instance.party` has no session, and the room once one exists. `RoomScreen` reads the
 * party's session, snapshot and messages flows, parses the room's media and members from the
 * snapshot, and opens the player through `sendPlaySignal` when playback starts. Alongside the room
 * it shows an invite QR code or a phone pairing code. The helpers at the end format chat lines,
 * draw QR bitmaps and start or switch party playback from a title.
 */
package app.home

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.navigation.NavController
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import kotlinx.coroutines.launch
import net.alvenex.tv.FlyApp
import app.image.imageUrl
import app.party.PartyMedia
import app.party.PartyMessage
import app.party.PartySession
import app.party.Title
import app.player2.SettingFieldSetter
import app.player2.joinParty
import androidx.compose.material3.OutlinedTextField

/**
 * Each emoji becomes a chip in the chat panel, and tapping it sends the emoji as-is through
 * `party.sendReaction`.
 */
internal val reactions = listOf("😂", "😮", "❤️", "👏", "😱", "🔥")

/**
 * Canned chat lines shown in a horizontal row; tapping one sends its text unchanged through
 * `party.sendMessage`.
 */
private val quickMessages = listOf("lol", "wait up", "brb", "this is so good", "no way")

@Composable
fun PartyTextField(
    value: String,
    onValueChange: (String) -> Unit,
    label: String,
    width: Float,
    singleLine: Boolean = false,
) {
    // The `width` argument is taken as dp, and `singleLine` only limits `maxLines` to 1 instead of
    // 2.
    OutlinedTextField(
        value,
        onValueChange,
        Modifier.width(width.dp),
        label = { Text(label) },
        maxLines = if (singleLine) 1 else 2,
    )
}

@Composable
private fun JoinScreen() {
    // Both the join form and the FlyCast button act on the same party object from the app
    // instance.
    val app = FlyApp.instance
    val party = app.party
    // These states are only remembered, not saveable, so typed text and status are lost if the
    // activity is recreated.
    val code = remember { mutableStateOf("") }
    // The name is prefilled from the party once, on first composition; later changes to the stored
    // name don't refill the field.
    val name = remember { mutableStateOf(party.currentName()) }
    // A null status hides the message line under the buttons; `joinParty` and `FlyCastOpener` fill
    // it with feedback.
    val status = remember { mutableStateOf<String?>(null) }
    val scope = rememberCoroutineScope()

    Column(Modifier.fillMaxSize().padding(horizontal = edgePadding, vertical = 16.dp)) {
        Text("Watch Party", color = Color(ColorPalette.white.toULong()), fontSize = 24.sp, style = TextStyles.title)
        verticalGap(6.dp)
        Text(
            "Watch in sync with friends on any device. Start one from any title with Watch Together, or join with a code.",
            Modifier.width(620.dp),
            color = Color(ColorPalette.silver.toULong()),
            fontSize = 13.sp,
        )
        verticalGap(22.dp)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            // Edits to the code go through `SettingFieldSetter`, built on the same state holder
            // that `joinParty` reads, so what it stores is what Join sends.
            PartyTextField(code.value, SettingFieldSetter(code as MutableState<Any?>, 6) as (String) -> Unit, "Party code", 200f, singleLine = true)
            PartyTextField(name.value, { name.value = it }, "Your name", 240f)
            CtkButton(
                "Join",
                onClick = { joinParty(scope, code, name, status, party) },
                primary = true,
            )
        }
        status.value?.let {
            verticalGap(10.dp)
            Text(it, color = Color(ColorPalette.silver.toULong()), fontSize = 13.sp)
        }
        verticalGap(34.dp)
        Text("FlyCast", color = Color(ColorPalette.white.toULong()), fontSize = 20.sp, style = TextStyles.title)
        verticalGap(4.dp)
        Text(
            "Pick what to watch on your phone and play it here. Phones on your Fly Sync find this TV by themselves.",
            Modifier.width(620.dp),
            color = Color(ColorPalette.silver.toULong()),
            fontSize = 13.sp,
        )
        verticalGap(12.dp)
        // The name is saved before FlyCast opens. The first state given to `FlyCastOpener` is
        // created fresh on each click and never read here, so only status feeds back into this
        // screen.
        CtkButton(
            "Turn On FlyCast",
            onClick = {
                party.saveName(name.value)
                scope.launch { FlyCastOpener(party, mutableStateOf(null), status).open() }
            },
        )
    }
}

@Composable
private fun QuickMessageRow(messages: List<String>, content: @Composable (String) -> Unit) {
    // Each message becomes one lazily composed item, drawn by whatever `content` the caller
    // passes.
    LazyRow(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        items(messages) { content(it) }
    }
}

@Composable
private fun RoomScreen(nav: NavController) {
    val app = FlyApp.instance
    val party = app.party
    val session by party.session.collectAsState()
    val room by party.snapshot.collectAsState()
    val chat by party.messages.collectAsState()
    val connected = party.isLoggedIn()
    val scope = rememberCoroutineScope()
    // Returns from composition when no session exists, so the rest of the screen can use a
    // non-null session.
    val current = session ?: return
    val media = PartySession.parseMedia(room)
    val members = PartySession.parseMembers(room)
    // Without a snapshot the room counts as in the lobby; otherwise the phase string comes from
    // the party and drives the player effect and the waiting hint.
    val phase = if (room != null) party.currentState() else "lobby"

    // Code and link that let a phone pair with this TV, as (code, url).
    val phoneCode = remember { mutableStateOf<Pair<String, String>?>(null) }
    val focusRequester = remember { FocusRequester() }

    // Keyed on whether this is a cast session. When it turns on, the phone code is fetched; when
    // it turns off, the code is cleared so a stale QR isn't shown.
    LaunchedEffect(party.isCastSession()) {
        if (party.isCastSession()) fetchPlayerState(party, phoneCode) else phoneCode.value = null
    }
    // Runs once, on first composition. `focusRequester` must already be attached by
    // `PartyControls`, because Compose rejects `requestFocus` on an unattached requester.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }

    val playError = remember { mutableStateOf<String?>(null) }
    // Key of the media the player was last opened for, so it opens once per title.
    val openedKey = rememberSaveable { mutableStateOf<String?>(null) }
    // Reading the lifecycle as state makes leaving or returning to RESUMED recompose and re-key
    // the player effect below.
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()
    val resumed = lifecycleState.isAtLeast(Lifecycle.State.RESUMED)

    // Opens the player at most once per media key. It waits until the party plays or pauses, a
    // title is set and this screen is resumed. While the player sits on top, this screen is not
    // resumed, so nothing reopens. Because openedKey survives recreation, coming back to the same
    // title does not launch it again; only a new key does.
    LaunchedEffect(phase, media?.key, resumed) { sendPlaySignal(resumed, media, phase, nav, openedKey) }

    Row(
        Modifier.fillMaxSize().padding(horizontal = edgePadding, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(28.dp),
        verticalAlignment = Alignment.Top,
    ) {
        Column(Modifier.width(560.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // At 96dp wide and a 0.6666667 ratio, the poster box is 144dp tall, a 2:3 card
                // that stays blank when no poster path is set.
                Box(
                    Modifier.width(96.dp)
                        .aspectRatio(0.6666667f)
                        .background(Color(ColorPalette.surface.toULong()), RoundedCornerShape(10.dp))
                ) {
                    if (media?.posterPath != null) {
                        posterImage(
                            imageUrl(media.posterPath, "w185"),
                            media.title,
                            Modifier.fillMaxSize().clipToCardShape,
                        )
                    }
                }
                Spacer(Modifier.width(18.dp))
                Column {
                    val hosting = current.isHost
                    // The cast label wins over the host label, so a host in a cast session still
                    // sees "FlyCast is on".
                    Text(
                        text = if (party.isCastSession()) "FlyCast is on" else if (hosting) "You're hosting" else "Watch Party",
                        color = Color(ColorPalette.accent.toULong()),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        text = media?.title ?: if (party.isCastSession()) "Choose a title on your phone" else "Pick something to watch",
                        color = Color(ColorPalette.silver.toULong()),
                        fontSize = 22.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = TextStyles.title,
                    )
                    // The season and episode line appears only when the media carries a season.
                    if (media?.season != null) {
                        Text(
                            text = "Season ${media.season} · Episode ${media.episode}",
                            color = Color(ColorPalette.smoke.toULong()),
                            fontSize = 13.sp,
                        )
                    }
                    verticalGap(8.dp)
                    // `connected` is read once per composition from `isLoggedIn()`, not collected
                    // as a flow, so the label changes only when something else recomposes the
                    // screen.
                    Text(
                        text = if (connected) "Connected" else "Reconnecting",
                        color = if (connected) Color(0xFF7FAE6B) else Color(ColorPalette.smoke.toULong()),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
            }
            verticalGap(18.dp)
            centeredRow {
                // PartyControls puts playback failures in playError, and the message shows under
                // the controls.
                PartyControls(current, media, phase, nav, focusRequester, scope, party, playError)
            }
            // Guests see the waiting hint only while the phase is "lobby"; hosts never see it.
            if (!current.isHost && phase == "lobby") {
                verticalGap(10.dp)
                Text("Waiting for the host to start.", color = Color(ColorPalette.smoke.toULong()), fontSize = 13.sp)
            }
            playError.value?.let {
                verticalGap(8.dp)
                Text(it, color = Color(ColorPalette.smoke.toULong()), fontSize = 12.sp)
            }
            // The invite QR code and party code belong to regular parties and are hidden in cast
            // sessions.
            if (!party.isCastSession()) {
                verticalGap(20.dp)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        Modifier.size(112.dp)
                            .background(Color.White, RoundedCornerShape(10.dp))
                            .padding(8.dp)
                    ) {
                        val code = current.code
                        // Keyed on the party code, so the 360-pixel QR bitmap is built again only
                        // when the code changes, not on every recomposition.
                        val qr = remember(code) { qrBitmap("https://videoapp.example/party/$code") }
                        Image(qr.asImageBitmap(), "Party link", Modifier.fillMaxSize())
                    }
                    Spacer(Modifier.width(16.dp))
                    Column {
                        Text("Invite friends", color = Color(ColorPalette.smoke.toULong()), fontSize = 12.sp)
                        Text(
                            current.code,
                            color = Color(ColorPalette.silver.toULong()),
                            fontSize = 30.sp,
                            letterSpacing = 4.sp,
                            style = TextStyles.title,
                        )
                        Text("videoapp.example/party/" + current.code, color = Color(ColorPalette.smoke.toULong()), fontSize = 12.sp)
                    }
                }
            }
            if (!party.isCastSession()) verticalGap(16.dp)
            if (!party.isCastSession()) {
                // Members count as ready only when their status is exactly "ready".
                val ready = members.count { it.status == "ready" }
                Text(
                    "In the room (${members.size})  ·  $ready ready",
                    color = Color(ColorPalette.silver.toULong()),
                    fontSize = 14.sp,
                    style = TextStyles.heading,
                )
            }
            verticalGap(6.dp)
            if (!party.isCastSession()) {
                // Lists at most eight members, while the header counts all of them: 11 members
                // show "In the room (11)" with only eight rows.
                for (member in members.take(8)) {
                    Row(Modifier.padding(vertical = 3.dp), verticalAlignment = Alignment.CenterVertically) {
                        // Green means synced and amber means syncing or buffering; any other
                        // status, including "ready", gets the neutral shadow color.
                        val dotColor = when (member.status) {
                            "synced" -> Color(0xFF7FAE6B)
                            "syncing", "buffering" -> Color(0xFFD4A24E)
                            else -> Color(ColorPalette.shadowA.toULong())
                        }
                        Box(Modifier.size(8.dp).background(dotColor, CircleShape))
                        Spacer(Modifier.width(8.dp))
                        val host = if (member.isHost) "  ·  Host" else ""
                        val readyLabel = if (member.status == "ready") "  ·  Ready" else ""
                        Text(
                            member.name + host + readyLabel,
                            color = Color(ColorPalette.silver.toULong()),
                            fontSize = 13.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }
        }

        // The right panel is either the phone remote pairing panel in a cast session or the chat
        // panel otherwise.
        if (party.isCastSession()) {
            Column(
                Modifier.fillMaxHeight()
                    .width(320.dp)
                    .background(Color(ColorPalette.surface.toULong()), RoundedCornerShape(14.dp))
                    .border(1.dp, Color(ColorPalette.border.toULong()), RoundedCornerShape(14.dp))
                    .padding(20.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text("Control from your phone", color = Color(ColorPalette.silver.toULong()), fontSize = 16.sp, style = TextStyles.heading)
                verticalGap(6.dp)
                Text(
                    "Scan to pick what plays here. Phones on your Fly Sync find this TV by themselves.",
                    color = Color(ColorPalette.smoke.toULong()),
                    fontSize = 12.sp,
                    textAlign = TextAlign.Center,
                )
                verticalGap(16.dp)
                // Until a code is fetched, a button fetches it. Afterwards the pair's second part,
                // the link, becomes the QR code and its first part is shown as text.
                val code = phoneCode.value
                if (code == null) {
                    CtkButton(
                        "Show Phone Code",
                        onClick = { scope.launch { fetchPlayerState(party, phoneCode) } },
                        modifier = Modifier.fillMaxWidth(),
                    )
                } else {
                    Box(
                        Modifier.size(180.dp)
                            .background(Color.White, RoundedCornerShape(10.dp))
                            .padding(10.dp)
                    ) {
                        val url = code.second
                        // A 360-pixel bitmap is scaled into the 160dp area left inside the 180dp
                        // box after padding; `remember` keyed on the link avoids redrawing it.
                        val qr = remember(url) { qrBitmap(code.second, 360) }
                        Image(qr.asImageBitmap(), "Phone remote", Modifier.fillMaxSize())
                    }
                    verticalGap(12.dp)
                    Text("or open videoapp.example/remote", color = Color(ColorPalette.smoke.toULong()), fontSize = 12.sp)
                    Text(
                        code.first,
                        color = Color(ColorPalette.silver.toULong()),
                        fontSize = 26.sp,
                        letterSpacing = 4.sp,
                        style = TextStyles.title,
                    )
                }
            }
        } else {
            Column(
                Modifier.fillMaxHeight()
                    .width(320.dp)
                    .background(Color(ColorPalette.surface.toULong()), RoundedCornerShape(14.dp))
                    .border(1.dp, Color(ColorPalette.border.toULong()), RoundedCornerShape(14.dp))
                    .padding(14.dp)
            ) {
                Text("Chat", color = Color(ColorPalette.silver.toULong()), fontSize = 14.sp, style = TextStyles.heading)
                verticalGap(6.dp)
                val listState = rememberLazyListState()
                // Keep the newest message in view.
                LaunchedEffect(chat.size) {
                    if (chat.isNotEmpty()) listState.animateScrollToItem(chat.size - 1)
                }
                // `weight(1f)` gives the message list all the height left over, which keeps the
                // reactions, quick messages and phone button pinned below it.
                LazyColumn(Modifier.weight(1f).fillMaxWidth(), state = listState) {
                    items(chat) { m -> Text(messagePreview(m), color = Color(ColorPalette.silver.toULong()), fontSize = 13.sp) }
                }
                Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                    for (emoji in reactions) {
                        selectableChip(emoji, { party.sendReaction(emoji) })
                    }
                }
                verticalGap(4.dp)
                // Quick messages scroll horizontally because their text widths vary, while the six
                // reactions sit in a fixed row.
                QuickMessageRow(quickMessages) { text -> selectableChip(text, { party.sendMessage(text) }) }
                verticalGap(6.dp)
                val code = phoneCode.value
                // Same phone code as the cast panel: the button fetches it, then a smaller QR code
                // replaces the button.
                if (code == null) {
                    CtkButton(
                        "Chat from your phone",
                        onClick = { scope.launch { fetchPlayerState(party, phoneCode) } },
                        modifier = Modifier.fillMaxWidth(),
                    )
                } else {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Box(
                            Modifier.size(84.dp)
                                .background(Color.White, RoundedCornerShape(8.dp))
                                .padding(6.dp)
                        ) {
                            val url = code.second
                            // A 256-pixel bitmap drawn into the 72dp left inside the 84dp box.
                            val qr = remember(url) { qrBitmap(code.second, 256) }
                            Image(qr.asImageBitmap(), "Phone remote", Modifier.fillMaxSize())
                        }
                        Spacer(Modifier.width(10.dp))
                        Column {
                            Text("Scan, or open videoapp.example/remote", color = Color(ColorPalette.smoke.toULong()), fontSize = 11.sp)
                            Text(
                                code.first,
                                color = Color(ColorPalette.silver.toULong()),
                                fontSize = 20.sp,
                                letterSpacing = 3.sp,
                                style = TextStyles.title,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun WatchPartyScreen(nav: NavController) {
    // Collecting the session here means the screen switches between join form and room as soon as
    // a session appears or ends.
    if (FlyApp.instance.party.session.collectAsState().value == null) {
        JoinScreen()
    } else {
        RoomScreen(nav)
    }
}

// One-line preview of a chat message, prefixed with the sender unless it is a system message.
fun messagePreview(m: PartyMessage): String {
    // Example: kind "text", sender "host1", body "hi" gives "host1: hi"; kind "gif" gives "host1
    // sent a GIF". System messages keep the body alone.
    val type = m.kind
    var text = m.body
    if (type != "system") {
        val sender = m.name
        // With a blank sender, the body is returned alone for every kind, including GIF and
        // picture messages.
        if (!sender.isBlank()) {
            text = if (type == "text") {
                "$sender: $text"
            } else {
                // Any kind other than "system", "text" or "gif" is described as a picture.
                sender + if (type == "gif") " sent a GIF" else " sent a picture"
            }
        }
    }
    return text
}

/**
 * Draws a square QR code of `size` pixels per side, in black on white, using the 16-bit RGB_565
 * format.
 */
fun qrBitmap(text: String, size: Int = 360): Bitmap {
    // The writer scales the code's modules to fill the requested width and height; it throws
    // `WriterException` if the text can't be encoded.
    val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size)
    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.RGB_565)
    // Every pixel is set one by one, so 360 pixels means 129,600 `setPixel` calls; callers cache
    // the result with `remember`.
    for (x in 0 until size) {
        for (y in 0 until size) {
            bitmap.setPixel(x, y, if (matrix.get(x, y)) android.graphics.Color.BLACK else android.graphics.Color.WHITE)
        }
    }
    return bitmap
}

// Hosts switch the running party to the title; without a party a new one is started with it.
suspend fun startPartyPlayback(title: Title, season: Int?, episode: Int?) {
    val party = FlyApp.instance.party
    // Any media type other than "tv" is sent as a movie.
    val kind = if (title.mediaType == "tv") "tv" else "movie"
    val media = PartyMedia(
        kind,
        title.id,
        season = if (title.mediaType == "tv") season ?: 1 else null,
        episode = if (title.mediaType == "tv") episode ?: 1 else null,
        title = title.name,
        posterPath = title.posterPath,
    )
    // A logged-in host swaps the room's media by sending a "media" sync with the media as JSON,
    // then stops.
    if (party.isLoggedIn() && party.isHost()) {
        party.syncPlayback("media", mapOf("media" to PartySession.mediaToJson(media)))
        return
    }
    // Only a user with no party creates a room, under the current name; a logged-in guest falls
    // through and nothing happens.
    if (!party.isLoggedIn()) {
        party.createRoom(media, party.currentName())
    }
}
