/*
 * Draws the offline-download interface in Compose: a download action button, a bottom-sheet picker
 * of downloadable files, the downloads list with its storage bar and Wi‑Fi toggle, and the
 * access-code dialog. State comes from the app singleton FlyApp.instance, whose download list and
 * unlock flag are collected as Compose state, so rows and cards recompose as downloads progress or
 * the lock changes. The picker loads file options in a LaunchedEffect and marks one as recommended
 * from FormatParser verdicts. A tap on a file goes through a confirmation dialog when the verdict
 * has a problem or warning, and through the code dialog while downloads are locked. Each
 * download's state is a plain string such as "queued", "downloading", "paused", "failed", "verify"
 * or "wifi", and that string picks the icon, status line and trailing button shown for the item.
 */
@file:JvmName("DownloadScreenKt")

package app.player2

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material.icons.rounded.Close
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.DownloadDone
import androidx.compose.material.icons.rounded.ErrorOutline
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material.icons.rounded.Pause
import androidx.compose.material.icons.rounded.PlayArrow
import androidx.compose.material.icons.rounded.Refresh
import androidx.compose.material.icons.rounded.VolumeOff
import androidx.compose.material.icons.rounded.WarningAmber
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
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
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import app.download.DownloadManager
import app.download.FileOption
import app.download.FormatParser
import app.home.ColorPalette
import app.home.color
import app.ledger.ComposeCallback
import app.home.edgePadding
import app.home.labeledButton
import app.home.posterImage
import app.image.imageUrl
import app.util.findActivity
import java.io.IOException
import kotlinx.coroutines.launch
import net.alvenex.tv.FlyApp
import net.alvenex.tv.download.DownloadItem

/**
 * Tint for the "Plays on this phone" note in StreamInfoRow.
 */
val ACCENT_COLOR = Color(0xFF3DDC84)

/**
 * Tint for format warnings and for items in the "verify" or "wifi" waiting states.
 */
val WAITING_COLOR = Color(0xFFFFB74D)

/**
 * Round 44dp button whose tap and icon are both chosen from the item. With no item it starts a
 * download, a finished item plays, and anything else opens the manage action. The icon follows a
 * separate order: a download icon, then done, then "failed" with an error icon, then a progress
 * ring for any state other than "paused", and finally a pause icon. So a failed or paused item
 * shows its own icon but still routes to onManage.
 */
@Composable
fun DownloadActionButton(
    item: DownloadItem?,
    onStart: () -> Unit,
    onPlay: () -> Unit,
    onManage: () -> Unit,
) {
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .clickable {
                // Null is checked first so the later branches can read item's fields through
                // Kotlin's smart cast.
                when {
                    item == null -> onStart()
                    item.isDone -> onPlay()
                    else -> onManage()
                }
            },
        contentAlignment = Alignment.Center
    ) {
        when {
            item == null -> Icon(Icons.Rounded.Download, "Download", tint = Color(ColorPalette.textPrimary.toULong()))
            item.isDone -> Icon(Icons.Rounded.DownloadDone, "Downloaded", tint = Color(ColorPalette.textPrimary.toULong()))
            item.state == "failed" -> Icon(Icons.Rounded.ErrorOutline, "Download failed", tint = Color(ColorPalette.accent.toULong()))
            // Every unfinished state except "failed" and "paused" lands here, including "queued",
            // "verify" and "wifi". Each of these draws the determinate ring from item.progress.
            item.state != "paused" -> {
                CircularProgressIndicator(
                    progress = { item.progress },
                    modifier = Modifier.size(24.dp),
                    color = Color(ColorPalette.accent.toULong()),
                    strokeWidth = 2.5.dp,
                    trackColor = Color(ColorPalette.surfaceVariant.toULong())
                )
            }
            else -> Icon(Icons.Rounded.Pause, "Paused", tint = Color(ColorPalette.muted.toULong()))
        }
    }
}

