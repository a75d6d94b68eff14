package app.player

import androidx.compose.runtime.MutableState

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
}
