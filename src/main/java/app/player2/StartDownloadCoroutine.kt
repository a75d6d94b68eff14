package app.player2

import android.app.Activity
import app.download.FileOption
import app.download.HttpStatusException
import app.download.DownloadIndexFetch
import app.download.DownloadItemFactory
import app.download.PasskeyDownloadClient
import app.home.SessionState
import app.party.Title
import java.util.concurrent.CancellationException
import net.alvenex.tv.FlyApp
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** Downloads the chosen file option for offline playback. Opens a session,
 *  fetches the current file options, requires a start token for the chosen
 *  file and checks the free space before the item is added. [onSuccess] and
 *  [onComplete] fire once the item is added; on failure the message state
 *  is set unless the work was cancelled. */
private suspend fun startDownload(
    flyApp: FlyApp,
    title: Title,
    target: DownloadTarget,
    passkeyClient: PasskeyDownloadClient,
    activity: Activity,
    option: FileOption,
    progressState: MutableState<Any?>,
    onSuccess: () -> Unit,
    onComplete: () -> Unit,
    retryableState: MutableState<Boolean?>,
    messageState: MutableState<String>
) {
    runCatching {
        // The session is requested before the options are fetched.
        SessionState.runWithSession { passkeyClient.requestDownloadSession(activity) }
        val fileOptions = SessionState.runWithSession {
            DownloadIndexFetch(passkeyClient, title.mediaType, target.imdbId, title.id, target.season, target.episode).fetch()
        }
        // Options are fetched again rather than trusting the passed-in one; a match needs the same
        // file name and a non-null start token.
        val fresh = fileOptions.firstOrNull {
            it.fileName == option.fileName && it.startToken != null
        } ?: throw HttpStatusException(
            message = "That file isn't available right now. Pick another one.",
            retryable = false
        )

        // Refuse files that don't fit, keeping 64 MB of safety headroom.
        val required = fresh.sizeBytes
        val free = flyApp.offline.availableSpace()
        // A size of zero or less skips the check. For example, a 1 GiB file needs 1,140,850,688
        // bytes free (1 GiB plus 67,108,864).
        if (required > 0 && free < required + 64L * 1024 * 1024) {
            throw HttpStatusException(
                message = "Not enough space on this phone (${formatBytes(flyApp.offline.availableSpace())} free).",
                retryable = false
            )
        }
        flyApp.offline.addItem(
            DownloadItemFactory.create(
                title = title,
                imdbId = target.imdbId,
                option = fresh,
                season = target.season,
                episode = target.episode,
                episodeName = target.episodeTitle,
                episodeImage = target.stillPath,
                runtime = target.runtimeMin
            )
        )
    }.onSuccess {
        // Progress is cleared on both outcomes so the indicator never stays up.
        progressState.value = null
        onSuccess()
        onComplete()
    }.onFailure { err ->
        progressState.value = null
        // A cancelled job shows no message, but progress is still cleared above.
        if (err is CancellationException) return@onFailure
        // This only ever sets the flag to true and never clears an earlier true.
        if (err is HttpStatusException && err.retryable) {
            retryableState.value = true
        }
        // Used when the exception carries no message.
        messageState.value = err.message ?: "Couldn't start this download"
    }
}

/** The start of a download as a coroutine body, for launching from a click (PlayerLaunchAction). */
class StartDownloadCoroutine(
    private val flyApp: FlyApp,
    private val title: Title,
    private val target: DownloadTarget,
    private val passkeyClient: PasskeyDownloadClient,
    private val activity: Activity,
    private val option: FileOption,
    private val progressState: MutableState<Any?>,
    private val onSuccess: () -> Unit,
    private val onComplete: () -> Unit,
    private val retryableState: MutableState<Boolean?>,
    private val messageState: MutableState<String>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = startDownload(
        flyApp, title, target, passkeyClient, activity, option, progressState, onSuccess, onComplete, retryableState, messageState,
    )
}
