package app.player2

import app.player3.StreamPlayer
import kotlinx.coroutines.CoroutineScope

class FeedbackSender(val service: StreamPlayer, val request: n4.o_2<*, *, *>, val message: String, val statusText: O.b0_2<String?>, val errorText: O.b0_2<String?>, val fieldText: O.b0_2<String>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        val handler = service
        val identifier = request.s
        val blurb = message
        // The cast throws if request.s holds a non-String value.
        val label = handler.askQuestion(identifier as String?, blurb)
        // A null reply means success. Any non-null text is shown as the status.
        val statusLabel = label ?: "Thanks, report sent"
        val destination = statusText
        val nextDestination = statusLabel
        destination.value = nextDestination
        // The error and the typed text are cleared only on success. On a reply, the user's text
        // stays for another try.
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