/**
 * Bottom sheet that lists the files available for a DownloadTarget and starts a download of the
 * one the user picks. The list is fetched asynchronously and replaced whenever the request or the
 * unlock flag changes. While a start is in flight, `starting` holds that option: its row shows a
 * spinner, every row is disabled and the sheet refuses to hide. On success it may ask for the
 * notification permission and then closes. On failure the sheet stays open, with the error kept in
 * `error`.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun QualityPickerDialog(
    request: DownloadTarget,
    onDismiss: () -> Unit,
) {
    val app = FlyApp.instance
    val access = app.downloadAccess
    val context = LocalContext.current
    val activity = context.findActivity()
    val scope = rememberCoroutineScope()
    val unlocked by access.unlocked.collectAsState()

    // The permission result is ignored; the request is only a prompt, and downloads start whatever
    // the user answers.
    val notificationLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { }
    val askNotifications: () -> Unit = remember(context, notificationLauncher) {
        {
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU), so older
            // devices skip the request entirely. It is also skipped when the permission is already
            // granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                notificationLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    // Options and error are kept as state objects, not just delegated vars, because
    // fetchTracksTask receives the holders and writes into them. Null options means the list is
    // still loading or failed to load.
    val optionsState = remember { mutableStateOf<List<FileOption>?>(null) }
    var options by optionsState
    val errorState = remember { mutableStateOf<String?>(null) }
    var error by errorState
    // The option whose download is currently being started, or null. It drives row spinners,
    // disables the rows and blocks dismissing the sheet.
    var starting by remember { mutableStateOf<FileOption?>(null) }
    // Option waiting for the user to accept a problem or warning in the "Download anyway?" dialog.
    var confirmOption by remember { mutableStateOf<FileOption?>(null) }
    var showCode by remember { mutableStateOf(false) }
    val title = request.title

    // Runs again when the request or the unlock state changes, so unlocking while the sheet is
    // open reloads the list. A failure's message is shown and the list stays null.
    LaunchedEffect(request, unlocked) { fetchTracksTask(optionsState as MutableState<List<*>?>, errorState, access, title, request) }

    // Recomputed only when the options list changes. It yields null while options are null or when
    // no file is playable at all.
    val recommended = remember(options) {
        options?.let { files ->
            // Prefer files that play here without a warning, then any playable one
            var pool = files.filter {
                val verdict = FormatParser.parseLink(it)
                verdict.plays && verdict.warning == null
            }
            if (pool.isEmpty()) {
                pool = files.filter { FormatParser.parseLink(it).plays }
            }
            // Tiers are tried in this order across the pool, so with 4K, 720p and 1080p files
            // present the 1080p one wins. If no pool file matches a listed tier, the first pool
            // file is taken.
            listOf("1080p", "720p", "4K", "SD", "")
                .firstNotNullOfOrNull { tier -> pool.firstOrNull { it.tier == tier } }
                ?: pool.firstOrNull()
        }
    }

    // Called both from a plain row tap and from the confirm dialog. Being locked opens the code
    // dialog instead of starting anything, and a missing Activity makes the tap do nothing.
    fun startDownload(option: FileOption) {
        if (!unlocked) {
            showCode = true
            return
        }
        val host = activity ?: return
        // Set before the coroutine starts so the rows disable at once and a second tap cannot
        // start another download.
        starting = option
        scope.launch {
            // A fresh empty string state is passed as the last argument of the start call and read
            // back afterwards. An empty result becomes a null error, meaning success; any other
            // text is kept as the error message.
            error = mutableStateOf("").also { StartDownloadCoroutine(app, title, request, access, host, option, mutableStateOf(null), {}, {}, mutableStateOf(null), it)(this) }.value.ifEmpty { null }
            // Cleared before the result check so the rows enable again and the sheet can close
            // whether the start succeeded or failed.
            starting = null
            if (error == null) {
                askNotifications()
                onDismiss()
            }
        }
    }

    // The sheet stays open while a download is being started
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true,
        confirmValueChange = { it != SheetValue.Hidden || starting == null }
    )
    // Back and scrim dismissals are ignored while a start is in flight, matching the
    // confirmValueChange guard on the sheet state.
    ModalBottomSheet(
        onDismissRequest = { if (starting == null) onDismiss() },
        sheetState = sheetState,
        containerColor = Color(ColorPalette.surface.toULong())
    ) {
        Column(modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp)) {
            val files = options
            val message = error
            when {
                // An error is shown only while no list exists. If a later start fails, the list
                // stays visible and the message is kept in `error` without being drawn here.
                files == null && message != null -> {
                    Text(
                        message,
                        modifier = Modifier.padding(horizontal = edgePadding),
                        color = Color(ColorPalette.accent.toULong()),
                        fontSize = 13.sp
                    )
                }
                files == null -> {
                    Box(modifier = Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(color = Color(ColorPalette.accent.toULong()))
                    }
                }
                else -> files.forEach { option ->
                    StreamInfoRow(
                        option = option,
                        isRecommended = option == recommended,
                        isLoading = starting == option,
                        enabled = starting == null,
                        onClick = {
                            val verdict = FormatParser.parseLink(option)
                            if (verdict.problem != null || verdict.warning != null) {
                                confirmOption = option
                            } else {
                                startDownload(option)
                            }
                        }
                    )
                }
            }
        }
    }

    // Copied into a local so the lambdas below use a stable non-null value even after
    // confirmOption is cleared.
    val pending = confirmOption
    if (pending != null) {
        AlertDialog(
            onDismissRequest = { confirmOption = null },
            confirmButton = {
                TextButton(onClick = {
                    confirmOption = null
                    startDownload(pending)
                }) { Text("Download") }
            },
            dismissButton = {
                TextButton(onClick = { confirmOption = null }) { Text("Cancel") }
            },
            title = { Text("Download anyway?") },
            text = {
                val verdict = FormatParser.parseLink(pending)
                Text(verdict.problem ?: verdict.warning.orEmpty())
            },
            containerColor = Color(ColorPalette.surface.toULong())
        )
    }

    if (showCode) {
        AccessCodeDialog(onDone = { showCode = false })
    }
}

/**
 * Card with an accent icon, a bold title, a body text and one button, used by DownloadsScreen for
 * setup, lock and confirmation prompts.
 */
