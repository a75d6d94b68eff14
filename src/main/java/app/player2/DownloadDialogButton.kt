/*
 * Supplies the body of a dialog that shows DownloadsScreen for one season and episode. Its
 * download callback is a DownloadRequestAction built from the dialog's close callback and the
 * stored request, source, id, season and scope.
 */
package app.player2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.party.PartySession
import kotlinx.coroutines.CoroutineScope

/** Dialog content showing [DownloadsScreen]; [invoke] gets the dialog's `close` callback. */
class DownloadDialogButton(
    private val seasonNumber: Int,
    private val episodeNumber: Int?,
    private val downloadLimit: Int?,
    private val downloadRequest: PartySession,
    private val scope: CoroutineScope,
    private val downloadSource: T2.E_2,
    private val sourceId: String?,
) : @Composable (() -> Unit) -> Unit {
    @Composable
    override fun invoke(close: () -> Unit) {
        // The action is rebuilt only when one of these keys changes. episodeNumber and
        // downloadLimit are left out because the action does not take them.
        val action = remember(close, downloadRequest, scope, downloadSource, sourceId, seasonNumber) {
            DownloadRequestAction(close, downloadRequest, downloadSource, sourceId, seasonNumber, scope)
        }
        // episodeNumber must be non-null by the time this composes, since `!!` throws on null.
        DownloadsScreen(
            season = seasonNumber,
            episode = episodeNumber!!,
            downloadLimit = downloadLimit,
            onDownload = action,
        )
    }
}
