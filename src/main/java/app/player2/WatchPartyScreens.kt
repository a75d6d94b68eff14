/*
 * Compose screens and helpers for a watch party, all driven by the shared `FlyApp.instance.party`
 * session. Its `session`, `snapshot` and `messages` flows are collected as state, and each
 * snapshot is re-parsed into members and media through `PartySession` helpers on every
 * recomposition. `WatchPartyScreen` is the hub: it shows the join form while `session` is null and
 * the live room once it is set. The join form also lists cast receivers found through
 * `FlyApp.instance.remote`. Chat text and reactions go out through `ChatBar`, and
 * `ReactionOverlay` shows a reaction only once it appears on a member in the snapshot.
 * `startParty` is the suspend entry point that creates a party from a title and then navigates to
 * the "party" route.
 */
@file:JvmName("WatchPartyScreens")

package app.player2

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import net.alvenex.tv.FlyApp
import app.party.CastReceiver
import app.party.PartyMember
import app.party.PartyMessage
import app.party.PartySession
import app.party.Title
import app.home.ColorPalette
import app.home.color
import app.home.CtkButton
import app.home.PartyControls
import androidx.compose.ui.focus.FocusRequester
import app.home.cardShape
import app.home.edgePadding
import app.home.labeledButton
import app.home.messagePreview
import app.home.sectionTitle
import app.home.startPartyPlayback
import app.home.sendPlaySignal
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Groups
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.compose.runtime.saveable.rememberSaveable
import app.ui.compose.ListSectionComposable

// ─── Entry points ─────────────────────────────────────────────────

/** Reaction strip and chat input shown under the party lists. */
@Composable
fun ChatBar(modifier: Modifier, party: PartySession = FlyApp.instance.party) {
    // Draft text lives in plain `remember`, so it is lost if the composable is recreated; it is
    // cleared only after a non-blank message has been sent.
    var text by remember { mutableStateOf("") }
    Column(modifier.fillMaxWidth().background(ColorPalette.surface.color).padding(12.dp, 8.dp)) {
        LazyRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            // Each tap sends that emoji straight away and nothing is echoed locally;
            // `ReactionOverlay` shows it only once it appears on a member in the party snapshot.
            items(reactions) { emoji ->
                Text(emoji, Modifier.clickable { party.sendReaction(emoji) }, fontSize = 22.sp)
            }
        }
        Spacer(Modifier.height(6.dp))
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextField(
                value = text,
                onValueChange = { text = it },
                modifier = Modifier.weight(1f),
                placeholder = { Text("Say something") },
                keyboardOptions = KeyboardOptions(
                    capitalization = KeyboardCapitalization.Sentences,
                    imeAction = ImeAction.Send,
                ),
                keyboardActions = KeyboardActions(onSend = {
                    val msg = text.trim()
                    if (msg.isNotEmpty()) {
                        // Text is trimmed first, so "  hi " is sent as "hi"; whitespace-only input
                        // sends nothing and stays in the field.
                        party.sendMessage(msg)
                        text = ""
                    }
                }),
                singleLine = true,
                shape = cardShape,
                colors = TextFieldDefaults.colors(
                    cursorColor = ColorPalette.accent.color,
                    focusedIndicatorColor = ColorPalette.focusColor.color,
                ),
            )
            // This repeats the IME Send logic above, so the button and the keyboard action must be
            // kept in step when either changes.
            IconButton(onClick = {
                val msg = text.trim()
                if (msg.isNotEmpty()) {
                    party.sendMessage(msg)
                    text = ""
                }
            }) { Text("Send") }
        }
    }
}

/** One chat line: system lines muted, chat in the secondary text color. */
@Composable
fun ChatMessage(m: PartyMessage) {
    val text = messagePreview(m)
    // Only the exact kind "system" is muted; every other kind, including unknown ones, uses the
    // secondary color.
    val color =
        if (m.kind == "system") ColorPalette.muted.color else ColorPalette.textSecondary.color
    Text(
        text,
        Modifier.padding(vertical = 3.dp),
        color = color,
        fontSize = 13.5.sp,
        lineHeight = 19.sp,
    )
}

