package app.player

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** The player screens' shared state readers (the `by` delegates of the screen's Boolean states). */
object PlayerScreen {
    /** Whether the dialog/selection kept in [state] is still valid. */
    @JvmStatic
    fun isValid(state: MutableState<Boolean>): Boolean = state.value

    /** Whether the controls kept in [state] are expanded. */
    @JvmStatic
    fun isExpanded(state: MutableState<Boolean>): Boolean = state.value

    /** Whether clean mode (no overlay) is on in [state]. */
    @JvmStatic
    fun isCleanMode(state: MutableState<Boolean>): Boolean = state.value

    /** Whether the load kept in [state] has finished. */
    @JvmStatic
    fun isLoaded(state: MutableState<Boolean>): Boolean = state.value
}

/** Reads the Boolean flag kept in [state]. */
fun readBooleanState(state: State<Boolean>): Boolean = state.value

/** Writes the Boolean flag kept in [state]. */
fun writeBooleanState(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}