@Composable
fun InfoCard(
    icon: ImageVector,
    title: String,
    body: String,
    btnText: String,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = edgePadding, vertical = 8.dp)
            .fillMaxWidth()
            .background(Color(ColorPalette.surface.toULong()), RoundedCornerShape(12.dp))
            .border(1.dp, Color(ColorPalette.border.toULong()), RoundedCornerShape(12.dp))
            .padding(16.dp)
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = Color(ColorPalette.accent.toULong())
            )
            Spacer(modifier = Modifier.width(8.dp))
            Text(title, color = Color(ColorPalette.textPrimary.toULong()), fontSize = 15.sp, fontWeight = FontWeight.Bold)
        }
        Spacer(modifier = Modifier.height(6.dp))
        Text(body, color = Color(ColorPalette.textSecondary.toULong()), fontSize = 13.sp, lineHeight = 18.sp)
        Spacer(modifier = Modifier.height(12.dp))
        labeledButton(btnText, onClick = onClick)
    }
}

/**
 * Downloads list screen. From top to bottom it shows the prompt cards that apply (no folder,
 * locked, items awaiting confirmation), the storage bar, the Wi‑Fi‑only switch, a two-tap
 * delete-all button, non-TV items, then TV episodes grouped under collapsible show headers. A long
 * press on a row opens a manage sheet with Play, shown only for finished items, and Delete. The
 * download list is collected from the manager's flow, so every row recomposes with progress
 * updates.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DownloadsScreen(nav: NavController) {
    val app = FlyApp.instance
    val downloads = app.offline
    val all by downloads.downloads.collectAsState()
    val unlocked by app.downloadAccess.unlocked.collectAsState()
    // Read once per composition lifetime, so choosing a folder elsewhere does not hide the folder
    // card until the screen is composed again.
    val folder = remember { downloads.moviesDir().path }
    val context = LocalContext.current
    val activity = context.findActivity()
    val scope = rememberCoroutineScope()
    // Titles of the shows whose episodes are currently expanded.
    var expanded by remember { mutableStateOf(emptySet<String>()) }
    val openItem: (DownloadItem) -> Unit = remember(context, nav) {
        { item -> openDownloadedItem(context, nav, item) }
    }
    var showSetup by remember { mutableStateOf(false) }
    var showCode by remember { mutableStateOf(false) }
    // The item whose manage sheet is open. It is held as a state object because DownloadItemAction
    // receives the holder.
    val manageState = remember { mutableStateOf<DownloadItem?>(null) }
    var manageItem by manageState
    // Holds the latest message from the confirmation action. When null, the "Waiting for you to
    // confirm" card shows its default text.
    val confirmError = remember { mutableStateOf<String?>(null) }
    // Delete all asks twice: the first tap arms it, the second removes every download and disarms it.
    val deleteAllArmed = remember { mutableStateOf(false) }
    // Starts from the stored "wifi_only" preference, which defaults to true when it has never been
    // written.
    val wifiOnly = remember { mutableStateOf(downloads.prefs.getBoolean("wifi_only", true)) }
    val onWifiOnly = remember(downloads) { ComposeCallback(downloads, 2, wifiOnly) }

    // True when at least one download is in the "verify" state; only then is the confirmation card
    // added.
    val needsVerify = all.any { it.state == "verify" }

    LazyColumn(
        modifier = Modifier.fillMaxSize().statusBarsPadding(),
        contentPadding = PaddingValues(bottom = 24.dp)
    ) {
        // Each prompt card is its own list item, so any combination of the three can appear above
        // the storage bar.
        if (folder.isNullOrBlank()) {
            item {
                InfoCard(
                    icon = Icons.Rounded.Download,
                    title = "Pick a folder to keep downloads safe",
                    body = "Choose a folder on your device once. Downloads are saved there permanently — even if the app is removed.",
                    btnText = "Choose folder",
                    onClick = { showSetup = true }
                )
            }
        }
        if (!unlocked) {
            item {
                InfoCard(
                    icon = Icons.Rounded.Lock,
                    title = "Downloads are locked",
                    body = "Enter your code to start downloading.",
                    btnText = "Enter code",
                    onClick = { showCode = true }
                )
            }
        }
        if (needsVerify) {
            item {
                InfoCard(
                    icon = Icons.Rounded.WarningAmber,
                    title = "Waiting for you to confirm",
                    body = confirmError.value ?: "Some downloads need your confirmation before they start.",
                    btnText = "Confirm",
                    onClick = {
                        activity?.let { host -> CoroutineLauncher(scope, app, host, downloads, confirmError, 0).invoke() }
                    }
                )
            }
        }
        item { StorageBar(all, downloads) }
        item {
            Row(Modifier.fillMaxWidth().padding(horizontal = edgePadding), verticalAlignment = Alignment.CenterVertically) {
                Text("Download on Wi-Fi only", Modifier.weight(1f), color = ColorPalette.textPrimary.color, fontSize = 14.sp)
                toggleSwitch(wifiOnly.value) { onWifiOnly(it) }
            }
        }
        // The delete-all button is hidden when the list is empty. Its label depends on whether the
        // first tap has already armed it.
        if (all.isNotEmpty()) {
            item {
                labeledButton(if (deleteAllArmed.value) "Tap again to delete all" else "Delete all", PartyActionCallback(0, downloads, deleteAllArmed, deleteAllArmed), Modifier.padding(horizontal = edgePadding))
            }
        }
        // Everything not marked "tv" is listed flat, in the order of the manager's list.
        items(all.filter { it.mediaType != "tv" }) { item ->
            DownloadItemRow(item, onLongClick = { manageItem = item }, onClick = { openItem(item) })
        }
        // Episodes are grouped under their show and shown when the show is expanded
        all.filter { it.mediaType == "tv" }.groupBy { it.title }.forEach { (show, episodes) ->
            val open = show in expanded
            item {
                Text(
                    show,
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { expanded = if (open) expanded - show else expanded + show }
                        .padding(horizontal = edgePadding, vertical = 12.dp),
                    color = Color(ColorPalette.textPrimary.toULong()),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            // Collapsed shows emit only their header row; their episodes are not added to the list
            // at all.
            if (open) {
                items(episodes) { episode ->
                    DownloadItemRow(
                        episode,
                        indented = true,
                        onLongClick = { manageItem = episode },
                        onClick = { openItem(episode) }
                    )
                }
            }
        }
    }

    if (showSetup) {
        ModalBottomSheet(
            onDismissRequest = { showSetup = false },
            containerColor = Color(ColorPalette.surface.toULong())
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = edgePadding)
                    .padding(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Text(
                    "Pick a folder to keep downloads",
                    color = Color(ColorPalette.textPrimary.toULong()),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    "Choose where downloads should be saved on your device. This is stored permanently so your files survive app removal.",
                    color = Color(ColorPalette.textSecondary.toULong()),
                    fontSize = 13.sp
                )
                if (unlocked) {
                    labeledButton("Choose folder", onClick = {
                        showSetup = false
                        downloads.moviesDir()
                    })
                } else {
                    labeledButton("Enter code", onClick = {
                        showSetup = false
                        showCode = true
                    })
                }
            }
        }
    }

    if (showCode) {
        AccessCodeDialog(onDone = { showCode = false })
    }

    // Local copy so the sheet's lambdas keep the same item even after manageItem is cleared.
    val managed = manageItem
    if (managed != null) {
        ModalBottomSheet(
            onDismissRequest = { manageItem = null },
            containerColor = Color(ColorPalette.surface.toULong())
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = edgePadding)
                    .padding(bottom = 24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Text(managed.title, color = Color(ColorPalette.textPrimary.toULong()), fontSize = 16.sp, fontWeight = FontWeight.Bold)
                // Play appears only for finished items, since openDownloadedItem ignores
                // unfinished ones anyway.
                if (managed.isDone) {
                    labeledButton("Play", onClick = {
                        manageItem = null
                        openDownloadedItem(context, nav, managed)
                    })
                }
                labeledButton("Delete", onClick = DownloadItemAction(downloads, managed, manageState, 2))
            }
        }
    }
}

/**
 * One file option in the quality picker. The header has tier, container and size, followed by the
 * video and audio description and the file name. A status line then shows the FormatParser verdict
 * as problem, warning or plays-here. A trailing icon turns into a spinner while this option is
 * being started.
 */