/** Join-by-code form; the incoming code is upper-cased, stripped to letters/digits and cut to 8. */
@Composable
fun JoinPartyScreen(initialCode: String?) {
    val party = FlyApp.instance.party
    // Example: "ab-12 cd ef9" becomes "AB12CDEF" (letters and digits only, cut to 8), and a null
    // code becomes "". The state is remembered without a key, so a later change to `initialCode`
    // does not reset the field.
    val code = remember {
        mutableStateOf((initialCode ?: "").uppercase().filter { it.isLetterOrDigit() }.take(8))
    }
    val name = remember {
        // Prefills the saved party name; a blank name is replaced by a random one, which is only
        // shown here and is not saved at this point.
        mutableStateOf(party.currentName().ifBlank { ListSectionComposable.randomName() })
    }
    // Null hides the status line below; `joinParty` sets it to "Joining", then to null on success
    // or to an error message.
    val status = remember { mutableStateOf<String?>(null) }
    // The scope belongs to this composition, so leaving the screen cancels a join that is still
    // running.
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxWidth().widthIn(max = 640.dp).padding(horizontal = edgePadding)) {
        Text(
            "Watch in sync with friends on any device. Join with a code, or start one from any title with the Party button.",
            color = ColorPalette.textSecondary.color, fontSize = 14.sp, lineHeight = 20.sp,
        )
        Spacer(Modifier.height(18.dp))
        TextField(
            value = code.value,
            onValueChange = SettingFieldSetter(code as MutableState<Any?>, 20) as (String) -> Unit,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Room code") },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Characters,
                imeAction = ImeAction.Next,
            ),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                cursorColor = ColorPalette.accent.color,
                focusedIndicatorColor = ColorPalette.focusColor.color,
            ),
        )
        Spacer(Modifier.height(10.dp))
        TextField(
            value = name.value,
            onValueChange = { name.value = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Your name") },
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Words,
                imeAction = ImeAction.Go,
            ),
            keyboardActions = KeyboardActions(onGo = { joinParty(scope, code, name, status, party) }),
            singleLine = true,
            colors = TextFieldDefaults.colors(
                cursorColor = ColorPalette.accent.color,
                focusedIndicatorColor = ColorPalette.focusColor.color,
            ),
        )
        Spacer(Modifier.height(16.dp))
        // Both the button and the name field's Go action call `joinParty`, so validation lives in
        // one place.
        CtkButton("Join Party", {
            joinParty(scope, code, name, status, party)
        }, Modifier.fillMaxWidth(), primary = true)
        status.value?.let {
            Text(
                it,
                Modifier.padding(top = 12.dp),
                color = ColorPalette.textSecondary.color,
                fontSize = 13.sp,
            )
        }
        // FlyCast: the TVs open for casting on this account's sync (its cast key) are looked up as
        // the form opens and on Look Again; a tap claims one for this phone's remote.
        val remote = FlyApp.instance.remote
        // Read once when the form enters composition; it decides whether the lookup can run and
        // whether Look Again is offered.
        val syncOn = remember { FlyApp.instance.sync.hasSyncCode() }
        val searching = remember { mutableStateOf(false) }
        // Null and a list are distinct states for the list header; the items below skip any entry
        // that is not a `CastReceiver` and treat null as empty.
        val receivers = remember { mutableStateOf<List<Any?>?>(null) }
        val castStatus = remember { mutableStateOf<String?>(null) }
        // The remote's current claim; a TV row is marked when its code equals the claimed code, so
        // at most rows sharing that code are highlighted.
        val claimed by remote.session.collectAsState()
        // Keyed on `Unit`, so the lookup runs once on entry and is not repeated on recomposition.
        LaunchedEffect(Unit) { SetFlagAndInvokeAction(searching, receivers, scope, remote, syncOn).invoke() }
        LazyColumn {
            item { TvListContent(0, searching, receivers, syncOn)(this) }
            items(receivers.value.orEmpty().filterIsInstance<CastReceiver>(), ValueMapper(1) as (CastReceiver) -> Any) { tv ->
                Box(Modifier.clickable(onClick = ConnectAction(tv, scope, castStatus, remote) as () -> Unit).padding(vertical = 10.dp)) {
                    TvListContent(1, tv.name, tv.mediaTitle, claimed?.code == tv.code)(this)
                }
            }
            // Without a sync code there is no Look Again item, so the list cannot be refreshed
            // from here.
            if (syncOn) item(content = LookAgainItem(searching, receivers, scope, remote, syncOn) as @Composable LazyItemScope.() -> Unit)
            // The cast outcome is appended as the last list item whenever `ConnectAction` has left
            // a message.
            castStatus.value?.let { item { Text(it, color = ColorPalette.textSecondary.color, fontSize = 13.sp) } }
        }
    }
}

