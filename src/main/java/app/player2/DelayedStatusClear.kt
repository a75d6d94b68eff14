/*
 * After 650 ms, clears a set video error; does nothing when none is set.
 */
package app.player2

class DelayedStatusClear(private val videoError: androidx.compose.runtime.MutableState<String?>) {
    suspend operator fun invoke() {
        if (videoError.value != null) { kotlinx.coroutines.delay(650); videoError.value = null }
    }
}
