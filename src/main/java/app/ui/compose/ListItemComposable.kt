package app.ui.compose

import androidx.compose.runtime.MutableState

/** Helpers of the list items and player controls. */
object ListItemComposable {
    /** Sets the Boolean flag kept in [state]. */
    @JvmStatic
    fun setFlag(state: MutableState<Boolean>, value: Boolean) {
        state.value = value
    }
}