/** Validates the form and joins in the background; the outcome lands in [status]. */
fun joinParty(
    scope: CoroutineScope,
    code: MutableState<String>,
    name: MutableState<String>,
    status: MutableState<String?>,
    party: PartySession,
) {
    // The code is upper-cased and filtered as it is typed; it needs at least 4 characters.
    if (code.value.length >= 4 && !name.value.isBlank()) {
        // Set before launching so the feedback appears at once, before any network work.
        status.value = "Joining"
        scope.launch {
            // `runCatching` turns success into null, which clears the line, and any thrown error
            // into its message, or "Couldn't join." when the message is null.
            status.value = runCatching { saveSelectionAction(party, code as MutableState<Any?>, name as MutableState<Any?>) }
                .fold({ null }, { it.message ?: "Couldn't join." })
        }
        // Returning here keeps the validation prompt below from overwriting "Joining".
        return
    }
    // Reached, for example, with the 3-character code "AB1" or a blank name; nothing is sent.
    status.value = "Enter the party code and your name."
}

// ─── Live room ────────────────────────────────────────────────────

@Composable
fun PartyRoomScreen(nav: NavController) {
    val party = FlyApp.instance.party
    val context = LocalContext.current
    val session by party.session.collectAsState()
    val snapshot by party.snapshot.collectAsState()
    val messages by party.messages.collectAsState()
    val scope = rememberCoroutineScope()
    // Nothing is drawn until a session exists. WatchPartyScreen switches here only once
    // session is non-null.
    val room = session ?: return
    // Media and members are re-parsed from the latest snapshot on every recomposition; nothing is
    // cached.
    val media = PartySession.parseMedia(snapshot)
    val members = PartySession.parseMembers(snapshot)
    // Until the first snapshot arrives, the stage is treated as "lobby" whatever `currentState`
    // would say.
    val stage = if (snapshot != null) party.currentState() else "lobby"
    val prompt = remember { mutableStateOf<String?>(null) }
    // Once the host plays or pauses, the player opens on the party's media: once per media key
    // (kept across recreation), and only while this screen is resumed, as on the TV room.
    val openedKey = rememberSaveable { mutableStateOf<String?>(null) }
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateFlow.collectAsState()
    // Only `RESUMED` counts, so while the player screen is on top this is false and no play signal
    // is acted on.
    val resumed = lifecycleState.isAtLeast(Lifecycle.State.RESUMED)
    // The effect restarts whenever the stage, media key or resumed flag changes; returning from
    // the player flips `resumed` back to true and runs it again.
    LaunchedEffect(stage, media?.key, resumed) { sendPlaySignal(resumed, media, stage, nav, openedKey) }
    val listState = rememberLazyListState()
    // Follow the newest chat line.
    LaunchedEffect(messages.size) {
        // The count covers every item, not just messages. Example: title + controls + 3 members +
        // 5 messages = 10 items, so index 9 is scrolled to. This is the last message only because
        // messages are the final items.
        val total = listState.layoutInfo.totalItemsCount
        // No scroll happens when there are no messages or before the first layout, when the count
        // is still 0.
        if (messages.isNotEmpty() && total > 0) listState.animateScrollToItem(total - 1)
    }
    Column(Modifier.fillMaxSize()) {
        LazyColumn(
            Modifier.weight(1f).fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(edgePadding, 8.dp, edgePadding, 8.dp),
        ) {
            item {
                Text(
                    "Room ${room.code}",
                    color = ColorPalette.textPrimary.color, fontSize = 18.sp, fontWeight = FontWeight.Bold,
                )
            }
            // The room's controls as on the TV: the host starts, pauses and sends everyone back to
            // the lobby; anyone leaves. A failed press shows its message under them.
            item {
                Row(Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    PartyControls(room, media, stage, nav, remember { FocusRequester() }, scope, party, prompt)
                }
                prompt.value?.let { Text(it, color = ColorPalette.textSecondary.color, fontSize = 13.sp) }
            }
            // Members must stay before messages, or the scroll-to-last logic above would stop
            // landing on the newest chat line.
            items(members) { MemberRow(it) }
            items(messages) { ChatMessage(it) }
        }
        // Both insets go on the chat bar alone, so it sits above the navigation bar and the
        // keyboard while the list keeps its weight.
        ChatBar(Modifier.navigationBarsPadding().imePadding())
    }
}