@Composable
fun StreamInfoRow(
    option: FileOption,
    isRecommended: Boolean,
    isLoading: Boolean,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Parsed once per option and reused on recompositions.
    val verdict = remember(option) { FormatParser.parseLink(option) }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(horizontal = edgePadding, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.CenterVertically) {
                LabelText(
                    text = option.tier.ifBlank { "File" },
                    textColor = Color.White,
                    background = Color(0x26FFFFFF)
                )
                if (option.container.isNotBlank()) {
                    LabelText(option.container, Color(ColorPalette.textSecondary.toULong()), Color(0x14FFFFFF))
                }
                if (isRecommended) {
                    LabelText("Recommended", Color.Black, Color(ColorPalette.accent.toULong()))
                }
                Text(option.sizeText, color = Color(ColorPalette.textSecondary.toULong()), fontSize = 13.sp)
            }
            Spacer(modifier = Modifier.height(4.dp))
            // Video and audio text joined with " · "; when both are null the line is skipped.
            val meta = listOfNotNull(verdict.video, verdict.audio).joinToString(" · ")
            if (meta.isNotBlank()) {
                Text(meta, color = Color(ColorPalette.textPrimary.toULong()), fontSize = 13.sp)
            }
            Text(
                option.fileName,
                color = Color(ColorPalette.muted.toULong()),
                fontSize = 11.sp,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            Spacer(modifier = Modifier.height(3.dp))
            val vlcReason = verdict.problem
            val warning = verdict.warning
            // A problem outranks a warning, and only when neither exists does the row claim the
            // file plays here.
            val (icon, tint, note) = when {
                vlcReason != null -> Triple(
                    if (vlcReason.startsWith("No sound")) Icons.Rounded.VolumeOff else Icons.Rounded.ErrorOutline,
                    Color(ColorPalette.accent.toULong()),
                    vlcReason
                )
                warning != null -> Triple(Icons.Rounded.WarningAmber, WAITING_COLOR, warning)
                else -> Triple(Icons.Rounded.CheckCircle, ACCENT_COLOR, "Plays on this phone")
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(14.dp),
                    tint = tint
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(note, color = tint, fontSize = 12.sp, lineHeight = 15.sp)
            }
            // The VLC note is shown only for problems, not for warnings, and is indented 18dp to
            // line up with the note text after the 14dp icon and 4dp gap.
            if (vlcReason != null) {
                Text(
                    "Still plays in the VLC app if you download it",
                    modifier = Modifier.padding(start = 18.dp),
                    color = Color(ColorPalette.muted.toULong()),
                    fontSize = 12.sp
                )
            }
        }
        Box(modifier = Modifier.size(44.dp), contentAlignment = Alignment.Center) {
            if (isLoading) {
                CircularProgressIndicator(
                    modifier = Modifier.size(22.dp),
                    color = Color(ColorPalette.accent.toULong()),
                    strokeWidth = 2.dp
                )
            } else {
                Icon(
                    imageVector = Icons.Rounded.Download,
                    contentDescription = "Download",
                    tint = if (enabled) Color(ColorPalette.textPrimary.toULong()) else Color(ColorPalette.muted.toULong())
                )
            }
        }
    }
}

