/*
 * Builds the settings screen as one scrolling column that recomposes from the user store's state
 * flow. Each section re-reads its values from the store when that state changes and writes back
 * through putSetting, update or the launched helpers, while dialog flags, busy flags, messages and
 * typed text live in remembered slots that survive those changes. SyncSection splits on whether a
 * sync code is stored: with one it offers show, sync now, unlink and the device list; without one
 * it offers linking, a new code and, on TV, phone pairing. revokeDevice is the pure map edit that
 * a Revoke button applies through store.update.
 */
package app.ui.compose

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.home.ColorPalette
import app.home.color
import app.home.DiscordSection
import app.home.PreferenceToggleAction
import app.home.SettingsObserverCoroutine
import app.home.edgePadding
import app.home.sectionTitle
import app.json.optArray
import app.json.optDouble
import app.json.optObject
import app.json.optString
import app.ledger.UserStore
import app.player2.ButtonStyles
import app.player2.ListRowSetter
import app.player2.PairingPoll
import app.player2.PlayerResetTask
import app.player2.checkSyncConnectionJob
import app.player2.codeGenerator
import app.player2.redeemKey
import app.player2.toggleSwitch
import app.player3.Languages
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import net.alvenex.tv.FlyApp

/** The switches PreferenceToggleAction flips, by its index: label, key and default. */
private val toggles = listOf(
    Triple("Autoplay next episode", "autoplay", true),
    Triple("Keep watch history", "historyEnabled", true),
    Triple("Skip intros", "autoSkipIntros", false),
    Triple("Skip recaps", "autoSkipRecaps", false),
    Triple("Skip credits", "autoSkipCredits", false),
    Triple("Subtitles", "subtitlesEnabled", false),
    Triple("Kids mode", "kidsMode", false),
    Triple("Clean mode", "cleanMode", false),
    Triple("Jumpscare warnings", "jumpscareWarnings", false),
    Triple("Incognito", "incognito", false),
)

/**
 * The settings screen (route "settings", phone and TV): playback switches, subtitle language,
 * Fly Sync (code, pairing, sync now, devices with revoke, unlink), the Discord link status and the
 * licence key.
 */
