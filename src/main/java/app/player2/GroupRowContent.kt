/*
 * Draws the row at the given index of a PickItem list. Unless the change bits let it skip, it lays
 * out a full-width clickable row with a text label. The item whose id equals currentKey gets the
 * accent colour, a different font weight and a trailing icon. A click runs a PickItemClickAction
 * built from selectedKey, the item and five O.b0_2 values, which is stored with composer.m0 and
 * read back with composer.R().
 */
package app.player2

import kotlin.jvm.internal.Lambda
import sections.SectionColors

class GroupRowContent(
    val items: List<*>,
    val selectedKey: String,
    val expanded: O.b0_2,
    val checked: O.b0_2,
    val pending: O.b0_2,
    val visible: O.b0_2,
    val enabled: O.b0_2,
    val currentKey: String,
) : Lambda<Any?>(4), A4.g_2 {
    override fun f(
        p1: Any?,
        p2: Any?,
        p3: Any?,
        p4: Any?,
    ): Any? {
        val itemScope = p1 as w.c_2
        val index = (p2 as Number).toInt()
        val composer = p3 as O.q_2
        val changed = (p4 as Number).toInt()
        // When the low bits 6 of changed are clear, dirty gets 4 if composer.h(itemScope) is true
        // and 2 otherwise; the index step below does the same with 32 or 16 via composer.f.
        val dirty = if ((changed and 6) == 0) {
            (if (composer.h(itemScope)) 4 else 2) or changed
        } else {
            changed
        }
        val dirtyWithIndex = if ((changed and 0x30) == 0) {
            dirty or (if (composer.f(index)) 32 else 16)
        } else {
            dirty
        }

        // Skips the row when neither the scope nor the index changed.
        if ((dirtyWithIndex and 0x93) == 146 && composer.H()) {
            composer.W()
        } else {
            // items[index] must be a PickItem, and the index is not range-checked here.
            val item = items[index] as PickItem
            composer.c0(-1198828545)
            val base = a0.n_2.s
            val fillModifier = androidx.compose.foundation.layout.c_2.e(base, 1.0f)
            composer.c0(654066111)
            // Since or does not short-circuit, all six composer.h calls run; the action is rebuilt
            // if any is true or the stored value equals O.m_2.a, and otherwise the stored one is
            // reused.
            val inputsChanged = composer.h(selectedKey) or composer.h(expanded) or composer.h(item) or
                composer.h(checked) or composer.h(pending) or composer.h(visible)
            var onClick = composer.R()
            if (inputsChanged || onClick === O.m_2.a) {
                onClick = PickItemClickAction(selectedKey, item, expanded, checked, pending, visible, enabled)
                composer.m0(onClick)
            }
            composer.s(false)
            val modifier = androidx.compose.foundation.layout.a_2.j(
                androidx.compose.foundation.a_2.e(fillModifier, false, null, onClick as A4.a_2, 7),
                PickDimens.rowPadding,
                14,
            )

            val alignment = a0.b_2.C
            val rowMeasurePolicy = v.S_2.a(v.i_2.a, alignment, composer, 48)
            val compositeKeyHash = composer.P_3
            val localMap = composer.o()
            val materializedModifier = a0.a_2.d(composer, modifier)
            val nodeFactory = z0.i_2.b

            if (composer.a !is O.e_2) {
                O.d_2.N()
                throw NullPointerException()
            }
            composer.g0()
            if (composer.O_3) {
                composer.n(nodeFactory)
            } else {
                composer.p0()
            }

            O.d_2.d0(z0.i_2.e, composer, rowMeasurePolicy)
            O.d_2.d0(z0.i_2.d, composer, localMap)
            val setCompositeKeyHash = z0.i_2.f
            if (composer.O_3 || composer.R() != compositeKeyHash) {
                o.a_2.w(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            O.d_2.d0(z0.i_2.c, composer, materializedModifier)

            val label = item.label
            val id = item.id
            // currentKey alone sets the colour, the weight and the icon below; selectedKey takes
            // no part in how the row looks.
            val labelColor = if (id == currentKey) SectionColors.accent else ScreenColors.textColor
            val fontSize = s5.d_2.s0(15)
            val fontWeight = if (id == currentKey) N0.y_2.z else N0.y_2.x
            L.e2_2.b(
                label,
                o.a_2.B(1.0f),
                labelColor,
                fontSize,
                null,
                fontWeight,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                3072,
                0,
                131024,
            )

            composer.c0(-1077244867)
            if (id == currentKey) {
                val icon = s5.l_2.Y()
                val tint = SectionColors.accent
                L.X_2.a(icon, null, androidx.compose.foundation.layout.c_2.k(base, 20), tint, composer, 3504, 0)
            }
            P1.m0_2.F(composer, false, true, false)
        }

        return Unit
    }
}
