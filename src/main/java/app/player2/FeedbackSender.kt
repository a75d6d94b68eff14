/*
 * Submits a report through StreamPlayer.report using the first element of request and the message,
 * then shows the outcome in statusText. A null return from report counts as success: the status
 * gets the thanks text, and the error and input field are cleared. A non-null return is shown as
 * the status and leaves the error and input field as they were.
 */
package app.player2

import androidx.compose.runtime.MutableState
import app.player3.StreamPlayer
import kotlinx.coroutines.CoroutineScope

class FeedbackSender(val service: StreamPlayer, val request: Triple<*, *, *>, val message: String, val statusText: MutableState<String?>, val errorText: MutableState<String?>, val fieldText: MutableState<String>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val handler = service
        val identifier = request.first
        val blurb = message
        // The cast throws if request.first holds a non-String value.
        val label = handler.report(identifier as String?, blurb)
        val statusLabel = label ?: "Thanks, report sent"
        val destination = statusText
        val nextDestination = statusLabel
        destination.value = nextDestination
        // Only the success path clears the error text and empties the input field, so a failed
        // report keeps what the user typed.
        if (label == null) {
            val clearError = null
            val clearDestination = errorText
            val followDestination = clearError
            clearDestination.value = followDestination
            val clearNote = ""
            val noteDestination = fieldText
            val updateNote = clearNote
            noteDestination.value = updateNote
        }
    }
}
