package app.player2

import android.app.Activity
import androidx.compose.runtime.MutableState
import net.alvenex.tv.FlyApp

/** Redeems the entered key, then clears [busy] and reports success or the error message. */
suspend fun redeemKey(
    app: FlyApp,
    activity: Activity,
    keyInput: MutableState<*>,
    busy: MutableState<Boolean>,
    onActivated: () -> Unit,
    error: MutableState<String?>
) {
    val result = runCatching {
        app.downloadAccess.redeemKey(activity, keyInput.value.toString())
    }
    // busy is cleared before either outcome is reported.
    busy.value = false
    if (result.isSuccess) onActivated()
    // Exceptions without a message still show the fallback text.
    result.exceptionOrNull()?.let { error.value = it.message ?: "Couldn't redeem that key" }
}
