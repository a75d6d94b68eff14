/*
 * Draws a titled bottom-sheet body: menuTitle as white text at size 18, above a list with a 460
 * limit and 24 bottom padding. When composer.H() returns true and the changed bits masked with
 * 0x11 equal 16, only composer.W() is called. Otherwise the list content is an ItemContent kept in
 * the composer and built again only when one of its eight inputs changes.
 */
package app.player2

import app.home.ColorPalette

/** Bottom sheet content: a title above a lazy list of the selectable items. */
class ModalSheetContent(
    @JvmField val menuTitle: String?,
    @JvmField val items: List<*>?,
    @JvmField val selectedKey: String?,
    @JvmField val isOpen: O.b0_2?,
    @JvmField val selected: O.b0_2?,
    @JvmField val onSelectKey: O.b0_2?,
    @JvmField val title: O.b0_2?,
    @JvmField val seasonNum: String?,
    @JvmField val onSelect: O.b0_2?
) : A4.f_2 {
    /**
     * p2 must be the composer and p3 a Number used as a bit mask; p1 is not used.
     */
    override fun g(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as O.q_2
        val changed = (p3 as Number).toInt()
        if ((changed and 0x11) == 16 && composer.H()) {
            composer.W()
        } else {
            val textColor = ColorPalette.white
            val fontSize = s5.d_2.s0(18)
            val fontWeight = N0.y_2.z
            val modifier = a0.n_2.s
            val padding = Dimens.ScreenPadding
            val titleModifier = androidx.compose.foundation.layout.a_2.m(modifier, padding, 0.0f, padding, 6.0f, 2)
            L.e2_2.b(
                menuTitle, titleModifier, textColor, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, null, composer, 200112, 0, 131024
            )
            val listModifier = androidx.compose.foundation.layout.c_2.i(modifier, 0.0f, 460.0f, 1)
            val contentPadding = androidx.compose.foundation.layout.a_2.c(0.0f, 0.0f, 0.0f, 24.0f, 7)
            composer.c0(-1245351669)
            // items is checked with composer.j and the other seven inputs with composer.h. A
            // change in any one of them makes the content invalid.
            val invalid = composer.j(items) or composer.h(selectedKey) or composer.h(isOpen) or composer.h(selected) or
                composer.h(onSelectKey) or composer.h(title) or composer.h(seasonNum) or composer.h(onSelect)
            var content = composer.R()
            // Rebuild the list content only when one of its inputs changed
            if (invalid || content === O.m_2.a) {
                // ItemContent takes onSelect before seasonNum, which is not the order of the
                // fields here.
                content = ItemContent(items, selectedKey, isOpen, selected, onSelectKey, title, onSelect, seasonNum)
                composer.m0(content)
            }
            val listContent = content as A4.c_2
            composer.s(false)
            b1.s_2.e(listModifier, null, contentPadding, false, null, null, null, false, listContent, composer, 390, 250)
        }
        return n4.y_2.a
    }
}
