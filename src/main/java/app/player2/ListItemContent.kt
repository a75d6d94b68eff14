/*
 * Supplies the body of a composable with three arguments, chosen by mode, and each body works on
 * one shared state and the pair in data. Mode 0 shows an ActionRow, mode 1 a text field with two
 * composable slots, mode 2 an ActionButton, and any other mode an InputField. Each body first
 * checks the changed flags and may call composer.W() in place of drawing. A body that draws
 * creates its callback only once and reuses it on later calls. Every body returns Unit.
 */
package app.player2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier

class ListItemContent(
    val data: Pair<*, *>,
    val state: MutableState<String>,
    val mode: Int,
) : (Any?, Any?, Any?) -> Any {
    /**
     * Lets callers leave out mode, which then defaults to 1, the text-field body.
     */
    constructor(state: MutableState<String>, data: Pair<*, *>) : this(data, state, 1)

    override fun invoke(
        itemScope: Any?,
        composerArg: Any?,
        changedArg: Any?,
    ): Any {
        val modifier = Modifier
        // This sentinel is what marks a remembered slot as not yet filled. A value from R() is
        // compared with it by identity.
        val empty = O.m_2.a
        when (mode) {
            0 -> {
                val composer = composerArg as O.q_2
                val changed = (changedArg as Number).toInt()
                // Skip when nothing changed and the composer allows skipping
                if ((changed and 0x11) == 16 && composer.H()) {
                    composer.W()
                } else {
                    // data.first must be a String. Any other type makes this cast throw a
                    // ClassCastException.
                    val text = data.first as String
                    composer.c0(-12711588)
                    // A new ResetStateAction is built and passed to m0 only when R() returns the
                    // sentinel. Otherwise the stored action is reused, so the callback keeps the
                    // same identity across calls. The same pattern is used in each mode, each with
                    // its own constant given to c0.
                    var remembered = composer.R()
                    if (remembered === empty) {
                        remembered = ResetStateAction(state, 28)
                        composer.m0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.s(false)
                    ListItemComposable.ActionRow(
                        text,
                        true,
                        null,
                        false,
                        onClick,
                        composer,
                        24624,
                        12
                    )
                }
                return Unit
            }
            1 -> {
                val composer = composerArg as O.q_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.H()) {
                    composer.W()
                } else {
                    // The field shows the current state value. Edits go back through a
                    // SettingFieldSetter stored in the same way as the callbacks in the other
                    // modes.
                    val value = state.value
                    val fieldModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.e(modifier, 1f), 18, 6)
                    val defaults = L.R0_2.a
                    val colors = L.R0_2.c(0L, 0L, ColorPalette.paleBlue, ColorPalette.shadowB, 0L, composer, 2147481343)
                    composer.c0(-12706898)
                    var remembered = composer.R()
                    if (remembered === empty) {
                        remembered = SettingFieldSetter(state, 7)
                        composer.m0(remembered)
                    }
                    val onValueChange = remembered as (Any?) -> Any?
                    composer.s(false)
                    L.Y0_2.a(
                        value,
                        onValueChange,
                        fieldModifier,
                        false,
                        false,
                        null,
                        null,
                        W.b_2.e(970535742, composer, ShowUiLambda(3, data)),
                        null,
                        null,
                        null,
                        null,
                        W.b_2.e(1114223916, composer, SearchScreenLambda(state, 2)),
                        false,
                        null,
                        null,
                        null,
                        false,
                        4,
                        2,
                        null,
                        null,
                        colors,
                        composer,
                        12583344,
                        905970048,
                        0,
                        3403640
                    )
                }
                return Unit
            }
            2 -> {
                val composer = composerArg as O.q_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.H()) {
                    composer.W()
                } else {
                    val text = data.first as String
                    composer.c0(657036966)
                    var remembered = composer.R()
                    if (remembered === empty) {
                        // A click runs a BooleanStateAction on state, and data.first becomes the
                        // button text.
                        remembered = BooleanStateAction(state, 13)
                        composer.m0(remembered)
                    }
                    val onClick = remembered as () -> Unit
                    composer.s(false)
                    MovieComposables.ActionButton(
                        text,
                        onClick,
                        null,
                        true,
                        null,
                        null,
                        composer,
                        3120,
                        52
                    )
                }
                return Unit
            }
            else -> {
                val composer = composerArg as O.q_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.H()) {
                    composer.W()
                } else {
                    val value = state.value
                    composer.c0(657043960)
                    var remembered = composer.R()
                    if (remembered === empty) {
                        // Here the setter gets code 11, where mode 1 uses 7, so the two modes bind
                        // different setters to the same state.
                        remembered = SettingFieldSetter(state, 11)
                        composer.m0(remembered)
                    }
                    val onValueChange = remembered as (Any?) -> Any?
                    composer.s(false)
                    ListItemComposable.InputField(
                        value,
                        onValueChange,
                        data.second as String,
                        androidx.compose.foundation.layout.a_2.k(androidx.compose.foundation.layout.c_2.e(modifier, 1f), 0f, 4, 1),
                        0,
                        3,
                        null,
                        composer,
                        199728,
                        80
                    )
                }
                return Unit
            }
        }
    }
}
