/*
 * After 900 ms, clears a set copied-invite pair; does nothing if it is unset.
 */
package app.player2

class DelayedStateClear(private val inviteCopied: androidx.compose.runtime.MutableState<Pair<String, String>?>) {
    suspend operator fun invoke() { if (inviteCopied.value != null) { kotlinx.coroutines.delay(900); inviteCopied.value = null } }
}
