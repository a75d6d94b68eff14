package app.player2

import androidx.compose.runtime.MutableState
import app.player3.ReportSubmitCoroutine
import app.player3.StreamPlayer
import app.ui.compose.UiHelpers

class SendFeedbackAction(
    scope: Q4.d_2,
    val status: MutableState<String?>,
    val message: MutableState<String>,
    val session: StreamPlayer,
    val pair: Pair<*, *>,
    val sentState: MutableState<Any?>,
    val mode: Int,
) : Function0<Unit> {
    val scope: L4.B_2 = scope

    override fun invoke() {
        // Mode 0 sends straight away through FeedbackSender; other modes check first and use
        // ReportSubmitCoroutine.
        when (mode) {
            0 -> {
                val issueOptions = PlayerScreens.issueOptions
                status.value = "Sending"
                // The two modes pass different source labels to combineDescription.
                val description = UiHelpers.combineDescription("Android app", message.value)
                L4.E_2.v(scope, null, null, FeedbackSender(session, pair, description, status, sentState, message, null), 3)
            }
            else -> {
                // "Sending" also marks a send in flight, so repeated clicks are ignored until the
                // status changes.
                if (status.value == "Sending") {
                    return
                }
                // An invalid comment sets a hint and never starts a send.
                if (!UiHelpers.isValidComment(message.value)) {
                    status.value = "Describe the problem in a few words first."
                    return
                }
                // Set before launching, so a second click sees "Sending" and returns.
                status.value = "Sending"
                val submit = ReportSubmitCoroutine(session, pair, UiHelpers.combineDescription("Fire TV app", message.value), status, sentState, message, null)
                L4.E_2.v(scope, null, null, submit, 3)
            }
        }
    }
}