/** Side panel: host controls, who is in the room, the chat and its input. */
@Composable
fun PartyPanel(onSync: () -> Unit, onClose: () -> Unit) {
    val party = FlyApp.instance.party
    val snapshot by party.snapshot.collectAsState()
    val messages by party.messages.collectAsState()
    val session by party.session.collectAsState()
    val scope = rememberCoroutineScope()
    val members = PartySession.parseMembers(snapshot)
    val listState = rememberLazyListState()
    LaunchedEffect(messages.size) {
        // Here the list holds only messages, so `size - 1` is the last message; with 5 messages,
        // index 4 is scrolled to.
        if (messages.isNotEmpty()) listState.animateScrollToItem(messages.size - 1)
    }
    Column(Modifier.fillMaxSize()) {
        val current = session
        // Host controls appear only when a session exists and it belongs to the host.
        if (current != null && current.isHost) {
            sectionTitle("Host controls")
            // Broadcasts a "sync" event carrying the local playback position, then runs `onSync`
            // and closes the panel, in that order.
            labeledButton("Sync Everyone to Me", onClick = {
                party.sendPlaybackEvent("sync", party.positionSec())
                onSync()
                onClose()
            })
            // The panel is closed first, then the lobby state is sent from this panel's coroutine
            // scope.
            labeledButton("Back to Lobby", onClick = {
                onClose()
                scope.launch { party.syncPlayback("lobby", emptyMap()) }
            })
        }
        sectionTitle("In the room (${members.size})")
        // Names are joined with spaced middle dots and cut off with an ellipsis after two lines.
        Text(
            members.joinToString("  \u00b7  ") { it.name },
            Modifier.padding(horizontal = 18.dp),
            color = ColorPalette.muted.color,
            fontSize = 12.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        LazyColumn(
            Modifier.weight(1f).fillMaxWidth().padding(horizontal = 18.dp),
            state = listState,
        ) {
            items(messages) { ChatMessage(it) }
        }
        // Only keyboard padding is applied here, unlike the full-screen room, which also pads for
        // the navigation bar.
        ChatBar(Modifier.imePadding())
    }
}

/** The hub: with no room it's the join form; connected, it becomes the room. */
@Composable
fun WatchPartyScreen(nav: NavController, code: String?) {
    val session by FlyApp.instance.party.session.collectAsState()
    Column(Modifier.fillMaxSize()) {
        ScreenHeader("Watch Party", { nav.popBackStack() }) {}
        // The switch follows the session flow, so a successful join swaps the form for the room
        // with no navigation.
        if (session == null) JoinPartyScreen(code)
        else PartyRoomScreen(nav)
    }
}

// ─── Small pieces ─────────────────────────────────────────────────

@Composable
fun MemberRow(m: PartyMember) {
    Row(Modifier.padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
        // One fixed color marks "synced", another covers "syncing" and "buffering", and any other
        // status, "ready" included, uses the muted color.
        val dot = when (m.status) {
            "synced" -> Color(0xFF7FAE6B)
            "syncing", "buffering" -> Color(0xFFD4A24E)
            else -> ColorPalette.muted.color
        }
        Box(Modifier.size(9.dp).background(dot, CircleShape))
        Spacer(Modifier.width(10.dp))
        // Suffixes stack, so a ready host reads "<name>  ·  Host  ·  Ready"; the row is clipped to
        // one line.
        val host = if (m.isHost) "  \u00b7  Host" else ""
        val ready = if (m.status == "ready") "  \u00b7  Ready" else ""
        Text(
            "${m.name}$host$ready",
            color = ColorPalette.textPrimary.color, fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}


/**
 * The order of this list is the order of the reaction strip; each string is sent as it stands.
 */
@JvmField val reactions = listOf("😂", "😮", "❤️", "👏", "😱", "🔥")

/** Floating reactions: members who reacted within the last four seconds (party clock). */
@Composable
fun ReactionOverlay(modifier: Modifier) {
    val party = FlyApp.instance.party
    val snapshot by party.snapshot.collectAsState()
    // Local time plus the server offset puts `now` on the same clock as `reactionAt`, so the age
    // comparison below is consistent across devices.
    val clock = remember { mutableStateOf(System.currentTimeMillis() + party.serverOffsetMs) }
    // The party clock ticks every 500 ms even when no snapshot arrives, so an expired reaction
    // disappears at most half a second late.
    LaunchedEffect(Unit) { clockTicker(party, clock) }
    val now = clock.value
    val recent = PartySession.parseMembers(snapshot).filter {
        // The window is inclusive: with now = 10000, a `reactionAt` of 6000 shows and 5999 does
        // not. A future stamp gives a negative age and is hidden, and a stamp of 0 counts as no
        // reaction.
        it.reaction != null && it.reactionAt > 0L && now - it.reactionAt in 0L..4000L
    }
    // Returning before the `Box` means no overlay is laid out at all when nothing is recent.
    if (recent.isEmpty()) return
    Box(modifier, contentAlignment = Alignment.TopEnd) {
        Column(horizontalAlignment = Alignment.End) {
            for (m in recent) {
                Text(
                    "${m.reaction}  ${m.name}",
                    Modifier
                        .padding(bottom = 6.dp)
                        .background(Color(0xB3000000), cardShape)
                        .padding(12.dp, 5.dp),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                )
            }
        }
    }
}

/**
 * "Watch Party" button at the top of a detail page. Shows nothing without a room
 * or while the cast owns the player.
 */
@Composable
fun WatchPartyButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    val party = FlyApp.instance.party
    val session by party.session.collectAsState()
    val snapshot by party.snapshot.collectAsState()
    // With no session the composable returns before drawing anything, so callers need no null
    // check.
    val pw = session ?: return
    if (party.isCastSession()) {
        return
    }
    val n = PartySession.parseMembers(snapshot).size
    // The count suffix appears only with at least one parsed member: 3 members gives " · 3", and
    // zero shows just the room code.
    val count = if (n > 0) " · $n" else ""
    Row(
        modifier
            .clip(cardShape)
            .background(ColorPalette.accent.color)
            .clickable(onClick = onClick)
            .padding(16.dp, 9.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(Icons.Filled.Groups, null, Modifier.size(18.dp), tint = Color.White)
        Spacer(Modifier.width(8.dp))
        Text(
            "Watch Party · ${pw.code}$count",
            color = Color.White,
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}


/** Starts a party for the title and opens the party screen. */
suspend fun startParty(
    context: Context,
    nav: NavController,
    title: Title,
    seasonN: Int? = null,
    episodeN: Int? = null
) {
    val party = FlyApp.instance.party
    // One party at a time: a guest is sent to the party they are in.
    if (party.isLoggedIn() && !party.isHost()) {
        Toast.makeText(
            context, "You're in someone else's party. Leave it to start your own.",
            Toast.LENGTH_LONG
        ).show()
        nav.navigate("party")
        return
    }
    // Ensures a saved display name exists before the party is created, using a random one when
    // blank.
    if (party.currentName().isBlank()) party.saveName(ListSectionComposable.randomName())
    // Any `Throwable` from starting playback is shown as a toast and stops here, so the user stays
    // on the current page.
    try {
        startPartyPlayback(title, seasonN, episodeN)
    } catch (e: Throwable) {
        Toast.makeText(context, e.message ?: "Couldn't start the party.", Toast.LENGTH_LONG)
            .show()
        return
    }
    // Navigation happens only after `startPartyPlayback` has returned without throwing.
    nav.navigate("party")
}