/**
 * Dialog that redeems a download code through downloadAccess.redeemKey on the Activity. OK is
 * enabled only when sync is linked, nothing is in flight and the trimmed-to-be code is not blank.
 * On success it calls onDone; on failure it keeps the dialog open and passes the message to
 * DownloadKeySection through errorState. While `busy` is true, neither Cancel nor an outside tap
 * can close it.
 */
@Composable
fun AccessCodeDialog(onDone: () -> Unit) {
    val app = FlyApp.instance
    val activity = LocalContext.current.findActivity()
    val scope = rememberCoroutineScope()
    val codeState = remember { mutableStateOf("") }
    var code by codeState
    var busy by remember { mutableStateOf(false) }
    val errorState = remember { mutableStateOf<String?>(null) }
    var error by errorState
    // Read on each recomposition. When not linked, OK stays disabled and the key section says why.
    val signedIn = app.sync.hasSyncCode()

    AlertDialog(
        onDismissRequest = { if (!busy) onDone() },
        confirmButton = {
            TextButton(
                enabled = signedIn && !busy && code.isNotBlank(),
                onClick = {
                    val host = activity ?: return@TextButton
                    busy = true
                    error = null
                    scope.launch {
                        // Any exception from redeeming becomes the error text, with a fixed
                        // fallback when it has no message. Spaces around the typed code are
                        // trimmed before it is sent.
                        error = runCatching { app.downloadAccess.redeemKey(host, code.trim()) }.exceptionOrNull()?.let { it.message ?: "Couldn't redeem that key" }
                        busy = false
                        if (error == null) onDone()
                    }
                }
            ) { Text("OK") }
        },
        dismissButton = {
            TextButton(onClick = onDone, enabled = !busy) { Text("Cancel") }
        },
        title = { Text("Enter code") },
        text = { DownloadKeySection(signedIn, codeState, errorState) },
        containerColor = Color(ColorPalette.surface.toULong())
    )
}

