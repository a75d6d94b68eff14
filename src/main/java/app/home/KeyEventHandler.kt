package app.home

import android.view.KeyEvent.KEYCODE_MENU
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.RequestDisallowInterceptTouchEvent

/**
 * Built with a callback, it handles the menu key: the key is consumed on both
 * down and up, and the callback runs on key up. Built without arguments, it
 * copies a boolean into the flag of [target].
 */
@OptIn(ExperimentalComposeUiApi::class)
internal class KeyEventHandler : Function1<Any?, Any> {
    /**
     * 0 is set by the callback constructor and handles menu keys. 1 copies a boolean into the flag
     * of target.
     */
    private val mode: Int

    @JvmField
    var target: Any? = null

    constructor() {
        mode = 1
    }

    constructor(callback: (() -> Unit)?) {
        mode = 0
        target = callback
    }

    override fun invoke(arg: Any?): Any =
        when (mode) {
            0 -> {
                val event = arg as KeyEvent
                @Suppress("UNCHECKED_CAST")
                val callback = target as (() -> Unit)?
                if (callback != null && event.nativeKeyEvent.keyCode == KEYCODE_MENU) {
                    // The callback runs once per press, on release.
                    if (event.type == KeyEventType.KeyUp) {
                        callback()
                    }
                    // Consuming key down too stops the down event reaching other handlers.
                    true
                } else {
                    false
                }
            }
            else -> {
                val value = arg as Boolean
                (target as RequestDisallowInterceptTouchEvent?)?.invoke(value)
                Unit
            }
        }
}
