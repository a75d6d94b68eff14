/*
 * Draws one chip in a lazy list, with kind picking the entry type: 1 reads Season entries, 2 and 0
 * read Pair entries, and other values read Genre entries. All kinds share one MutableState. Each
 * chip shows as selected when the state equals its entry's key (season number, pair first or genre
 * id), and a click writes that key into the state, so selection follows the last click. Kind 0
 * draws a FilterButton instead of a ProviderChip.
 */
package app.player2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.home.ProviderChip
import app.party.Genre
import app.party.Season

internal class OptionListRenderer(val entries: List<*>,

                                  val state: MutableState<Any?>,

                                  val kind: Int) :

    (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) : Any? {

        val lazyItemScope = p1 as LazyItemScope

        val idx = p2 as Int

        val composer = p3 as Composer

        val p = p4 as Int

        return when (kind) {

            1 -> {

                // Bits 0x6 track the scope and bits 0x30 track the index. Each pair is filled from
                // composer.changed only when both of its bits are clear: 0x4 or 0x20 means
                // changed, and 0x2 or 0x10 means same.
                val lp = if (p and 0x6 == 0) {

                    p or (if (composer.changed(lazyItemScope)) 0x4 else 0x2)

                } else p

                val lp2 = if (lp and 0x30 == 0) {

                    lp or (if (composer.changed(idx)) 0x20 else 0x10)

                } else lp

                // Example: p = 0x80 with scope and index unchanged gives lp2 = 0x92, so the chip
                // is skipped when the composer is skipping; a changed index sets 0x20 instead of
                // 0x10, so the chip is drawn.
                if (lp2 and 0x93 == 0x92 && composer.skipping) { composer.skipToGroupEnd()

                    return Unit }

                val season = entries.get(index = idx) as Season

                (@Composable { ProviderChip(season.name, state.value == season.number, { state.value = (season.number) }) } as (Composer, Int) -> Unit)(composer, 0)

                Unit

            }

            2 -> {

                val lp = if (p and 0x6 == 0) {

                    p or (if (composer.changed(lazyItemScope)) 0x4 else 0x2)

                } else p

                val lp2 = if (lp and 0x30 == 0) {

                    lp or (if (composer.changed(idx)) 0x20 else 0x10)

                } else lp

                if (lp2 and 0x93 == 0x92 && composer.skipping) { composer.skipToGroupEnd()

                    return Unit }

                // Pair entries hold the key in first and the shown label in second.
                val pair = entries.get(index = idx) as Pair<String, String>

                (@Composable { ProviderChip(pair.second, state.value == pair.first, { state.value = (pair.first) }) } as (Composer, Int) -> Unit)(composer, 0)

                Unit

            }

            0 -> {

                val lp = if (p and 0x6 == 0) {

                    p or (if (composer.changed(lazyItemScope)) 0x4 else 0x2)

                } else p

                val lp2 = if (lp and 0x30 == 0) {

                    lp or (if (composer.changed(idx)) 0x20 else 0x10)

                } else lp

                if (lp2 and 0x93 == 0x92 && composer.skipping) { composer.skipToGroupEnd()

                    return Unit }

                // Uses the same Pair layout as kind 2, drawn as a FilterButton with its third
                // argument fixed to false.
                val pair = entries.get(index = idx) as Pair<String, String>

                (@Composable { FilterButton(pair.second, state.value == pair.first, false, { state.value = (pair.first) }) } as (Composer, Int) -> Unit)(composer, 0)

                Unit

            }

            else -> {

                val lp = if (p and 0x6 == 0) {

                    p or (if (composer.changed(lazyItemScope)) 0x4 else 0x2)

                } else p

                val lp2 = if (lp and 0x30 == 0) {

                    lp or (if (composer.changed(idx)) 0x20 else 0x10)

                } else lp

                if (lp2 and 0x93 == 0x92 && composer.skipping) { composer.skipToGroupEnd()

                    return Unit }

                // Entries here must be Genre; any other type throws ClassCastException at this
                // cast.
                val genre = entries.get(index = idx) as Genre

                (@Composable { ProviderChip(genre.name, state.value == genre.id, { state.value = (genre.id) }) } as (Composer, Int) -> Unit)(composer, 0)

                Unit

            }

        }

    }

}
