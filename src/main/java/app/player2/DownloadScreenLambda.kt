/*
 * Runs one of several unrelated screen actions, chosen by the kind code. The list branches fill a
 * list scope with sections and keyed rows, kind 1 submits a six-character code, and kinds 5 and 6
 * change boolean flags around a keyboard and focus flow. The shared fields query, payload,
 * callback and selected hold different types for each kind, and each branch casts them to what its
 * constructor passed, so a field read under the wrong kind fails at the cast.
 */
package app.player2

import catalog.CatalogKeySelector
import catalog.CatalogRowContent
import catalog.CatalogViewModel
import net.alvenex.tv.download.DownloadItem
import sections.SectionComposables
import sections.SectionContentTypeLambda
import sections.SectionIndexedKeyLambda
import sections.SectionKeySelector
import viewmodels.ListViewModel
import viewmodels.SessionViewModel

class DownloadScreenLambda(
    val kind: Int,
    query: O.b0_2,
    val payload: Any?,
    val callback: Any?,
    val selected: Any?,
) : A4.c_2 {

    /**
     * query is kept as O.Y0_2 while every constructor takes O.b0_2; the branches cast it back,
     * except kind 4, which reads query.value directly.
     */
    val query: O.Y0_2 = query

    /**
     * The secondary constructors set kinds 5, 6, 1, 2 and 3 and reorder their arguments onto the
     * shared fields; kinds 0 and 4 come only from the primary constructor, and any kind outside 0
     * to 5 runs the else branch.
     */
    constructor(callback: A4.a_2, payload: A0.w1_2?, query: O.b0_2, selected: O.b0_2) :
        this(5, query, payload, callback, selected)

    constructor(query: O.b0_2, selected: O.b0_2, payload: A0.w1_2?, callback: O.b0_2) :
        this(6, query, payload, callback, selected)

    constructor(query: O.b0_2, payload: Q4.d_2, selected: O.b0_2, callback: SessionViewModel) :
        this(1, query, payload, callback, selected)

    constructor(query: O.b0_2, payload: Q4.d_2, callback: ListViewModel, selected: T2.E_2) :
        this(2, query, payload, callback, selected)

    constructor(payload: List<*>, callback: CatalogViewModel, selected: f0.n_2, query: O.b0_2) :
        this(3, query, payload, callback, selected)

    /**
     * p1 is a list scope for kinds 0, 2, 3 and 4 and a focus value for the else branch, and kinds
     * 1 and 5 ignore it; every branch returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                val listScope = p1 as w.h_2
                val onClick = callback as A4.a_2
                val localQuery = query as O.b0_2
                o.a_2.n(listScope, null, W.a_2(-887774105, SectionContent(onClick, 0, localQuery), true), 3)

                val item = payload as DownloadItem
                // The subtitle and track headers appear only when their lists are non-empty, but
                // the row calls still run, with a count of zero.
                if (item.subtitles.isNotEmpty()) {
                    o.a_2.n(listScope, null, DownloadComposables.subtitlesHeader, 3)
                }
                val size = item.subtitles.size
                o.a_2.p(
                    listScope,
                    size,
                    null,
                    W.a_2(-725847760, SubtitleRowContent(item, onClick, localQuery), true),
                    6,
                )

                val tracks = ((selected as O.b0_2).value as H1.c0_2).a
                // Only track groups of type 3 are listed, each with its original index.
                val filteredGroups = tracks.withIndex().filter { (it.value as H1.b0_2).b.c == 3 }

                // Example: if tracks holds groups of types 1, 3 and 3, filteredGroups keeps
                // indexes 1 and 2, and each TrackGroupRowContent receives that original index
                // rather than 0 or 1.
                if (filteredGroups.isNotEmpty()) {
                    o.a_2.n(listScope, null, DownloadComposables.trackGroupsHeader, 3)
                }

                for (indexed in filteredGroups) {
                    val index = indexed.index
                    val group = indexed.value as H1.b0_2
                    val length = group.a
                    o.a_2.p(
                        listScope,
                        length,
                        null,
                        W.a_2(278380827, TrackGroupRowContent(group, index, onClick, localQuery), true),
                        6,
                    )
                }
                Unit
            }

            1 -> {
                val code = query as O.b0_2
                // A complete code has six characters.
                if ((code.value as String).length == 6) {
                    // Any other length, shorter or longer, does nothing, and submitCode runs again
                    // on every later invoke while the value stays at six characters.
                    val value = code.value as String
                    val viewModel = callback as SessionViewModel
                    submitCode(payload as Q4.d_2, selected as O.b0_2, viewModel, value)
                }
                Unit
            }

            2 -> {
                val listScope = p1 as w.h_2
                val movieList = (query as O.b0_2).value as List<*>
                val keySelector = ItemKeySelector(14)
                val size = movieList.size
                val keyLambda = IndexedKeyLambda(19, keySelector, movieList)
                val contentType = IndexedContentTypeLambda(3, movieList)
                val navigator = selected as T2.E_2
                val coroutineScope = payload as Q4.d_2
                val viewModel = callback as ListViewModel
                val rowContent = ItemRowContent(movieList, coroutineScope, viewModel, navigator, 2)
                listScope.Y(size, keyLambda, contentType, W.a_2(-632812321, rowContent, true))
                Unit
            }

            3 -> {
                val listScope = p1 as w.h_2
                val keySelector = CatalogKeySelector(6)
                val list = payload as List<*>
                val size = list.size
                val keyLambda = IndexedKeyLambda(24, keySelector, list)
                val contentType = IndexedContentTypeLambda(9, list)
                val focusRequester = selected as f0.n_2
                val state = query as O.b0_2
                val viewModel = callback as CatalogViewModel
                val rowContent = CatalogRowContent(list, viewModel, list, focusRequester, state)
                listScope.Y(size, keyLambda, contentType, W.a_2(-632812321, rowContent, true))
                Unit
            }

            4 -> {
                val listScope = p1 as w.h_2
                o.a_2.n(listScope, null, SectionComposables.header, 3)
                o.a_2.n(listScope, null, SectionComposables.description, 3)

                val regionList = query.value as List<*>?
                val sourceEmpty = (payload as List<*>).isEmpty()
                val navigator = selected as T2.E_2
                if (sourceEmpty) {
                    o.a_2.n(listScope, null, SectionComposables.emptySource, 3)
                } else if (regionList == null) {
                    o.a_2.n(listScope, null, SectionComposables.loading, 3)
                } else if (regionList.isNotEmpty()) {
                    val keySelector = SectionKeySelector(15)
                    val size = regionList.size
                    val keyLambda = SectionIndexedKeyLambda(8, keySelector, regionList)
                    val contentType = SectionContentTypeLambda(3, regionList)
                    val rowContent = ListRowContent(regionList, navigator, 10)
                    listScope.Y(size, keyLambda, contentType, W.a_2(-632812321, rowContent, true))
                } else {
                    o.a_2.n(listScope, null, SectionComposables.noResults, 3)
                }

                // The suggestions header is added whatever the region outcome; callback must be a
                // list here, and an empty one swaps the SectionContent for noSuggestions.
                o.a_2.n(listScope, null, SectionComposables.suggestionsHeader, 3)
                val suggestions = callback as List<*>
                o.a_2.n(
                    listScope,
                    null,
                    if (suggestions.isEmpty()) {
                        SectionComposables.noSuggestions
                    } else {
                        W.a_2(2129006723, SectionContent(suggestions, 10, navigator), true)
                    },
                    3,
                )
                Unit
            }

            5 -> {
                val keyboard = payload as A0.w1_2?
                if (keyboard != null) {
                    (keyboard as A0.Q0_2).a()
                }
                (query as O.b0_2).value = false
                (selected as O.b0_2).value = true
                (callback as A4.a_2).invoke()
                Unit
            }

            else -> {
                val focusState = p1 as f0.q_2
                val focused = query as O.b0_2
                // When focusState.b() is true, only focused is set. Otherwise the keyboard call,
                // clearing pending and setting callback happen only when focused and pending are
                // both true, so a later event with b() false does nothing more until pending is
                // true again.
                if (focusState.b()) {
                    focused.value = true
                } else if (focused.value as Boolean) {
                    val pending = selected as O.b0_2
                    if (pending.value as Boolean) {
                        val keyboard = payload as A0.w1_2?
                        if (keyboard != null) {
                            (keyboard as A0.Q0_2).a()
                        }
                        pending.value = false
                        (callback as O.b0_2).value = true
                    }
                }
                Unit
            }
        }
    }
}
