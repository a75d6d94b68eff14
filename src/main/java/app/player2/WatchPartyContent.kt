/*
 * Draws one of several small Compose fragments, chosen by screenIndex, from four untyped slots
 * that the constructors fill: a download storage bar, a Clear chip, a Continue Watching sheet,
 * watch-party cards and controls, seek-bar layers, a Surprise Me button and a watch-stats block.
 * invoke switches on the index and casts each slot back to the type that branch expects, so the
 * constructor used and the index must agree or the cast throws. Most slots hold Compose state
 * objects, so a fragment redraws when that state changes. Click handlers are built once through
 * remember and reused across recompositions.
 */
package app.player2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.tv.material3.Text as TvText
import app.icons.ConnectIcon
import app.library.ContinueWatchingEntry
import app.library.ContinueWatchingRepository
import app.library.WatchStats
import app.party.CatalogApi
import app.party.NowPlaying
import app.party.PartyHost
import app.party.WatchPartyClient
import app.player3.SeekPreviewManager
import app.storage.DownloadQuota
import app.storage.StorageStats
import app.tmdb.tmdbImageUrl
import app.ui.AppColors
import app.ui.ContentPadding
import app.ui.DisplayDateFormatter
import app.ui.PillButton
import app.ui.PosterImage
import app.ui.StatNumberStyle
import app.util.formatDuration
import java.time.format.DateTimeFormatter
import kotlinx.coroutines.CoroutineScope
import net.alvenex.tv.download.DownloadItem

/**
 * Holds no state of its own beyond the constructor slots; what each slot means depends entirely on
 * screenIndex.
 */
internal class WatchPartyContent {

  /**
   * Values 0 to 9 pick a fragment in invoke; any other value, including negatives, falls through
   * to the watch-stats block.
   */
  val screenIndex: Int
  /**
   * The same four slots are reused by every screen, so a slot's type is fixed only by the branch
   * that reads it.
   */
  val primaryState: Any?
  val secondaryState: Any?
  val tertiaryState: Any?
  val extraState: Any?

  constructor(screenIndex: Int,
              extraState: MutableState<*>,
              primaryState: Any?,
              secondaryState: Any?,
              tertiaryState: Any?) {
    // The general constructor takes the index from the caller, and extraState must be a
    // MutableState here, so screens whose extra slot holds a plain value (0 and 3) use their own
    // constructors instead.
    this.screenIndex = screenIndex
    this.primaryState = primaryState
    this.secondaryState = secondaryState
    this.tertiaryState = tertiaryState
    this.extraState = extraState
  }

  /**
   * Fixes index 0; storage goes into extraState because branch 0 reads it there as StorageStats
   * rather than as a state object.
   */
  constructor(downloadsState: MutableState<List<DownloadItem>>,
              storage: StorageStats,
              quotaState: MutableState<DownloadQuota?>,
              showQuotaState: MutableState<Boolean>) {
    screenIndex = 0
    primaryState = downloadsState
    extraState = storage
    secondaryState = quotaState
    tertiaryState = showQuotaState
  }

  /**
   * Fixes index 7; the mapping (markers primary, duration secondary, position tertiary, buffered
   * extra) must match the casts in branch 7.
   */
  constructor(durationState: MutableLongState,
              positionState: MutableLongState,
              bufferedState: MutableLongState,
              markersState: MutableState<List<Pair<Double, Boolean>>>) {
    screenIndex = 7
    secondaryState = durationState
    tertiaryState = positionState
    extraState = bufferedState
    primaryState = markersState
  }

  /**
   * Fixes index 3; nowPlaying and playbackState are stored as plain values, not states, so a
   * change to either is only shown when a new instance is composed.
   */
  constructor(nowPlaying: NowPlaying?,
              playbackState: String?,
              hostState: MutableState<PartyHost?>,
              connectedState: MutableState<Boolean>) {
    screenIndex = 3
    tertiaryState = nowPlaying
    extraState = playbackState
    primaryState = hostState
    secondaryState = connectedState
  }

