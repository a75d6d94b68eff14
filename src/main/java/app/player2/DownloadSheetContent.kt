/*
 * Renders the download sheet as one padded column. The upper rows are always shown, while
 * keyState, messageState and pendingState decide what appears below them. While pendingState is
 * null and there is no message, the sheet shows a spinner. An empty option list gets a notice, and
 * a non-empty one a LazyColumn built by OptionListContent. That list receives the same holders
 * together with progressState, errorState and keyStateBinding, so it works on state this sheet
 * also reads, and any change to a holder read here recomposes the sheet.
 */
package app.player2

import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.download.FileOption
import app.download.PasskeyDownloadClient
import app.party.TitleBrief
import app.home.ColorPalette
import kotlinx.coroutines.CoroutineScope
import net.alvenex.tv.FlyApp

/**
 * Content of the download bottom sheet: the title of [show] and [episodeInfo], the free space,
 * a notice when no download key is present, and the list of download options.
 */
class DownloadSheetContent(
    private val show: TitleBrief,
    private val episodeInfo: Title,
    private val app: FlyApp,
    private val item: FileOption,
    private val keyState: MutableState<Boolean>,
    private val activity: Activity,
    private val scope: CoroutineScope,
    private val downloadManager: PasskeyDownloadClient,
    private val onDownload: () -> Unit,
    private val onCancel: () -> Unit,
    private val keyStateBinding: MutableState<HttpStreamKey?>,
    private val messageState: MutableState<String?>,
    private val pendingState: MutableState<List<FileOption>?>,
    private val progressState: MutableState<Pair<Long, Long>?>,
    private val errorState: MutableState<Pair<String, (() -> Unit)?>?>,
) : @Composable ColumnScope.() -> Unit {
    /**
     * The receiver scope is not used. The inner Column sets the layout and adds 24 dp of bottom
     * padding.
     */
    @Composable
    override fun invoke(columnScope: ColumnScope) {
        Column(Modifier.padding(bottom = 24.dp)) {
            Text(
                "Download",
                Modifier.padding(horizontal = SheetPadding),
                color = ColorsHelper.accent,
                fontSize = 12.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // With no season number, only the name is shown. For example, name "Foo", season 2 and
            // episode 5 give "Foo · S2 E5".
            val season = episodeInfo.seasonNumber
            Text(
                show.name + if (season != null) " · S$season E${episodeInfo.episodeNumber}" else "",
                Modifier.padding(horizontal = SheetPadding),
                color = ColorPalette.white,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The figure is app.store.size passed through formatBytes, followed by the fixed
            // label.
            Text(
                "${formatBytes(app.store.size)} free on this phone",
                Modifier.padding(horizontal = SheetPadding, vertical = 2.dp),
                color = ColorsHelper.muted,
                fontSize = 12.sp,
            )
            // keyState is a plain flag here; the notice shows only while it is false.
            if (!keyState.value) {
                // Modifier order matters here. The first padding acts as an outer margin, the
                // tinted rounded background covers the area inside it, and the 12 dp padding keeps
                // the text off the tint's edges.
                Row(
                    Modifier
                        .padding(horizontal = SheetPadding, vertical = 10.dp)
                        .fillMaxWidth()
                        .background(Color(0x1FF5C518), RoundedCornerShape(10.dp))
                        .padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the text all leftover width, so the button keeps its
                    // natural size at the row's end.
                    Text(
                        "You need a download key to save these. Ask for one in the Discord.",
                        Modifier.weight(1f),
                        color = ColorPalette.white,
                        fontSize = 13.sp,
                    )
                    // remember has no keys, so the StateAction is made once and keeps the first
                    // keyStateBinding even if a later instance passes another holder.
                    TextButton(onClick = remember { StateAction(keyStateBinding, 5) }) {
                        Text("Get a key")
                    }
                }
            }
            // Any message is shown whatever the option state, so it can appear above the
            // spinner-less empty area or above the list.
            val message = messageState.value
            if (message != null) {
                Text(
                    message,
                    Modifier.padding(horizontal = SheetPadding, vertical = 6.dp),
                    color = ColorsHelper.accent,
                    fontSize = 13.sp,
                )
            }
            val options = pendingState.value
            // The cases run in order. Null options and no message show the spinner. Null options
            // with a message show only the message. An empty list shows the notice. Any other list
            // shows the options.
            if (options == null && messageState.value == null) {
                Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = ColorsHelper.accent)
                }
            } else if (options != null && options.isEmpty()) {
                Text(
                    "No downloads are available for this yet.",
                    Modifier.padding(SheetPadding),
                    color = ColorsHelper.subtle,
                    fontSize = 14.sp,
                )
            } else if (options != null) {
                // A new OptionListContent is built only when one of these keys changes.
                // progressState, errorState, messageState and keyStateBinding are held by
                // reference, so their new values reach the list without a rebuild.
                val content = remember(
                    options,
                    item,
                    keyState,
                    activity,
                    scope,
                    downloadManager,
                    show,
                    episodeInfo,
                    app,
                    onDownload,
                    onCancel,
                ) {
                    OptionListContent(
                        options,
                        item,
                        activity,
                        scope,
                        downloadManager,
                        show,
                        episodeInfo,
                        app,
                        onDownload,
                        onCancel,
                        progressState,
                        keyState,
                        errorState,
                        messageState,
                        keyStateBinding,
                    )
                }
                // The list is capped at 560 dp tall and scrolls beyond that; shorter lists take
                // only the height they need.
                LazyColumn(Modifier.heightIn(max = 560.dp), content = content)
            }
        }
    }
}
