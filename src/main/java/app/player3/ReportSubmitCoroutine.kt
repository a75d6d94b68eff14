/*
 * Submits a report through the player and writes the outcome into Compose state holders. If report
 * returns null, a thanks message is shown, the error is cleared and the draft is emptied. Any
 * non-null result is shown as the message instead.
 */
package app.player3

import androidx.compose.runtime.MutableState

internal class ReportSubmitCoroutine(
    private val sender: StreamPlayer,
    private val input: Triple<*, *, *>,
    private val reportTarget: String,
    private val messageState: MutableState<String?>,
    private val errorState: MutableState<String?>,
    private val draftState: MutableState<String>
) {
    suspend fun submit() {
        // input.first must be a String, or the cast throws before anything is sent.
        val message = sender.report(input.first as String, reportTarget)
        messageState.value = message ?: "Thanks, report sent"
        if (message == null) {
            errorState.value = null
            draftState.value = ""
        }
    }
}
