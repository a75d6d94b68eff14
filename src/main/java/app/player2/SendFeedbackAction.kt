/*
 * Sends the text in message as a report on a coroutine launched in scope, after setting status to
 * Sending. Mode 0 sends with the Android app label through a FeedbackSender and makes no checks
 * first. Any other mode uses the Fire TV app label through a ReportSubmitCoroutine. It sends only
 * if no send is in progress and the message passes isCommentValid. Both senders receive status,
 * sentState and message, along with session and pair.
 */
package app.player2

import androidx.compose.runtime.MutableState
import app.player3.ReportSubmitCoroutine
import app.player3.StreamPlayer
import app.ui.compose.UiHelpers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SendFeedbackAction(
    scope: CoroutineScope,
    val status: MutableState<String?>,
    val message: MutableState<String>,
    val session: StreamPlayer,
    val pair: Triple<*, *, *>,
    val sentState: MutableState<String?>,
    val mode: Int,
) : Function0<Unit> {
    val scope: CoroutineScope = scope

    override fun invoke() {
        when (mode) {
            0 -> {
                val issueOptions = REPORT_REASONS
                status.value = "Sending"
                // The two modes pass different source labels to buildCommentText.
                val description = UiHelpers.buildCommentText("Android app", message.value)
                val send = FeedbackSender(session, pair, description, status, sentState, message)
                // The launch returns at once, so invoke() does not wait for the send to finish.
                scope.launch { send(this) }
            }
            else -> {
                // A second press while status still reads Sending does nothing, which stops
                // duplicate reports.
                if (status.value == "Sending") {
                    return
                }
                if (!UiHelpers.isCommentValid(message.value)) {
                    // status carries this validation message, and nothing is launched.
                    status.value = "Describe the problem in a few words first."
                    return
                }
                status.value = "Sending"
                val submit = ReportSubmitCoroutine(session, pair, UiHelpers.buildCommentText("Fire TV app", message.value), status, sentState, message)
                scope.launch { submit.submit() }
            }
        }
    }
}
