/*
 * Runs one of twelve one-argument bodies chosen by variant. Each reads its inputs from the three
 * untyped constructor fields and casts them to the types that branch expects. Variant 0 writes a
 * timestamped settings entry, and variants 3 and 7 change held state values. The other branches
 * fill the list or grid scope given as the argument with counted item blocks built from their
 * data. Every branch returns the same n4.y_2.a value, and an argument of the wrong type fails with
 * ClassCastException.
 */
package app.ledger

import androidx.media3.exoplayer.ExoPlayer
import app.player2.ComposeBlockRenderer
import app.player2.ContentLambda
import app.player2.DownloadRowContent
import app.player2.IndexedItemLambda
import components.IndexedRowContent
import app.player2.ItemGetterLambda
import app.player2.ItemRenderer
import app.player2.PlayerMenuContent
import components.SelectorLambda
import app.player2.ValueMapper
import helpers.Helpers
import java.text.DateFormat
import app.home.IndexedLambda
import app.party.ItemInfo
import app.party.PersonDetail
import app.party.Title
import app.ui.ContentListRenderer
import app.home.IndexedListAction
import screens.KeyedItemLambda
import app.home.MappingFunction
import screens.MediaTypeLabels
import uistate.ListItemComposable

/**
 * One-argument lambda bodies selected by [variant]: a settings edit, state updates
 * and the contents of lazy lists and grids.
 */