/**
 * Small bold rounded label with its own text and background colours, used for the tier, container
 * and "Recommended" tags.
 */
@Composable
@JvmName("LabelText")
fun LabelText(text: String, textColor: Color, background: Color) {
    Text(
        text,
        modifier = Modifier
            .background(background, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = textColor,
        fontSize = 11.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * One download in the list. It shows artwork with a watch-progress strip, the title and a meta
 * line, and a status line chosen by the state string. The trailing button also follows the state:
 * play when done, pause while downloading, queued or waiting for Wi‑Fi, resume when failed or
 * paused, and remove for any other state, such as "verify". Tap and long press are passed in by
 * the caller.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DownloadItemRow(
    item: DownloadItem,
    indented: Boolean = false,
    onLongClick: () -> Unit,
    onClick: () -> Unit,
) {
    val downloads = FlyApp.instance.offline

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .combinedClickable(onLongClick = onLongClick, onClick = onClick)
            .padding(
                start = if (indented) edgePadding + 12.dp else edgePadding,
                top = 8.dp,
                end = 4.dp,
                bottom = 8.dp
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // TV items use a wide 112dp 16:9 still or backdrop; everything else uses a 56dp 2:3
        // poster.
        val isShow = item.mediaType == "tv"
        Box(
            modifier = Modifier
                .width(if (isShow) 112.dp else 56.dp)
                .aspectRatio(if (isShow) 16f / 9f else 2f / 3f)
                .clip(RoundedCornerShape(6.dp))
                .background(Color(ColorPalette.surface.toULong()), RectangleShape)
        ) {
            val path = if (isShow) item.stillPath ?: item.backdropPath else item.posterPath
            posterImage(imageUrl(path, "w300"), item.title, Modifier.fillMaxSize())
            // Both values must be positive, which avoids a zero division; for example 30 minutes
            // watched of 120 gives a bar at 0.25.
            if (item.isDone && item.durationMs > 0L && item.positionMs > 0L) {
                progressBar(
                    item.positionMs.toDouble() / item.durationMs,
                    Modifier.align(Alignment.BottomCenter)
                )
            }
        }

        Column(modifier = Modifier.weight(1f).padding(start = 12.dp)) {
            val season = item.season
            // Items with a season show "episode. name", falling back to "Episode n" when there is
            // no episode title; for example episode 3 with no name reads "3. Episode 3".
            val title = if (season != null) {
                "${item.episode}. ${item.episodeTitle ?: "Episode ${item.episode}"}"
            } else {
                item.title
            }
            Text(
                title,
                color = Color(ColorPalette.textPrimary.toULong()),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis
            )

            // Null or blank parts are dropped before joining. A finished item shows the bytes
            // actually written and an unfinished one its advertised size, so season 2 at 720p
            // might read "S2 · 720p · … · 1.2 GB".
            val meta = listOfNotNull(
                season?.let { "S$it" },
                item.tier.ifBlank { null },
                item.format.ifBlank { null },
                if (item.isDone) formatBytes(item.doneBytes) else item.sizeText.ifBlank { null }
            ).joinToString(" · ")
            // Keyed only on the file name, so a change to format, container or tier alone does not
            // recompute the hint.
            val needsVlc = remember(item.fileName) {
                !FormatParser.parseFormat(item.fileName, item.format, item.container, item.tier).plays
            }
            val hint = if (needsVlc) " · plays in VLC" else ""
            Text("$meta$hint", color = Color(ColorPalette.muted.toULong()), fontSize = 12.sp)

            val state = item.state
            val message = item.error
            when (state) {
                "failed" -> Text(message ?: "Failed", color = Color(ColorPalette.accent.toULong()), fontSize = 12.sp, maxLines = 2)
                "paused" -> Text(
                    "Paused · ${(item.progress * 100).toInt()}%",
                    color = Color(ColorPalette.muted.toULong()),
                    fontSize = 12.sp
                )
                "verify" -> Text("Waiting for you to confirm", color = WAITING_COLOR, fontSize = 12.sp)
                "wifi" -> Text("Waiting for Wi-Fi", color = WAITING_COLOR, fontSize = 12.sp)
                "done" -> {
                    val subs = item.subtitles
                    if (subs.isNotEmpty()) {
                        // Repeated labels are shown once, in first-seen order.
                        val names = subs.map { it.label }.distinct().joinToString()
                        Text(
                            "Subtitles: $names",
                            color = Color(ColorPalette.muted.toULong()),
                            fontSize = 11.sp,
                            maxLines = 1
                        )
                    }
                }
                "downloading", "queued" -> {
                    Spacer(modifier = Modifier.height(4.dp))
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(3.dp)
                            .background(Color(ColorPalette.surfaceVariant.toULong()), RectangleShape)
                    ) {
                        // The inner bar fills item.progress of the track's width, so 0.4 fills
                        // 40%.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth(item.progress)
                                .height(3.dp)
                                .background(Color(ColorPalette.accent.toULong()), RectangleShape)
                        )
                    }
                    val line = if (state == "queued") {
                        message ?: "Queued"
                    } else {
                        // Falls back to the advertised size text until a byte total is known; for
                        // example 500 MB done of 1.2 GB with a message reads "500 MB of 1.2 GB ·
                        // message".
                        val total = if (item.totalBytes > 0L) formatBytes(item.totalBytes) else item.sizeText
                        val suffix = message?.let { " · $it" } ?: ""
                        formatBytes(item.doneBytes) + " of " + total + suffix
                    }
                    Text(line, color = Color(ColorPalette.muted.toULong()), fontSize = 11.sp, maxLines = 1)
                }
            }
        }

        when (item.state) {
            "done" -> IconButton(onClick = onClick) {
                Icon(Icons.Rounded.PlayArrow, contentDescription = "Play", tint = Color(ColorPalette.textPrimary.toULong()))
            }
            "downloading", "queued", "wifi" -> IconButton(onClick = { downloads.pause(item) }) {
                Icon(Icons.Rounded.Pause, contentDescription = "Pause", tint = Color(ColorPalette.textPrimary.toULong()))
            }
            "failed", "paused" -> IconButton(onClick = { downloads.resume(item) }) {
                Icon(Icons.Rounded.Refresh, contentDescription = "Resume", tint = Color(ColorPalette.textPrimary.toULong()))
            }
            else -> IconButton(onClick = { downloads.remove(item.id) }) {
                Icon(Icons.Rounded.Close, contentDescription = "Cancel", tint = Color(ColorPalette.textPrimary.toULong()))
            }
        }
    }
}

/**
 * Space the downloads take on this device beside the space still free there; free space is read
 * again only when the number of downloads or of finished ones changes.
 */
@Composable
fun StorageBar(items: List<DownloadItem>, downloads: DownloadManager) {
    // Sums doneBytes across all items, finished or not, so partial downloads count as used space.
    val used = items.sumOf { it.doneBytes }
    val free = remember(items.size, items.count { it.isDone }) { downloads.availableSpace() }
    Column(Modifier.padding(horizontal = edgePadding, vertical = 10.dp)) {
        Box(Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)).background(ColorPalette.surfaceVariant.color)) {
            // At least 1% shows, so a little use still reads as a sliver.
            if (used + free > 0L) {
                // For example 2 GB used with 8 GB free fills 2/10 = 20% of the bar.
                Box(Modifier.fillMaxWidth((used.toFloat() / (used + free)).coerceIn(0.01f, 1f)).height(6.dp).background(ColorPalette.accent.color))
            }
        }
        Row(Modifier.padding(top = 6.dp)) {
            Text(formatBytes(used) + " used", Modifier.weight(1f), color = ColorPalette.textSecondary.color, fontSize = 12.sp)
            Text(formatBytes(free) + " free", color = ColorPalette.muted.color, fontSize = 12.sp)
        }
    }
}

/**
 * Binary units with thresholds at 1024³ and 1024² bytes. GB keeps one decimal, while MB and KB are
 * rounded to whole numbers. For example 1,610,612,736 bytes gives "1.5 GB", 5,242,880 gives "5
 * MB", 2,048 gives "2 KB", and 0 gives "0 KB".
 */
fun formatBytes(b: Long): String = when {
    b >= 1_073_741_824 -> "%.1f GB".format(b / 1_073_741_824.0)
    b >= 1_048_576 -> "%.0f MB".format(b / 1_048_576.0)
    else -> "%.0f KB".format(b / 1024.0)
}

// A finished download opens in the offline player; an unfinished one has nothing to play yet.
fun openDownloadedItem(context: Context, nav: NavController, item: DownloadItem) {
    if (item.isDone) nav.navigate(NavDestinations.offlinePath(item.id))
}