  @Composable
  private fun renderCodeEntry(scope: Any?) {
    Text("Or use the code on the TV", Modifier.padding(top = 24.dp, bottom = 6.dp), color = AppColors.textPrimary,
      fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
    Text("On the TV: Watch Party, then Chat from Your Phone. Scanning its QR with your camera opens this screen already connected.",
      color = TertiaryText, fontSize = 13.sp, lineHeight = 18.sp)
    Spacer(Modifier.height(10.dp))
    @Suppress("UNCHECKED_CAST")
    val codeState = tertiaryState as MutableState<String>
    val code = codeState.value
    val coroutineScope = primaryState as CoroutineScope
    val client = secondaryState as WatchPartyClient
    @Suppress("UNCHECKED_CAST")
    val errorState = extraState as MutableState<String?>
    // Keyed on scope and client only, so the handler is rebuilt when either of those changes and
    // otherwise keeps the code and error states it captured first.
    val onGo = remember(coroutineScope, client) { CodeGoAction(codeState, coroutineScope, errorState, client) }
    // Remembered with no keys, so the handler created in the first composition is kept for the
    // life of this call site.
    val onCodeChange = remember { InputChangeHandler(codeState, 8) }
    OutlinedTextField(
      value = code,
      onValueChange = onCodeChange,
      modifier = Modifier.fillMaxWidth(),
      label = CodeFieldLabel,
      keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = ImeAction.Go),
      keyboardActions = KeyboardActions(onGo = onGo),
      singleLine = true,
      colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = PartyAccent, unfocusedBorderColor = AppColors.border),
    )
    Spacer(Modifier.height(12.dp))
    // The Connect button gets its own handler built from the same four inputs and keys as the
    // keyboard Go action.
    val onConnect = remember(coroutineScope, client) { ConnectAction(codeState, coroutineScope, errorState, client) }
    PartyPrimaryButton("Connect", ConnectIcon, Modifier.fillMaxWidth(), onConnect)
    // The error line appears only while errorState holds a non-null message.
    val error = errorState.value
    if (error != null) {
      Text(error, Modifier.padding(top = 12.dp), color = SecondaryText, fontSize = 13.sp)
    }
  }

  @Composable
  private fun renderPlaybackBar(scope: Any?) {
    val box = scope as BoxWithConstraintsScope
    val previewPositionState = secondaryState as MutableLongState
    // A negative preview position draws nothing, and the duration check below also stops the
    // division from running on zero.
    if (previewPositionState.longValue < 0L) return
    val totalDurationState = tertiaryState as MutableLongState
    if (totalDurationState.longValue <= 0L) return
    val progress = (previewPositionState.longValue.toFloat() / totalDurationState.longValue).coerceIn(0.0f, 1.0f)
    @Suppress("UNCHECKED_CAST")
    val thumbnailState = extraState as MutableState<ImageBitmap?>
    val previewManager = primaryState as SeekPreviewManager
    // The wider width is used only when a thumbnail can actually be drawn; otherwise 80dp leaves
    // room for the time label alone.
    val thumbW = if (thumbnailState.value != null && previewManager.hasThumbnails()) 164.dp else 80.dp
    // Centre the preview over the seek position while keeping it inside the bar
    val offset = (box.maxWidth * progress - thumbW / 2).coerceIn(0.dp, box.maxWidth - thumbW)
    // Example: maxWidth 400dp, thumbW 164dp; progress 0.5 gives 200 - 82 = 118dp, progress 0.05
    // gives -62 clamped to 0, progress 1.0 gives 318 clamped to 236. coerceIn needs maxWidth of at
    // least thumbW, or the range is empty and it throws.
    Column(
      modifier = with(box) { Modifier.padding(start = offset).width(thumbW).align(Alignment.BottomStart) },
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {
      val thumbnail = thumbnailState.value
      // Repeats the width test, so the image and the 164dp width always appear together.
      if (thumbnail != null && previewManager.hasThumbnails()) {
        Image(thumbnail, null,
          Modifier.width(164.dp).height(92.dp).clip(RoundedCornerShape(6.dp))
            .border(2.dp, Color.White, RoundedCornerShape(6.dp)),
          contentScale = ContentScale.Crop)
      }
      TvText(formatDuration(previewPositionState.longValue), Modifier.padding(top = 4.dp, bottom = 6.dp),
        color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
    }
  }

  @Composable
  private fun renderProgressMarkers(scope: Any?) {
    val box = scope as BoxWithConstraintsScope
    val currentPosition = (primaryState as MutableLongState).longValue.toFloat()
    val totalDurationState = secondaryState as MutableLongState
    // Returning on a zero or negative duration keeps the divisions below from running.
    if (totalDurationState.longValue <= 0L) return
    val progress = (currentPosition / totalDurationState.longValue).coerceIn(0.0f, 1.0f)
    @Suppress("UNCHECKED_CAST")
    val isHovering = tertiaryState as MutableState<Boolean>
    // The 14dp thumb shows only while hovering; subtracting 7dp centres it on the position.
    // Example: maxWidth 600dp at progress 0.25 gives 150 - 7 = 143dp. Only the left edge is
    // clamped.
    if (isHovering.value) {
      val thumbOffset = (box.maxWidth * progress - 7.dp).coerceAtLeast(0.dp)
      Box(with(box) { Modifier.padding(start = thumbOffset).align(Alignment.CenterStart) }
        .width(14.dp).height(14.dp)
        .background(AppColors.accent, CircleShape)
        .border(2.dp, Color.White, CircleShape))
    }
    val seekTargetState = extraState as MutableLongState
    // A seek target of zero or more adds a 3dp white tick, offset by half its width; a negative
    // target draws no tick.
    if (seekTargetState.longValue >= 0L) {
      val seekProgress = (seekTargetState.longValue.toFloat() / totalDurationState.longValue).coerceIn(0.0f, 1.0f)
      val seekOffset = (box.maxWidth * seekProgress - 1.5.dp).coerceAtLeast(0.dp)
      Box(with(box) { Modifier.padding(start = seekOffset).align(Alignment.CenterStart) }
        .width(3.dp).height(18.dp)
        .background(Color.White, RoundedCornerShape(2.dp)))
    }
  }

  @Composable
  private fun renderSurpriseButton(scope: Any?) {
    @Suppress("UNCHECKED_CAST")
    val rollingState = extraState as MutableState<Boolean>
    val label = if (rollingState.value) "Rolling\u2026" else "Surprise Me"
    val coroutineScope = primaryState as CoroutineScope
    val catalogApi = secondaryState as CatalogApi
    val navController = tertiaryState as NavController
    val onClick = remember(coroutineScope, catalogApi, navController) {
      SurpriseAction(coroutineScope, rollingState, navController, catalogApi, 1)
    }
    PillButton(label, onClick, primary = true)
  }

  @Composable
  operator fun invoke(scope: Any?) {
    when (screenIndex) {
      0 -> {
        @Suppress("UNCHECKED_CAST")
        val downloadsState = primaryState as MutableState<List<DownloadItem>>
        // Adds up the sizes of all downloads, finished or not.
        var usedBytes = 0L
        for (item in downloadsState.value) {
          usedBytes += item.sizeBytes
        }
        val count = downloadsState.value.size
        val completedCount = downloadsState.value.count { it.isCompleted }
        // Remembered on the download count and completed count, so free space is read again only
        // when a download is added, removed or completes, not when sizes change.
        val freeBytes = remember(count, completedCount) { (extraState as StorageStats).freeBytes() }
        Column(Modifier.padding(horizontal = ScreenHorizontalPadding, vertical = 10.dp)) {
          Box(Modifier.fillMaxWidth().height(6.dp).clip(RoundedCornerShape(3.dp)).background(TrackColor, RectangleShape)) {
            val totalBytes = usedBytes + freeBytes
            if (totalBytes > 0L) {
              // Example: 2 GB used and 8 GB free gives 0.2 of the track; the 0.01 floor keeps a
              // sliver visible for tiny usage, and an empty total skips the fill.
              Box(Modifier.fillMaxWidth((usedBytes.toFloat() / totalBytes).coerceIn(0.01f, 1.0f)).height(6.dp)
                .background(PartyAccent, RectangleShape))
            }
          }
          Spacer(Modifier.height(6.dp))
          Row {
            Text("Velora " + formatBytes(usedBytes), Modifier.weight(1.0f), color = SecondaryText, fontSize = 12.sp)
            Text(formatBytes(freeBytes) + " free", color = TertiaryText, fontSize = 12.sp)
          }
          @Suppress("UNCHECKED_CAST")
          val quota = (secondaryState as MutableState<DownloadQuota?>).value
          // Null when there is no quota or it is unlimited, which hides the line below even when
          // the flag is on.
          val remaining = quota?.takeIf { !it.unlimited }?.remainingToday
          @Suppress("UNCHECKED_CAST")
          val showQuotaState = tertiaryState as MutableState<Boolean>
          if (showQuotaState.value && remaining != null) {
            Text("$remaining downloads left today on your key", Modifier.padding(top = 2.dp), color = TertiaryText,
              fontSize = 12.sp)
          }
        }
      }
      1 -> {
        // All four slots must be MutableState for this branch; the handler is rebuilt if any slot
        // object changes.
        val onClear = remember(primaryState, secondaryState, tertiaryState, extraState) {
          ClearAction(primaryState as MutableState<*>, secondaryState as MutableState<*>,
            tertiaryState as MutableState<*>, extraState as MutableState<*>, 1)
        }
        Text("Clear",
          Modifier.clip(ChipShape).clickable(onClick = onClear).padding(horizontal = 10.dp, vertical = 9.dp),
          color = SecondaryText, fontSize = 13.sp, fontWeight = FontWeight.Medium)
      }
      2 -> {
        Column(Modifier.padding(bottom = 24.dp)) {
          // Slots are the entry (primary), nav controller (secondary), repository (tertiary) and
          // sheet state (extra).
          val entry = primaryState as ContinueWatchingEntry
          Text(entry.title, Modifier.padding(horizontal = ScreenHorizontalPadding), color = AppColors.textPrimary,
            fontSize = 18.sp, fontWeight = FontWeight.SemiBold)
          val season = entry.season
          // The season and episode line appears only for entries with a season.
          if (season != null) {
            Text("Season $season \u00b7 Episode ${entry.episode}", Modifier.padding(horizontal = ScreenHorizontalPadding),
              color = TertiaryText, fontSize = 13.sp)
          }
          Spacer(Modifier.height(8.dp))
          val navController = secondaryState as NavController
          val sheetState = extraState as MutableState<*>
          // Each option builds its handler keyed on the controller and entry, and all of them
          // receive the same sheet state.
          val onResume = remember(navController, entry) { ContinueWatchingAction(navController, entry, sheetState, 0) }
          SheetOption("Resume", onClick = onResume)
          val onRestart = remember(navController, entry) { ContinueWatchingAction(navController, entry, sheetState, 1) }
          SheetOption("Start from the beginning", onClick = onRestart)
          val onDetails = remember(navController, entry) { ContinueWatchingAction(navController, entry, sheetState, 2) }
          SheetOption("Details", onClick = onDetails)
          val repository = tertiaryState as ContinueWatchingRepository
          val onRemove = remember(repository, entry) { RemoveAction(repository, entry, sheetState, 6) }
          SheetOption("Remove from Continue Watching", onClick = onRemove)
        }
      }
      3 -> {
        Row(verticalAlignment = Alignment.CenterVertically) {
          val nowPlaying = tertiaryState as NowPlaying?
          Box(Modifier.width(72.dp).aspectRatio(0.6666667f).clip(RoundedCornerShape(10.dp))
            .background(TrackColor, RectangleShape)) {
            // The poster loads at the w185 size only when a poster path exists; otherwise the
            // track-coloured box stays empty.
            if (nowPlaying?.posterPath != null) {
              PosterImage(tmdbImageUrl(nowPlaying.posterPath, "w185"), nowPlaying.title, Modifier.fillMaxSize())
            }
          }
          Spacer(Modifier.width(14.dp))
          Column(Modifier.weight(1.0f)) {
            @Suppress("UNCHECKED_CAST")
            val host = (primaryState as MutableState<PartyHost?>).value
            // A missing host or a blank device name falls back to "TV".
            val hostName = host?.deviceName?.takeUnless { it.isBlank() } ?: "TV"
            Text(hostName, color = PartyAccent, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            Text(nowPlaying?.title ?: "Nothing playing yet", color = AppColors.textPrimary, fontSize = 19.sp,
              fontWeight = FontWeight.Bold, overflow = TextOverflow.Ellipsis, maxLines = 2)
            if (nowPlaying?.season != null) {
              Text("Season ${nowPlaying.season} \u00b7 Episode ${nowPlaying.episode}", color = SecondaryText,
                fontSize = 13.sp)
            }
            @Suppress("UNCHECKED_CAST")
            val connectedState = secondaryState as MutableState<Boolean>
            // A lost connection shows "Reconnecting" whatever the playback string says; when
            // connected, any string other than "playing" or "paused", including null, reads
            // "Waiting".
            val status = if (!connectedState.value) {
              "Reconnecting"
            } else {
              when (extraState as String?) {
                "playing" -> "Playing"
                "paused" -> "Paused"
                else -> "Waiting"
              }
            }
            // The status is green only while connected.
            Text(status, Modifier.padding(top = 4.dp),
              color = if (connectedState.value) Color(0xFF7FAE6B) else TertiaryText,
              fontSize = 12.sp, fontWeight = FontWeight.Medium)
          }
        }
      }
      4 -> {
        Row(Modifier.fillMaxWidth().padding(top = 8.dp), horizontalArrangement = Arrangement.spacedBy(10.dp)) {
          // Slots are the nav controller (primary), scope (secondary), client (tertiary) and error
          // state (extra).
          val navController = primaryState as NavController
          val onPick = remember(navController) { NavigateAction(navController, 19) }
          PartyOutlinedButton("Pick Something", null, Modifier.weight(1.0f), onPick)
          val coroutineScope = secondaryState as CoroutineScope
          val client = tertiaryState as WatchPartyClient
          val onDisconnect = remember(coroutineScope, client) { DisconnectAction(coroutineScope, client, 0) }
          PartyOutlinedButton("Disconnect", null, Modifier.weight(1.0f), onDisconnect)
        }
        @Suppress("UNCHECKED_CAST")
        val error = (extraState as MutableState<String?>).value
        if (error != null) {
          Text(error, Modifier.padding(top = 10.dp), color = SecondaryText, fontSize = 13.sp)
        }
        Text("Chat", Modifier.padding(top = 22.dp, bottom = 6.dp), color = AppColors.textPrimary, fontSize = 15.sp,
          fontWeight = FontWeight.SemiBold)
      }
      5 -> renderCodeEntry(scope)
      6 -> renderPlaybackBar(scope)
      7 -> {
        // Nothing is drawn unless the duration is positive, which also keeps the divisions below
        // from running on zero.
        val box = scope as BoxWithConstraintsScope
        val durationState = secondaryState as MutableLongState
        if (durationState.longValue > 0L) {
          val playedFraction =
            ((tertiaryState as MutableLongState).longValue.toFloat() / durationState.longValue).coerceIn(0.0f, 1.0f)
          // The lower bound of playedFraction keeps the buffered bar at least as long as the
          // played bar. Example: duration 100000, position 25000, buffered 20000 gives played 0.25
          // and buffered raised to 0.25.
          val bufferedFraction =
            ((extraState as MutableLongState).longValue.toFloat() / durationState.longValue).coerceIn(playedFraction, 1.0f)
          // Buffered range, then played range, then the markers on top
          Box(Modifier.fillMaxHeight().width(box.maxWidth * bufferedFraction)
            .background(Color(0x59FFFFFF), RoundedCornerShape(3.dp)))
          // Drawn after the buffered bar so the played range paints over it.
          Box(Modifier.fillMaxHeight().width(box.maxWidth * playedFraction)
            .background(AppColors.accent, RoundedCornerShape(3.dp)))
          @Suppress("UNCHECKED_CAST")
          val markers = (primaryState as MutableState<List<Pair<Double, Boolean>>>).value
          for ((seconds, highlighted) in markers) {
            // Marker values are multiplied by 1000 before dividing by the duration. Example: 30
            // with a duration of 120000 gives 0.25; out-of-range values are clamped to the ends.
            val markerFraction = (seconds * 1000 / durationState.longValue).toFloat().coerceIn(0.0f, 1.0f)
            // Markers start at their fraction with no centring; highlighted ones are 4dp wide and
            // amber, others 3dp wide.
            Box(Modifier.padding(start = markerFraction * box.maxWidth)
              .width(if (highlighted) 4.dp else 3.dp)
              .fillMaxHeight()
              .background(Color(if (highlighted) 0xFFFFD34D else 0xFFFF8A65), RectangleShape))
          }
        }
      }
      8 -> renderProgressMarkers(scope)
      9 -> renderSurpriseButton(scope)
      else -> {
        // Slots are a label formatter (primary), a watch-time formatter (secondary), the stats
        // (tertiary) and the period label state (extra).
        Column(Modifier.padding(horizontal = ContentPadding, vertical = 12.dp)) {
          val dateFormatter: DateTimeFormatter = DisplayDateFormatter
          @Suppress("UNCHECKED_CAST")
          val periodLabel = (extraState as MutableState<String>).value
          @Suppress("UNCHECKED_CAST")
          val labelFormatter = primaryState as (String) -> String
          TvText(labelFormatter(periodLabel), color = AppColors.accent, fontSize = 13.sp,
            fontWeight = FontWeight.SemiBold)
          val stats = tertiaryState as WatchStats
          @Suppress("UNCHECKED_CAST")
          val watchTimeFormatter = secondaryState as (Long?) -> String
          // The watch time is passed to the formatter as is, so the formatter must accept the
          // stats' watchTimeMs value.
          TvText(watchTimeFormatter(stats.watchTimeMs), color = AppColors.textPrimary, fontSize = 56.sp,
            style = StatNumberStyle)
          val titleCount = stats.titleCount
          // Only a count of exactly 1 takes the singular, so 0 reads "0 titles".
          val noun = if (titleCount == 1) "title" else "titles"
          val newTitles = stats.newTitleCount
          // The new-titles suffix is added only when at least one title is new.
          TvText("watched across $titleCount $noun" + (if (newTitles > 0) ", $newTitles new to you" else ""),
            color = AppColors.textMuted, fontSize = 14.sp)
        }
      }
    }
  }

}