class ScreenLambda(
    val arg0: Any?,
    val arg1: Any?,
    val arg2: Any?,
    val variant: Int,
) : A4.c_2<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any {
        // Each branch depends on a fixed layout of arg0, arg1 and arg2, so changing what a caller
        // passes for one variant means changing the casts in that branch.
        when (variant) {
            0 -> {
                val store = arg0 as UserStore
                // This starts from the settings object in the store's current state, or from a
                // value built from o4.v_2.s when there is none.
                val current = o4.A_2.h0(Helpers.objectOrNull(store.stateRef.value, "settings") ?: Z4.x_2(o4.v_2.s))
                // The key named by arg1 gets an object holding arg2 under value and the current
                // time in milliseconds under updatedAt.
                current[arg1 as String] = Z4.x_2(LinkedHashMap<String, Z4.l_2>().apply {
                    put("value", arg2 as Z4.l_2)
                    put("updatedAt", Z4.m_2.b(System.currentTimeMillis()))
                })
                (p1 as MutableMap<String, Any?>)["settings"] = Z4.x_2(current)
            }
            1 -> {
                val sc = p1 as w.h_2
                // Adds one block per entry. Each block receives item.a and a row built from the
                // item together with arg1 and arg2.
                for (entry in arg0 as List<o4.x_2<*>>) {
                    val item = entry.b as H1.b0_2
                    o.a_2.p(
                        sc,
                        item.a,
                        null,
                        W.a_2(-309364746, IndexedRowContent(item, arg1 as e2.p_2, arg2 as A4.a_2<*>, 1), true),
                        6,
                    )
                }
            }
            2 -> {
                val sc = p1 as w.h_2
                // The speeds are fixed, so the menu always gets exactly five rows, from 0.75 to
                // 2.0.
                val speeds = o4.n_2.G(0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
                sc.Y(
                    speeds.size,
                    null,
                    IndexedLambda(7, speeds),
                    W.a_2(
                        -632812321,
                        PlayerMenuContent(speeds,
                            arg0 as ExoPlayer,
                            arg1 as A4.a_2<*>,
                            arg2 as O.b0_2<Float>,
                            0
                        ),
                        true,
                    ),
                )
            }
            3 -> {
                val type = p1 as String
                val st = arg0 as O.b0_2<String?>
                // Choosing the type already selected does nothing, so arg1 is cleared only when
                // the selection really changes.
                if (st.value != type) {
                    st.value = type
                    (arg1 as O.b0_2<String?>).value = null
                    // Only a change to anime also sets arg2 to an empty string; other types leave
                    // arg2 as it was.
                    if (type == "anime") (arg2 as O.b0_2<String?>).value = ""
                }
            }
            4 -> {
                val sc = p1 as w.h_2
                // The list is read from the state once per call, so the count and the list given
                // to the renderer come from the same snapshot.
                val gl = (arg0 as O.b0_2<List<*>>).value
                sc.Y(
                    gl.size,
                    IndexedItemLambda(10, ValueMapper(21), gl),
                    IndexedLambda(17, gl),
                    W.a_2(-632812321, ContentListRenderer(gl, arg1 as Int?, arg2 as A4.c_2<*, *>, 1), true),
                )
            }
            5 -> {
                val sc = p1 as w.h_2
                // The episode count passed to Y is the size of this same list, which also goes to
                // the key lambda and the renderer.
                val episodes = arg0 as List<*>
                sc.Y(
                    episodes.size,
                    IndexedItemLambda(15, SelectorLambda(8), episodes),
                    IndexedLambda(29, episodes),
                    W.a_2(-632812321, ContentListRenderer(episodes, arg1 as T2.E_2, arg2 as DateFormat, 3), true),
                )
            }
            6 -> {
                val grid = p1 as x.h_2
                val d = arg0 as PersonDetail
                val cast = d.credits
                // This first block is always added. The biography block after it is added only
                // when the check on d.biography returns false.
                o.a_2.o(grid, null, SelectorLambda(9), W.a_2(1554943888, ComposeBlockRenderer(2, d), true), 5)
                if (!I4.o_2.M0(d.biography)) {
                    val expanded = arg1 as O.b0_2<String?>
                    o.a_2.o(grid, null, SelectorLambda(10), W.a_2(713297557, ContentLambda(d, 7, expanded), true), 5)
                }
                // Adds one cell per credit, with the count taken from the same list given to the
                // item lambdas.
                grid.Y(
                    cast.size,
                    IndexedItemLambda(17, SelectorLambda(11), cast),
                    ItemGetterLambda(1, cast),
                    W.a_2(699646206, ItemRenderer(cast, arg2 as T2.E_2, 2), true),
                )
            }
            7 -> {
                (arg0 as O.i0_2).l(p1 as Long)
                ListItemComposable.setFlag(arg1 as O.b0_2<Boolean>, true)
                val keeper = arg2 as O.b0_2<L4.g0_2?>
                // Called only when the held value is non-null; a null holder skips this step.
                keeper.value?.a(null)
            }
            8 -> {
                val sc = p1 as w.h_2
                val items = (arg0 as O.b0_2<List<*>>).value
                sc.Y(
                    items.size,
                    KeyedItemLambda(0, MappingFunction(2), items),
                    ItemGetterLambda(24, items),
                    W.a_2(-632812321, ContentListRenderer(items, arg1 as T2.E_2, arg2 as Title, 4), true),
                )
            }
            9 -> {
                val sc = p1 as w.h_2
                // With the selection all, every item is kept. Otherwise only items whose mediaType
                // equals the selected value stay, so selecting tv drops movie items.
                val filtered = (arg0 as List<ItemInfo>).filter {
                    MediaTypeLabels.labels
                    (arg1 as O.b0_2<String>).value == "all" || it.mediaType == arg1.value
                }
                sc.Y(
                    filtered.size,
                    KeyedItemLambda(5, MappingFunction(9), filtered),
                    ItemGetterLambda(29, filtered),
                    W.a_2(-632812321, ItemRenderer(filtered, arg2 as T2.E_2, 6), true),
                )
            }
            10 -> {
                val sc = p1 as w.h_2
                // The count passed to Y comes from the list returned by o4.m_2.n0, not from the
                // saved items as given.
                val items = o4.m_2.n0(arg0 as List<SavedItem>, 12)
                sc.Y(
                    items.size,
                    null,
                    IndexedListAction(6, items),
                    W.a_2(-632812321, DownloadRowContent(items, arg1 as A4.c_2<*, *>, arg2 as O.b0_2<*>, 1), true),
                )
            }
            else -> {
                // Reached by every variant outside 0 to 10, including negative values.
                val sc = p1 as w.h_2
                val screens = (arg0 as DiscoverScreens).screens
                sc.Y(
                    screens.size,
                    KeyedItemLambda(11, MappingFunction(17), screens),
                    IndexedListAction(8, screens),
                    W.a_2(-632812321, ContentListRenderer(screens, arg1 as T2.E_2, arg2 as A4.c_2<*, *>, 5), true),
                )
            }
        }
        return n4.y_2.a
    }
}