@Composable
internal fun SettingsContent() {
    // app and store come from the application singleton, so this screen takes no parameters and
    // reads and writes the same store as the rest of the app.
    val app = FlyApp.instance
    val store = app.store
    // state is the store's current JSON object; each value remembered with it as a key is read
    // again after every store update.
    val state by store.stateRef.collectAsState()
    // The scope is tied to this composition, so coroutines launched from the buttons are cancelled
    // when the screen leaves.
    val scope = rememberCoroutineScope()
    // The context is kept for licence redemption, which needs it to be an Activity.
    val context = LocalContext.current
    val textColor = ColorPalette.textPrimary.color
    val secondary = ColorPalette.textSecondary.color
    Column(
        Modifier.fillMaxSize().background(ColorPalette.gray.color).verticalScroll(rememberScrollState())
            .padding(bottom = 32.dp),
    ) {
        sectionTitle("Playback")
        // The index passed to PreferenceToggleAction is the row's position in toggles, so
        // reordering that list changes which index each row's action receives.
        toggles.forEachIndexed { index, (label, key, default) ->
            val on = remember(state) { store.getBooleanSetting(key, default) }
            // The action is remembered without a key because store and index stay fixed for a
            // given row.
            val flip = remember { PreferenceToggleAction(store, index) }
            Row(Modifier.fillMaxWidth().padding(horizontal = edgePadding, vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
                Text(label, Modifier.weight(1f), color = textColor, fontSize = 15.sp)
                // The switch does not change itself; flipping writes to the store, and the new
                // state re-reads on.
                toggleSwitch(on) { flip() }
            }
        }

        sectionTitle("Subtitle language")
        // With no "subtitleLanguage" stored, the screen shows and highlights "en".
        val language = remember(state) { store.getSettingText("subtitleLanguage") ?: "en" }
        val languageMenu = remember { mutableStateOf(false) }
        OutlinedButton(onClick = { languageMenu.value = true }, Modifier.padding(horizontal = edgePadding)) {
            Text(Languages.displayName(language), color = textColor)
        }
        if (languageMenu.value) {
            // The code list is remembered inside the if, so it is dropped when the dialog closes
            // and rebuilt on the next opening. It keeps only ISO codes that have a non-blank
            // display name, sorted by that name rather than by code.
            val codes = remember {
                Locale.getISOLanguages().filter { Languages.displayName(it).isNotBlank() }.sortedBy { Languages.displayName(it) }
            }
            // heightIn(max = 360.dp) caps the list height so the dialog stays on screen and the
            // list scrolls inside it.
            AlertDialog(
                onDismissRequest = { languageMenu.value = false },
                containerColor = ColorPalette.surface.color,
                title = { Text("Subtitle language", color = textColor) },
                text = {
                    LazyColumn(Modifier.heightIn(max = 360.dp)) {
                        items(codes) { code ->
                            Text(
                                Languages.displayName(code),
                                Modifier.fillMaxWidth().clickable {
                                    // Picking a language closes the dialog before the store write,
                                    // and the current choice is drawn in the accent colour.
                                    languageMenu.value = false
                                    store.putSetting("subtitleLanguage", JsonPrimitive(code))
                                }.padding(vertical = 10.dp),
                                color = if (code == language) ColorPalette.accent.color else textColor,
                                fontSize = 15.sp,
                            )
                        }
                    }
                },
                confirmButton = { TextButton(onClick = { languageMenu.value = false }) { Text("Close", color = secondary) } },
            )
        }

        // SyncSection gets the already collected state instead of collecting it a second time.
        SyncSection(state, store)

        Column(Modifier.padding(start = edgePadding, top = 20.dp, end = edgePadding)) { DiscordSection() }

        sectionTitle("Licence key")
        // The licence fields are remembered without a key, so typed text and messages survive
        // store updates but reset when the screen leaves composition.
        val key = remember { mutableStateOf("") }
        val busy = remember { mutableStateOf(false) }
        val keyError = remember { mutableStateOf<String?>(null) }
        val activated = remember { mutableStateOf(false) }
        Row(Modifier.padding(horizontal = edgePadding), verticalAlignment = Alignment.CenterVertically) {
            // Input is trimmed and capped at 64 characters as it is typed, so surrounding spaces
            // never reach redemption.
            OutlinedTextField(key.value, { key.value = it.trim().take(64) }, Modifier.weight(1f), singleLine = true, label = { Text("Key") })
            // The button stays disabled while a redemption runs or the field is blank, which
            // prevents a second launch for the same key.
            TextButton(
                enabled = !busy.value && key.value.isNotBlank(),
                onClick = {
                    val activity = context as? Activity
                    if (activity == null) {
                        // When the context is not an Activity, nothing is launched and only this
                        // error is shown.
                        keyError.value = "Couldn't redeem that key"
                    } else {
                        // busy is set before the launch and passed to redeemKey together with the
                        // error and success holders, so the outcome reaches this screen only
                        // through those states.
                        busy.value = true
                        keyError.value = null
                        scope.launch { redeemKey(app, activity, key, busy, { activated.value = true }, keyError) }
                    }
                },
            ) { Text("Redeem", color = ColorPalette.gold.color) }
        }
        // An error message takes precedence over the success text, and with neither set no line is
        // drawn.
        val keyMessage = keyError.value ?: if (activated.value) "Key activated." else null
        if (keyMessage != null) {
            Text(keyMessage, Modifier.padding(horizontal = edgePadding, vertical = 6.dp), color = secondary, fontSize = 14.sp)
        }
    }
}

/** Fly Sync: the code (shown on request), pairing with a code, a new code, sync now, devices, unlink. */
@Composable
private fun SyncSection(state: JsonObject, store: UserStore) {
    // Like the parent screen, this section reaches the app singleton directly for its sync and
    // pairing helpers.
    val app = FlyApp.instance
    val scope = rememberCoroutineScope()
    val textColor = ColorPalette.textPrimary.color
    val secondary = ColorPalette.textSecondary.color
    // The stored sync code decides which branch is drawn; null means this device has no code.
    val code = remember(state) { store.syncCodeText }
    // Whether the code is revealed is local and unkeyed, so it stays revealed across store updates
    // until Hide code is pressed.
    val shown = remember { mutableStateOf(false) }
    val entered = remember { mutableStateOf("") }
    val busy = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf<String?>(null) }
    val created = remember { mutableStateOf(false) }
    val unlinking = remember { mutableStateOf(false) }
    val pairCode = remember { mutableStateOf("") }
    val pairStatus = remember { mutableStateOf("") }
    sectionTitle("Fly Sync")
    Column(Modifier.padding(horizontal = edgePadding), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Worked example for the grouping below: a 26-character code splits into six chunks,
        // 5+5+5+5+5+1; with more than five chunks the last two merge into one group of 6. A
        // 20-character code gives four groups with no merge.
        if (code != null) {
            // The code groups in fives, as the template shows: XXXXX-XXXXX-XXXXX-XXXXX-XXXXXX.
            val grouped = code.chunked(5).let { if (it.size > 5) it.take(4) + it.drop(4).joinToString("") else it }.joinToString("-")
            // Until Show code is pressed only "Sync is on." is shown, so the code is not on screen
            // by default.
            Text(if (shown.value) grouped else "Sync is on.", color = textColor, fontSize = 15.sp)
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedButton(onClick = { shown.value = !shown.value }) { Text(if (shown.value) "Hide code" else "Show code", color = textColor) }
                // Sync now clears the previous message and sets busy before launching, which
                // disables the button until the job resets busy.
                OutlinedButton(enabled = !busy.value, onClick = {
                    busy.value = true
                    message.value = null
                    scope.launch { checkSyncConnectionJob(app, { message.value = "Synced." }, busy, busy, message) }
                }) { Text("Sync now", color = textColor) }
                // Unlink only opens the confirmation dialog below; nothing changes until it is
                // confirmed.
                OutlinedButton(onClick = { unlinking.value = true }) { ButtonStyles.unlinkButtonContent.invoke(currentComposer, 0) }
            }
        } else {
            Text("Use one sync code on all your devices to share lists, progress and settings.", color = secondary, fontSize = 14.sp)
            // Typed text reaches entered through ListRowSetter, which also receives the message
            // state.
            OutlinedTextField(
                entered.value,
                remember { ListRowSetter(1, entered as MutableState<Any?>, message as MutableState<Any?>) } as (String) -> Unit,
                Modifier.fillMaxWidth(),
                singleLine = true,
                placeholder = ButtonStyles.codeTemplateIconContent as @Composable () -> Unit,
            )
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Link needs a non-blank code and no running job; busy and the old message are
                // reset before the coroutine starts.
                OutlinedButton(enabled = !busy.value && entered.value.isNotBlank(), onClick = {
                    busy.value = true
                    message.value = null
                    scope.launch {
                        // A thrown exception counts as a failed pairing, just as a false result
                        // does.
                        val ok = runCatching { app.sync.pair(entered.value, ListSectionComposable.deviceName()) }.getOrDefault(false)
                        // busy is cleared on both outcomes; on success the message is cleared and
                        // the stored code, once the store updates, switches this section to the
                        // linked branch.
                        busy.value = false
                        message.value = if (ok) null else "That code didn't work. Check it and try again."
                    }
                }) { Text("Link", color = textColor) }
                // Any failure in code generation is swallowed by runCatching, and busy is cleared
                // either way, so the button re-enables.
                OutlinedButton(enabled = !busy.value, onClick = {
                    busy.value = true
                    scope.launch {
                        // created is passed to codeGenerator but not read anywhere in this
                        // section.
                        runCatching { codeGenerator(app, created) }
                        busy.value = false
                    }
                }) { Text("New sync code", color = textColor) }
                // A TV links to a phone's sync by a pairing code the phone approves (PairingPoll).
                if (app.isTv) OutlinedButton(enabled = pairStatus.value.isEmpty(), onClick = {
                    scope.launch(Dispatchers.IO) { PairingPoll(app, {}, pairStatus, pairCode).run(this) }
                }) { Text("Link with a phone", color = textColor) }
            }
            // The pairing code and status lines appear only while PairingPoll has filled them; the
            // TV button stays disabled while a status is showing.
            if (pairCode.value.isNotEmpty()) Text("Pairing code: " + pairCode.value, color = textColor, fontSize = 15.sp)
            if (pairStatus.value.isNotEmpty()) Text(pairStatus.value, color = secondary, fontSize = 14.sp)
        }
        // One message line serves the Link, Sync now and code input paths, whichever wrote last.
        message.value?.let { Text(it, color = secondary, fontSize = 14.sp) }
        // Only JSON objects in devices.entries are kept; a missing object or array gives an empty
        // list.
        val devices = remember(state) {
            state.optObject("devices")?.optArray("entries")?.filterIsInstance<JsonObject>().orEmpty()
        }
        // The device list is shown only while this device has a code.
        if (code != null && devices.isNotEmpty()) {
            Text("Devices", Modifier.padding(top = 8.dp), color = textColor, fontSize = 15.sp)
            // This device's id comes from the "device_id" preference; if it is missing, no row is
            // marked as this device and every row gets a Revoke button.
            val thisDevice = store.prefs.getString("device_id", null)
            for (device in devices) {
                // Entries without an "id" are skipped, since revoking needs one.
                val id = device.optString("id") ?: continue
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text((device.optString("name") ?: "Device") + if (id == thisDevice) " (this device)" else "", color = textColor, fontSize = 14.sp)
                        // lastSeen is read as a number and truncated to epoch milliseconds, then
                        // formatted as a medium date in the default locale.
                        device.optDouble("lastSeen")?.let {
                            Text("Last seen " + DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(it.toLong())), color = secondary, fontSize = 12.sp)
                        }
                    }
                    // The current device has no Revoke button, so it cannot revoke itself from
                    // here.
                    if (id != thisDevice) {
                        // The revoke edit is applied to the store map first, then
                        // SettingsObserverCoroutine runs in the section's scope with any failure
                        // swallowed.
                        TextButton(onClick = {
                            store.update { map -> revokeDevice(map, id) }
                            scope.launch { runCatching { SettingsObserverCoroutine(app)() } }
                        }) { Text("Revoke", color = ColorPalette.accent.color) }
                    }
                }
            }
        }
    }
    // The dialog closes before PlayerResetTask is launched, so it does not wait on the reset.
    if (unlinking.value) {
        AlertDialog(
            onDismissRequest = { unlinking.value = false },
            containerColor = ColorPalette.surface.color,
            icon = ButtonStyles.syncWarningIconContent as @Composable () -> Unit,
            title = ButtonStyles.unlinkPhoneIconContent as @Composable () -> Unit,
            confirmButton = {
                TextButton(onClick = {
                    unlinking.value = false
                    scope.launch { PlayerResetTask(app).run() }
                }) { ButtonStyles.unlinkButtonContent.invoke(currentComposer, 0) }
            },
            dismissButton = {
                TextButton(onClick = { unlinking.value = false }) { ButtonStyles.actionsRowContent.invoke(currentComposer, 0) }
            },
        )
    }
}

/** Marks [id] revoked in the synced device list, so that device signs out at its next sync. */
private fun revokeDevice(map: MutableMap<String, JsonElement>, id: String) {
    // A missing or non-object "devices" value is treated as an empty object, so revoking still
    // creates the structure.
    val devices = (map["devices"] as? JsonObject) ?: JsonObject(emptyMap())
    // Only object entries whose id equals id are dropped; entries that are not objects have a null
    // id and are kept.
    val entries = (devices["entries"] as? JsonArray).orEmpty().filter { (it as? JsonObject)?.optString("id") != id }
    // Earlier revocations are kept, and revoking the same id again overwrites its timestamp with
    // the current time in milliseconds. Example: entries a and b, revoke b, gives entries [a] and
    // revoked {b: now}.
    val revoked = (devices["revoked"] as? JsonObject).orEmpty() + (id to JsonPrimitive(System.currentTimeMillis()))
    // The plus keeps the other keys of the devices object and replaces only "entries" and
    // "revoked".
    map["devices"] = JsonObject(devices + mapOf("entries" to JsonArray(entries), "revoked" to JsonObject(revoked)))
}
