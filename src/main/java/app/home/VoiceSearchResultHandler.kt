/*
 * Sets the search query and passes it, together with the shared states and scope, to
 * ListSectionComposable.updateSelection. The query comes either from a speech recognizer result or
 * as plain text. With kind 0 the input must be an ActivityResult, and with any other kind it must
 * be a String. A mismatched input throws ClassCastException.
 */
package app.home

import androidx.activity.result.ActivityResult
import androidx.compose.runtime.MutableState
import app.ui.compose.ListSectionComposable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

internal class VoiceSearchResultHandler(
    private val kind: Int,
    private val query: MutableState<String>,
    private val onPlay: MutableState<Job?>,
    private val onShowTrailer: MutableState<Boolean>,
    private val appState: MutableState<List<*>>,
    private val sheetState: MutableState<List<*>>,
    private val page: MutableState<Boolean>,
    private val scope: CoroutineScope
) : (Any?) -> Unit {
    override fun invoke(input: Any?) {
        when (kind) {
            // Result of the speech recognizer activity
            0 -> {
                val result = input as ActivityResult
                val extras = result.data
                // A result without intent data changes nothing.
                if (extras == null) return
                // This key is RecognizerIntent.EXTRA_RESULTS. Only the first match in the list is
                // used.
                val data = extras.getStringArrayListExtra("android.speech.extra.RESULTS")?.firstOrNull()
                val text = data?.trim()
                // Text that is blank after trimming, such as "  ", leaves the query and selection
                // as they were.
                if (!text.isNullOrEmpty()) {
                    query.value = text
                    ListSectionComposable.updateSelection(scope, onPlay, onShowTrailer, appState, sheetState, page, text)
                }
            }
            // Query picked directly as text
            else -> {
                // Unlike the speech branch, this text is neither trimmed nor checked for emptiness
                // before it is applied.
                val text = input as String
                query.value = text
                ListSectionComposable.updateSelection(scope, onPlay, onShowTrailer, appState, sheetState, page, text)
            }
        }
    }
}
