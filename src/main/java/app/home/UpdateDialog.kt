/*
 * Shows the update prompt in the bottom-right corner. It is driven by the updater's state flow and
 * shows nothing unless the state is Available, Downloading or Ready. Text and buttons follow that
 * state: Update downloads the release in a coroutine, and Install passes the downloaded file to
 * the updater only when the install permission check passes. The dismissed and installAllowed
 * flags live in remember and are lost when the prompt leaves composition. The snooze is kept in
 * the updater prefs under "snoozed". CtkButton draws every button and tracks its own focus.
 */
package app.home

import android.os.Build
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.party.Available
import app.party.Downloading
import app.party.Ready
import kotlinx.coroutines.launch
import net.alvenex.tv.FlyApp

/** True on Amazon devices, which need the install permission granted in their own settings. */
val isAmazonDevice = Build.MANUFACTURER.startsWith("Amazon", ignoreCase = true)

// ColorPalette holds packed Color values as Java longs.
private val paleBlue = Color(ColorPalette.paleBlue.toULong())
private val brightText = Color(ColorPalette.white.toULong())
private val silver = Color(ColorPalette.silver.toULong())

/**
 * In-app update prompt. The main button takes focus when the state changes,
 * Later hides the prompt.
 */
@Composable
public fun UpdateDialog() {
    val updater = FlyApp.instance.updater
    val state by updater.flow.collectAsState()
    // Hides the prompt for every state, but only while this composable stays in composition;
    // unlike the snooze, it is not saved.
    var dismissed by remember { mutableStateOf(false) }
    // Set to true when canInstallPackages() reports false, so despite its name it marks a missing
    // install permission; it switches the Ready hint text and shows Allow Installs.
    var installAllowed by remember { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val focus = remember { FocusRequester() }

    // Any state without a release returns here, before the LaunchedEffect or any layout is
    // composed.
    val release = when (val s = state) {
        is Available -> s.release
        is Downloading -> s.release
        is Ready -> s.release
        else -> null
    } ?: return
    if (dismissed) return
    // An offered version stays hidden while it is snoozed.
    if (state is Available && updater.prefs.getLong("snoozed", 0L) >= release.versionCode) return

    // Keyed on two booleans, so the effect reruns when the state moves between Available, Ready
    // and Downloading (false, false). In Downloading no button carries the focus modifier, so
    // requestFocus would fail; runCatching discards that failure.
    LaunchedEffect(state is Available, state is Ready) {
        runCatching { focus.requestFocus() }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(28.dp),
        contentAlignment = Alignment.BottomEnd,
    ) {
        Column(
            modifier = Modifier
                .width(420.dp)
                .background(Color(0xF2141418), RoundedCornerShape(16.dp))
                .border(1.dp, Color(0x33FFFFFF), RoundedCornerShape(16.dp))
                .padding(20.dp),
        ) {
            Text(
                "Update available",
                color = paleBlue,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                "AlveNex ${release.versionName}",
                color = brightText,
                fontSize = 20.sp,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(modifier = Modifier.height(8.dp))
            // Progress is a fraction and toInt truncates, so 0.375 shows "Downloading 37%".
            when (val s = state) {
                is Downloading -> Text(
                    "Downloading ${(s.progress * 100).toInt()}%",
                    color = silver,
                    fontSize = 14.sp,
                )
                is Ready -> Text(
                    if (installAllowed) {
                        // Amazon devices get a written settings path, because the Allow Installs
                        // button is shown only on other devices.
                        if (isAmazonDevice) {
                            "Allow AlveNex to install updates: Settings → My Fire TV → " +
                                "Developer options → Install unknown apps → AlveNex. " +
                                "Then press Install."
                        } else {
                            "Allow AlveNex to install updates in the next screen, " +
                                "then come back and press Install."
                        }
                    } else {
                        "Downloaded. Install it to finish. You stay signed in."
                    },
                    color = silver,
                    fontSize = if (installAllowed) 13.sp else 14.sp,
                )
                else -> Text(
                    "Installs over this version. Your lists and sign-in stay.",
                    color = silver,
                    fontSize = 14.sp,
                )
            }
            Spacer(modifier = Modifier.height(16.dp))
            Row(
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                when (val s = state) {
                    is Available -> {
                        // Keyed on s, so a new Available value gets a fresh lambda that downloads
                        // its own release. After download returns, installAllowed is set from the
                        // permission check, so the Ready hint is already correct when that state
                        // arrives.
                        val onUpdate: () -> Unit = remember(scope, updater, s) {
                            {
                                scope.launch {
                                    updater.download(s.release)
                                    installAllowed = !updater.canInstallPackages()
                                }
                            }
                        }
                        // Only the primary button gets the focus requester, so it is the target of
                        // the LaunchedEffect above.
                        CtkButton("Update", onClick = onUpdate, modifier = Modifier.focusRequester(focus), primary = true)
                        val onLater: () -> Unit = remember(updater, s) {
                            {
                                // Storing versionCode 42 hides release 42 while it is Available,
                                // but a release with 43 shows again because 42 >= 43 is false. The
                                // snooze is only checked in the Available state.
                                updater.prefs.edit().putLong("snoozed", s.release.versionCode).apply()
                                dismissed = true
                            }
                        }
                        CtkButton("Later", onClick = onLater)
                    }
                    is Ready -> {
                        val onInstall: () -> Unit = remember(updater, s) {
                            {
                                // The permission is checked again on every press, so granting it
                                // in settings and coming back lets the same button install. If it
                                // is still missing, the hint stays and install is skipped.
                                installAllowed = !updater.canInstallPackages()
                                if (!installAllowed) updater.install(s.file)
                            }
                        }
                        CtkButton("Install", onClick = onInstall, modifier = Modifier.focusRequester(focus), primary = true)
                        if (installAllowed && !isAmazonDevice) {
                            // Appears only while the permission is missing and the device is not
                            // an Amazon one.
                            val onAllow: () -> Unit = remember(updater) { { updater.launchInstallPermission() } }
                            CtkButton("Allow Installs", onClick = onAllow)
                        }
                        // Unlike Later in the Available state, this writes no snooze, so the Ready
                        // prompt returns once this composable is composed again.
                        val onLater: () -> Unit = remember { { dismissed = true } }
                        CtkButton("Later", onClick = onLater)
                    }
                    else -> {}
                }
            }
        }
    }
}

/** The prompt's button: filled white when primary or focused, translucent otherwise. */
@Composable
fun CtkButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, primary: Boolean = false) {
    // Each button holds its own focus flag, set by onFocusChanged below.
    var focused by remember { mutableStateOf(false) }
    // A primary button stays filled even without focus; for such a button, focus shows only
    // through the white border.
    val filled = primary || focused
    Box(
        modifier = modifier
            .onFocusChanged { focused = it.isFocused }
            .clip(RoundedCornerShape(10.dp))
            .background(if (filled) Color.White else Color(0x1AFFFFFF))
            .border(2.dp, if (focused) Color.White else Color.Transparent, RoundedCornerShape(10.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 10.dp),
    ) {
        // Black text on a filled background and white text on the translucent one keep the label
        // readable in both cases.
        Text(text, color = if (filled) Color.Black else Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
}
