/*
 * Fills a list scope with a fixed run of sections: a panel built from the filter, a controls
 * block, a second panel tied to the app context, a header over groups, one row per group, a
 * section header, an optional empty placeholder, and last the rows for the dialog list after it
 * passes through o4.m_2.o0 with 100. Constructor arguments are kept as fields, three of them under
 * wider types, and invoke casts those back before use.
 */
package app.player2

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import app.party.PartyMedia
import app.party.PartyMessage
import viewmodels.SessionViewModel

class DownloadListContent2(
    val groups: List<*>,
    val repository: PartyMedia,
    val sorter: PartyMessage,
    filterState: O.b0_2,
    val keyword: String,
    val navController: T2.E_2,
    scope: Q4.d_2,
    val selectedItem: SessionViewModel,
    val pinnedIds: O.b0_2,
    val appContext: Context,
    dialogState: O.b0_2,
) : A4.c_2 {

    /**
     * filterState, scope and dialogState are stored as O.Y0_2 or CoroutineScope, and invoke casts
     * filterState and scope back to their argument types, so those casts hold only because the
     * constructor received those types.
     */
    val filterState: O.Y0_2 = filterState
    val scope: CoroutineScope = scope
    val dialogState: O.Y0_2 = dialogState

    override fun invoke(receiver: Any?): Any? {
        val listScope = receiver as w.h_2
        val filter = filterState as O.b0_2
        val panel = PanelContent(repository, sorter, filter, 3)
        o.a_2.n(listScope, null, W.a_2(-1514624005, panel, true), 3)

        val controls = ControlsContent(
            repository,
            keyword,
            navController,
            sorter,
            scope as Q4.d_2,
            selectedItem,
            pinnedIds,
        )
        o.a_2.n(listScope, null, W.a_2(-1716757468, controls, true), 3)

        val contextPanel = PanelContent(sorter, appContext, repository, 4)
        o.a_2.n(listScope, null, W.a_2(-1953375293, contextPanel, true), 3)

        val header = ListHeaderContent(0, groups)
        o.a_2.n(listScope, null, W.a_2(2104974178, header, true), 3)

        val keySelector = RowKeySelector(14)
        val size = groups.size
        val keyLambda = IndexedKeyLambda(7, keySelector, groups)
        val contentType = C.f_2(14, groups)
        val rowContent = ListItemContent(0, groups)
        listScope.Y(size, keyLambda, contentType, W.a_2(-632812321, rowContent, true))

        o.a_2.n(listScope, null, ListComposables.sectionHeader, 3)
        // Both reads of dialogState.value cast it to a list, so a null or non-list value fails
        // here before any dialog rows are built; an empty list adds the placeholder and the rows
        // below are then built from zero items.
        if ((dialogState.value as List<*>).isEmpty()) {
            o.a_2.n(listScope, null, ListComposables.emptyPlaceholder, 3)
        }

        val diff = o4.m_2.o0(100, dialogState.value as List<*>)
        val diffKeySelector = RowKeySelector(15)
        val diffSize = diff.size
        val diffKeyLambda = IndexedKeyLambda(8, diffKeySelector, diff)
        val diffContentType = C.f_2(15, diff)
        val diffRowContent = ListItemContent(1, diff)
        listScope.Y(diffSize, diffKeyLambda, diffContentType, W.a_2(-632812321, diffRowContent, true))
        return Unit
    }
}
