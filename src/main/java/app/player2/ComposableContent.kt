/*
 * Draws one of six pieces of UI, chosen by caseId, from a composer (o1, cast to O.q_2) and a
 * Number (o2). Case 0 passes a picker action to L.h0_2.f, and case 1 lays out a poster box with an
 * optional caption and progress bar. Cases 2 and 3 hand an ItemsContent to b1.s_2.e and b1.s_2.f,
 * and case 4 and the default case show a row through Common.CardRow. In cases 0, 2, 3 and 4, a
 * value from composer.R() is reused unless a compared input changed or the value is O.m_2.a. In
 * those two situations a new value is built and passed to composer.m0.
 */
package app.player2

import androidx.compose.foundation.layout.FillElement
import app.catalog.ItemsContent
import app.catalog.Shelf
import app.screens.Common
import app.screens.HomeDefaults
import app.screens.Palette
import net.alvenex.tv.FlyApp

class ComposableContent(
    first: Any?,
    second: Any?,
    third: Any?,
    caseId: Int
) : A4.e_2<Any?, Any?, Any?> {

    /**
     * caseId values 0 to 4 have their own branch; every other value draws the named card row.
     */
    @JvmField val caseId: Int = caseId
    @JvmField val first: Any? = first
    @JvmField val second: Any? = second
    @JvmField val third: Any? = third

    /**
     * Fixes caseId to 2 and takes second last, which matches the List, O.b0_2 and T2.E_2 casts in
     * case 2.
     */
    constructor(first: List<*>?, third: O.b0_2<Any?>?, second: T2.E_2?) : this(first, second, third, 2)

    override fun invoke(o1: Any?, o2: Any?): Any? {
        // Compared by identity with the value from composer.R() to tell whether a value must be
        // built for the first time.
        val empty = O.m_2.a
        val unit = n4.y_2.a
        val second = this.second
        val third = this.third
        val first = this.first
        when (caseId) {
            0 -> {
                val composer = o1 as O.q_2
                // The low two bits of o2 decide the path. With o2 = 6, 6 and 3 = 2, so
                // composer.H() is asked, and if it returns true only composer.W() runs. With o2 =
                // 3 the result is 3, so the content is always built. The same test opens every
                // case.
                if (((o2 as Number).toInt() and 3) == 2 && composer.H()) {
                    composer.W()
                } else {
                    // Opens a group under this key; the composer.s(false) after the stored action
                    // closes it, and every c0 in this class is paired the same way.
                    composer.c0(532747565)
                    val coroutineScope = first as L4.B_2
                    val scopeChanged = composer.j(coroutineScope)
                    val flyApp = second as FlyApp
                    // or evaluates both sides, so composer.j runs for both the scope and the app
                    // on every pass.
                    val changed = scopeChanged or composer.j(flyApp)
                    var remembered = composer.R()
                    if (changed || remembered === empty) {
                        // third is not among the compared inputs, so a stored action keeps the
                        // third it was built with until the scope or the app changes.
                        remembered = PickerClickAction(coroutineScope, third as O.b0_2<Any?>, flyApp)
                        composer.m0(remembered)
                    }
                    val onClick = remembered as A4.a_2<*>
                    composer.s(false)
                    L.h0_2.f(onClick, null, false, null, null, null, null, null, null, PickerContent.label, composer, 805306368, 510)
                }
            }

            1 -> {
                val composer = o1 as O.q_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.H()) {
                    composer.W()
                } else {
                    // Box filling its parent: poster, optional title and optional progress bar
                    val modifier = a0.n_2.s
                    // The same fill element sizes both the box and the poster inside it.
                    val fill: FillElement = androidx.compose.foundation.layout.c_2.c
                    val alignment = a0.b_2.s
                    // Built from alignment and false; the progress bar builds its own policy the
                    // same way.
                    val measurePolicy = v.n_2.e(alignment, false)
                    val hash = composer.P_3
                    val localMap = composer.o()
                    val materialized = a0.a_2.d(composer, fill)
                    val constructor = z0.i_2.b
                    // Checked once here and again before the bar node; when composer.a is not an
                    // O.e_2, O.d_2.N() runs and a NullPointerException is thrown.
                    val validApplier = composer.a is O.e_2
                    if (!validApplier) {
                        O.d_2.N()
                        throw NullPointerException()
                    }
                    composer.g0()
                    // When composer.O_3 is true a node is created with constructor, otherwise
                    // composer.p0() runs; the bar repeats the same choice.
                    if (composer.O_3) {
                        composer.n(constructor)
                    } else {
                        composer.p0()
                    }
                    val setMeasurePolicy = z0.i_2.e
                    O.d_2.d0(setMeasurePolicy, composer, measurePolicy)
                    val setLocalMap = z0.i_2.d
                    O.d_2.d0(setLocalMap, composer, localMap)
                    val setHash = z0.i_2.f
                    // setHash is applied only when composer.O_3 is true or the value from
                    // composer.R() differs from hash.
                    if (composer.O_3 || !kotlin.jvm.internal.l_2.a(composer.R(), hash)) {
                        o.a_2.w(hash, composer, hash, setHash)
                    }
                    val setModifier = z0.i_2.c
                    O.d_2.d0(setModifier, composer, materialized)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    val path = first as String?
                    val imageUrl = b1.s_2.H(path, "w185")
                    val title = second as String?
                    Common.Poster(imageUrl, title, fill, composer, 384)
                    composer.c0(1446299262)
                    // The caption is drawn only when path is null, using Palette.textMuted with 8f
                    // and s5.d_2.s0(11) passed, so a poster with a path shows no text.
                    if (path == null) {
                        app.ui.compose.Z_2.b(
                            title, androidx.compose.foundation.layout.a_2.i(boxScope.a(modifier, a0.b_2.w), 8f), Palette.textMuted,
                            s5.d_2.s0(11), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                            3456, 0, 131056
                        )
                    }
                    // Closes the caption group whether or not a caption was drawn.
                    composer.s(false)
                    composer.c0(1446305385)
                    // The bar appears only for a positive fraction. A null or 0.0 skips it, while
                    // 0.4 draws an inner box in Palette.accent with 0.4f passed to c_2.e.
                    val progressFraction = third as Double?
                    if (progressFraction != null && progressFraction > 0.0) {
                        val barModifier = androidx.compose.foundation.layout.c_2.g(
                            androidx.compose.foundation.layout.c_2.e(boxScope.a(modifier, a0.b_2.y), 1.0f), 3f
                        )
                        // Track color and shape for the bar; the inner box reuses the same shape.
                        val trackColor = h0.N_2.c(1509949439)
                        val shape = h0.N_2.a
                        val track = androidx.compose.foundation.a_2.b(barModifier, trackColor, shape)
                        val barPolicy = v.n_2.e(alignment, false)
                        val barHash = composer.P_3
                        val barLocalMap = composer.o()
                        val barMaterialized = a0.a_2.d(composer, track)
                        if (!validApplier) {
                            O.d_2.N()
                            throw NullPointerException()
                        }
                        composer.g0()
                        if (composer.O_3) {
                            composer.n(constructor)
                        } else {
                            composer.p0()
                        }
                        O.d_2.d0(setMeasurePolicy, composer, barPolicy)
                        O.d_2.d0(setLocalMap, composer, barLocalMap)
                        if (composer.O_3 || !kotlin.jvm.internal.l_2.a(composer.R(), barHash)) {
                            o.a_2.w(barHash, composer, barHash, setHash)
                        }
                        O.d_2.d0(setModifier, composer, barMaterialized)
                        v.n_2.a(
                            androidx.compose.foundation.a_2.b(
                                androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.c_2.b, progressFraction.toFloat()),
                                Palette.accent, shape
                            ), composer, 0
                        )
                        // Closes the bar node opened by composer.g0() above.
                        composer.s(true)
                    }
                    // Closes the progress group, and the following composer.s(true) closes the
                    // outer box node.
                    composer.s(false)
                    composer.s(true)
                }
            }

            2 -> {
                val composer = o1 as O.q_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.H()) {
                    composer.W()
                } else {
                    // The padding takes Common.horizontalPadding and 10f, and the arrangement
                    // takes 9f; case 3 uses 8f and 14f instead.
                    val unitsPerDev = Common.horizontalPadding
                    val spacedByValue = 10f
                    val contentPadding = v.N_2(unitsPerDev, spacedByValue, unitsPerDev, spacedByValue)
                    val verticalArrangement = v.i_2.g(9f)
                    val fill = androidx.compose.foundation.layout.c_2.c
                    composer.c0(-1108812815)
                    val items = first as List<*>?
                    val itemsChanged = composer.j(items)
                    val catalog = third as O.b0_2<Any?>
                    // The catalog is compared with composer.h, while the list and pager go through
                    // composer.j; a change in any of the three rebuilds the ItemsContent.
                    val catalogChanged = itemsChanged or composer.h(catalog)
                    val pager = second as T2.E_2
                    val changed = catalogChanged or composer.j(pager)
                    var remembered = composer.R()
                    if (changed || remembered === empty) {
                        // Variant 9 of ItemsContent receives the list, the catalog and the pager.
                        remembered = ItemsContent(items, catalog, pager, 9)
                        composer.m0(remembered)
                    }
                    val content = remembered as A4.c_2<Any?, Any?>
                    composer.s(false)
                    // Unlike case 3, the fill element is passed as the first argument.
                    b1.s_2.e(fill, null, contentPadding, false, verticalArrangement, null, null, false, content, composer, 24966, 234)
                }
            }

            3 -> {
                val composer = o1 as O.q_2
                // The same bit test as the other cases, with the operands of and swapped.
                if ((3 and (o2 as Number).toInt()) == 2 && composer.H()) {
                    composer.W()
                } else {
                    val unitsPerDev = Common.horizontalPadding
                    val spacedByValue = 8f
                    val contentPadding = v.N_2(unitsPerDev, spacedByValue, unitsPerDev, spacedByValue)
                    val horizontalArrangement = v.i_2.g(14f)
                    composer.c0(-953453217)
                    val shelf = first as Shelf
                    val shelfChanged = composer.j(shelf)
                    val pager = second as T2.E_2
                    val changed = shelfChanged or composer.j(pager)
                    var remembered = composer.R()
                    if (changed || remembered === empty) {
                        // third goes into variant 11 but is not compared, so only a changed shelf
                        // or pager replaces the stored content.
                        remembered = ItemsContent(shelf, pager, third as A4.c_2<Any?, Any?>, 11)
                        composer.m0(remembered)
                    }
                    val content = remembered as A4.c_2<Any?, Any?>
                    composer.s(false)
                    b1.s_2.f(null, null, contentPadding, false, horizontalArrangement, null, null, false, content, composer, 24960, 235)
                }
            }

            4 -> {
                val composer = o1 as O.q_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.H()) {
                    composer.W()
                } else {
                    val defaultRows = HomeDefaults.rows
                    // second is read as a state whose value is the list of cards, which may be
                    // null.
                    val value = (second as O.Y0_2<*>).value as List<*>?
                    composer.c0(682738941)
                    var rememberedSetter = composer.R()
                    // The setter is built only the first time, since no input is compared;
                    // StateSetter variant 17 wraps third.
                    if (rememberedSetter === empty) {
                        rememberedSetter = StateSetter(third as O.b0_2<Any?>, 17)
                        composer.m0(rememberedSetter)
                    }
                    val setter = rememberedSetter as A4.c_2<Any?, Any?>
                    composer.s(false)
                    composer.c0(682739989)
                    val cards = first as T2.E_2
                    val cardsChanged = composer.j(cards)
                    var rememberedOpener = composer.R()
                    // The opener is replaced whenever cards changes, and wraps cards in
                    // TitleOpener variant 9.
                    if (cardsChanged || rememberedOpener === empty) {
                        rememberedOpener = TitleOpener(cards, 9)
                        composer.m0(rememberedOpener)
                    }
                    val opener = rememberedOpener as A4.c_2<Any?, Any?>
                    composer.s(false)
                    // Shows the row titled "My List" with the setter and the opener.
                    Common.CardRow("My List", value, null, setter, null, null, opener, composer, 3078, 52)
                }
            }

            else -> {
                val composer = o1 as O.q_2
                if (((o2 as Number).toInt() and 3) == 2 && composer.H()) {
                    composer.W()
                } else {
                    // Reads "name" from first; a null result shows the title "List".
                    val name = b1.s_2.V(first as Z4.x_2?, "name")
                    val title = name ?: "List"
                    val onOpen = third as A4.c_2<Any?, Any?>
                    // second is the list of cards and third is the open callback; this case builds
                    // no stored values.
                    Common.CardRow(title, second as List<*>?, null, null, null, null, onOpen, composer, 0, 60)
                }
            }
        }
        // The same unit value is returned for every case.
        return unit
    }
}
