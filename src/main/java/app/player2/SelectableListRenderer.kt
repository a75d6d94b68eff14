/*
 * Draws the name at the given index as a selectable chip in a lazy list, marks it selected when
 * the index equals selectedIndex, and passes the index to onPick on click. Skipping follows the
 * same 0x6/0x30 change-mask checks as the other list renderers.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.home.selectableChip

internal class SelectableListRenderer(val selectedIndex: Int,

                                      val onPick: (Int) -> Unit,

                                      val names: List<String>) :

    (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) : Any? {

        val lazyItemScope = p1 as LazyItemScope

        val idx = p2 as Int

        val composer = p3 as Composer

        val p = p4 as Int

        val lp = if (p and 0x6 == 0) {

            p or (if (composer.changed(lazyItemScope)) 0x4 else 0x2)

        } else p

        val lp2 = if (lp and 0x30 == 0) {

            lp or (if (composer.changed(idx)) 0x20 else 0x10)

        } else lp

        if (lp2 and 0x93 == 0x92 && composer.skipping) { composer.skipToGroupEnd()

            return Unit }

        // Example: with selectedIndex 2, only the third name's chip is drawn as selected.
        val name = this.names.get(index = idx)

        (@Composable { selectableChip(name, { onPick(Integer.valueOf(idx)) }, selected = idx == selectedIndex) } as (Composer, Int) -> Unit)(composer, 0)

        return Unit

    }

}
